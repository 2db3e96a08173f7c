/*
 * Builds a modal dialog that shows an animated GIF with an optional title, a message and up to two
 * buttons. A GifDialog is only created through its nested Builder. The Builder creates the dialog
 * and inflates its layout in its constructor. Its chained setters then change the inflated views
 * directly. build() wires the button clicks and returns the same dialog instance. Both buttons
 * dismiss the dialog before running any listener the caller supplied.
 */
package com.solravo.device.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import device.ui.Rid;
import device.ui.Rlayout;
import device.ui.Rstyle;

import pl.droidsonroids.gif.GifImageView;

// 加载gif动态图的对话框
public class GifDialog extends Dialog {
    /**
     * Set by Builder.build() to the builder that produced this dialog, so callers holding only the
     * dialog can still reach its views and listeners.
     */
    public Builder builder;
    /**
     * Private, so instances come only from Builder, which passes the gif_dialog style id.
     */
    private GifDialog(Context context, int themeResId) { super(context, themeResId); }
    private GifDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) { super(context, cancelable, cancelListener); }
    /**
     * Every setter returns this for chaining, and the return value may be ignored. One Builder
     * owns exactly one dialog, so calling build() twice returns the same object.
     */
    @SuppressWarnings("UnusedReturnValue")
    public static class Builder {
        private final GifDialog mDialog;
        private final View mLayout;
        private final TextView tvTitle;
        private final TextView tvInfo;
        private final TextView btnCancel;
        private final TextView btnConfirm;
        private final GifImageView gifImageView;
        private final View verLine;
        private View.OnClickListener mButtonCancelClickListener;
        private View.OnClickListener mButtonConfirmClickListener;

        /**
         * All view lookups happen here, once, so the final fields are non-null only if the
         * inflated layout contains every id used. Setters may be called in any order before or
         * after build().
         */
        public Builder(@NonNull Context context) {
            mDialog = new GifDialog(context, Rstyle.gif_dialog());
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(Rlayout.layout_gif_dialog(), null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tvTitle = mLayout.findViewById(Rid.tv_title());
            tvInfo = mLayout.findViewById(Rid.tv_content());
            gifImageView = mLayout.findViewById(Rid.gif_image_view());
            btnCancel = mLayout.findViewById(Rid.btn_cancel());
            btnConfirm = mLayout.findViewById(Rid.btn_confirm());
            verLine = mLayout.findViewById(Rid.ver_line());
        }
        /**
         * The vertical divider separates the two buttons, so it is hidden whenever either button
         * is hidden.
         */
        public Builder hideCancelButton(){
            btnCancel.setVisibility(View.GONE);
            verLine.setVisibility(View.GONE);
            return this;
        }
        public Builder hideConfirmButton() {
            btnConfirm.setVisibility(View.GONE);
            verLine.setVisibility(View.GONE);
            return this;
        }
        /**
         * Also makes the title visible, so a title shows only after one of these overloads is
         * called.
         */
        public Builder title(@NonNull String title) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            return this;
        }
        public Builder title(@StringRes int title) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            return this;
        }
        public Builder gif(@DrawableRes int drawableId){
            gifImageView.setImageResource(drawableId);
            return this;
        }
        /**
         * Unlike title(), this leaves the message view's visibility as it is.
         */
        public Builder info(@NonNull String info) {
            tvInfo.setText(info);
            return this;
        }
        public Builder info(@StringRes int info) {
            tvInfo.setText(info);
            return this;
        }
        /**
         * Changes only the label; any cancel listener set earlier stays in place.
         */
        public Builder cancel(@NonNull String text) {
            btnCancel.setText(text);
            return this;
        }
        public Builder cancel(@NonNull String text, View.OnClickListener listener) {
            btnCancel.setText(text);
            mButtonCancelClickListener = listener;
            return this;
        }
        public Builder cancel(@StringRes int text) {
            btnCancel.setText(text);
            return this;
        }
        public Builder cancel(@StringRes int text, View.OnClickListener listener) {
            btnCancel.setText(text);
            mButtonCancelClickListener = listener;
            return this;
        }
        public Builder confirm(@StringRes int text, View.OnClickListener listener) {
            btnConfirm.setText(text);
            mButtonConfirmClickListener = listener;
            return this;
        }
        public Builder confirm(@NonNull String text, View.OnClickListener listener) {
            btnConfirm.setText(text);
            mButtonConfirmClickListener = listener;
            return this;
        }
        /**
         * The click handlers read the listener fields when a click happens, not when build() runs.
         * A cancel() or confirm() call made after build() still takes effect.
         */
        public GifDialog build () {
            mDialog.builder = this;
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the listener runs, so a listener that shows
                    // another dialog does not stack on top of this one.
                    mDialog.dismiss();
                    if (mButtonCancelClickListener != null) mButtonCancelClickListener.onClick(view);
                }
            });
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    if (mButtonConfirmClickListener != null) mButtonConfirmClickListener.onClick(view);
                }
            });
            // Sets the already-inflated layout as the content view again, replacing the content
            // added in the constructor.
            mDialog.setContentView(mLayout);
            // The back key cancels the dialog, but touches outside it are ignored.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            return mDialog;
        }
    }
}
