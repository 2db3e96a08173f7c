/*
 * Builds a modal progress dialog with a title and a spinning ring, and starts or stops the ring's
 * animation along with the dialog's visibility. The Builder collects an optional title, as either
 * a string or a resource id, and inflates the layout. It then colours the ring and copies the
 * title and ring views into the dialog's fields, which show, dismiss and setTitleString use.
 * Instances come only from the Builder because the constructor is private.
 */
package com.solravo.device.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.solravo.utils.ColorUtil;
import com.ldoublem.loadingviewlib.view.LVCircularRing;

import device.ui.Rid;
import device.ui.Rlayout;
import device.ui.Rstyle;

@Keep
public class BCProgressDialog extends Dialog {
    private BCProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private TextView tvTitle;
    private LVCircularRing lvCircularRing;

    /**
     * Only the most recent title call counts, because each one sets its own flag and clears the
     * other.
     */
    @Keep
    public static class Builder {
        private final Context context;
        private boolean useString = false, useResId = false;
        private String titleString;
        private int titleResId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            useString = true;
            titleString = title;
            useResId = false;
            return this;
        }

        public Builder title(int resId) {
            useResId = true;
            titleResId = resId;
            useString = false;
            return this;
        }

        public BCProgressDialog build() {
            return build(true, true);
        }

        /**
         * With no title call neither flag is set, so the title view keeps the text from the
         * layout. The ring gets a light gray base, with its bar in the colour
         * ColorUtil.getColorPrimary returns for the context.
         */
        public BCProgressDialog build(boolean cancelable, boolean canceledOnTouchOutside) {
            BCProgressDialog dialog = new BCProgressDialog(context, Rstyle.progress_dialog());
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(Rlayout.layout_progress_dialog(), null, false);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tvTitle = layout.findViewById(Rid.tv_title());
            if (useResId)
                tvTitle.setText(titleResId);
            else if (useString)
                tvTitle.setText(titleString);
            LVCircularRing lvCircularRing = layout.findViewById(Rid.progress_lvcircularring());
            lvCircularRing.setViewColor(Color.LTGRAY);
            lvCircularRing.setBarColor(ColorUtil.getColorPrimary(context));

            dialog.setContentView(layout);

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            dialog.tvTitle = tvTitle;
            dialog.lvCircularRing = lvCircularRing;

            return dialog;
        }
    }

    /**
     * The animation starts only after super.show(), so it runs once the window is up; dismiss
     * stops it again after super.dismiss().
     */
    @Override
    public void show() {
        super.show();
        if (lvCircularRing != null)
            lvCircularRing.startAnim();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (lvCircularRing != null)
            lvCircularRing.stopAnim();
    }

    public void setTitleString(String string) {
        if (tvTitle != null)
            tvTitle.setText(string);
    }
}
