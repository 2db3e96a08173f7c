/*
 * Binds the two views of layout_progress_dialog, an LVCircularRing and a title TextView, under a
 * RelativeLayout root. inflate inflates the layout and passes its root to bind. bind finds both
 * views by id and throws NullPointerException naming whichever is missing first.
 */
package com.solravo.device.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.device.ui.R;
import com.ldoublem.loadingviewlib.view.LVCircularRing;

public final class LayoutProgressDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LVCircularRing progressLvcircularring;

  @NonNull
  public final TextView tvTitle;

  private LayoutProgressDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LVCircularRing progressLvcircularring, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.progressLvcircularring = progressLvcircularring;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is always false in the inflater call, so the RelativeLayout root and not parent comes
   * back for bind. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static LayoutProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout. The ring is checked before tv_title, so if both are missing
   * the message names progress_lvcircularring.
   */
  @NonNull
  public static LayoutProgressDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.progress_lvcircularring;
      LVCircularRing progressLvcircularring = ViewBindings.findChildViewById(rootView, id);
      if (progressLvcircularring == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutProgressDialogBinding((RelativeLayout) rootView, progressLvcircularring,
          tvTitle);
    }
    // getResourceName turns the int id back into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
