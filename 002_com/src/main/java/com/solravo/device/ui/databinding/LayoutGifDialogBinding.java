/*
 * Binds the views of layout_gif_dialog under a LinearLayout root: the btn_cancel and btn_confirm
 * text views, a GifImageView, title and content text views, the ll_button row and two plain views.
 * inflate inflates the layout and hands its root to bind. bind looks up all eight views by id and
 * either builds the binding or throws NullPointerException naming the first missing one.
 */
package com.solravo.device.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.device.ui.R;

import pl.droidsonroids.gif.GifImageView;

public final class LayoutGifDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final GifImageView gifImageView;

  /**
   * horLine and verLine are typed only as View, so bind accepts any view class under those ids and
   * callers get no narrower type.
   */
  @NonNull
  public final View horLine;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View verLine;

  private LayoutGifDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull GifImageView gifImageView, @NonNull View horLine,
      @NonNull LinearLayout llButton, @NonNull TextView tvContent, @NonNull TextView tvTitle,
      @NonNull View verLine) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.gifImageView = gifImageView;
    this.horLine = horLine;
    this.llButton = llButton;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.verLine = verLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGifDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent for layout params but attach false, so the returned view is the
   * dialog layout's root. With attachToParent true that root is added to parent afterwards, and
   * parent then must not be null.
   */
  @NonNull
  public static LayoutGifDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_gif_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of layout_gif_dialog, since it is cast to LinearLayout once all
   * eight lookups succeed.
   */
  @NonNull
  public static LayoutGifDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.gif_image_view;
      GifImageView gifImageView = ViewBindings.findChildViewById(rootView, id);
      if (gifImageView == null) {
        break missingId;
      }

      id = R.id.hor_line;
      View horLine = ViewBindings.findChildViewById(rootView, id);
      if (horLine == null) {
        break missingId;
      }

      id = R.id.ll_button;
      LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ver_line;
      View verLine = ViewBindings.findChildViewById(rootView, id);
      if (verLine == null) {
        break missingId;
      }

      return new LayoutGifDialogBinding((LinearLayout) rootView, btnCancel, btnConfirm, gifImageView,
          horLine, llButton, tvContent, tvTitle, verLine);
    }
    // Example: with tv_title absent but the six views before it present, id holds R.id.tv_title
    // when the block is left. The message names tv_title, and ver_line is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
