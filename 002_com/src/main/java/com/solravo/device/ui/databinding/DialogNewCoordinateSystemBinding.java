/*
 * Binds the dialog_new_coordinate_system layout, whose LinearLayout root holds one
 * MaterialEditText for the name. Both inflate methods go through bind, so each binding they return
 * already holds the field. bind can also be called directly on a view tree that is already
 * inflated.
 */
package com.solravo.device.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.device.ui.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public final class DialogNewCoordinateSystemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialEditText metDialogNewCoordinateSystemName;

  private DialogNewCoordinateSystemBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialEditText metDialogNewCoordinateSystemName) {
    this.rootView = rootView;
    this.metDialogNewCoordinateSystemName = metDialogNewCoordinateSystemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewCoordinateSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewCoordinateSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false, so inflate returns the layout root itself rather than
    // the parent. Attaching, when asked, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_new_coordinate_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewCoordinateSystemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.met_dialog_new_coordinate_system_name;
      MaterialEditText metDialogNewCoordinateSystemName = ViewBindings.findChildViewById(rootView, id);
      if (metDialogNewCoordinateSystemName == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogNewCoordinateSystemBinding((LinearLayout) rootView,
          metDialogNewCoordinateSystemName);
    }
    // Only reached after a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
