/*
 * Gives typed access to the X, Y and Z MaterialEditText fields of the dialog_coord_prefix layout,
 * whose root is a LinearLayout. Both inflate methods end in bind, which can also take a view that
 * is already inflated. bind looks up all three fields at once, so a binding exists only when every
 * one was found.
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

public final class DialogCoordPrefixBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialEditText metDialogCoordPrefixX;

  @NonNull
  public final MaterialEditText metDialogCoordPrefixY;

  @NonNull
  public final MaterialEditText metDialogCoordPrefixZ;

  /**
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private DialogCoordPrefixBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialEditText metDialogCoordPrefixX,
      @NonNull MaterialEditText metDialogCoordPrefixY,
      @NonNull MaterialEditText metDialogCoordPrefixZ) {
    this.rootView = rootView;
    this.metDialogCoordPrefixX = metDialogCoordPrefixX;
    this.metDialogCoordPrefixY = metDialogCoordPrefixY;
    this.metDialogCoordPrefixZ = metDialogCoordPrefixZ;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCoordPrefixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoordPrefixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached here. parent only supplies layout parameters, and addView below
    // does the attaching. A null parent with attachToParent true throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.dialog_coord_prefix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoordPrefixBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still names the view that failed. Lookups
    // run X, Y, Z, and only the first missing one is reported.
    missingId: {
      id = R.id.met_dialog_coord_prefix_x;
      MaterialEditText metDialogCoordPrefixX = ViewBindings.findChildViewById(rootView, id);
      if (metDialogCoordPrefixX == null) {
        break missingId;
      }

      id = R.id.met_dialog_coord_prefix_y;
      MaterialEditText metDialogCoordPrefixY = ViewBindings.findChildViewById(rootView, id);
      if (metDialogCoordPrefixY == null) {
        break missingId;
      }

      id = R.id.met_dialog_coord_prefix_z;
      MaterialEditText metDialogCoordPrefixZ = ViewBindings.findChildViewById(rootView, id);
      if (metDialogCoordPrefixZ == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogCoordPrefixBinding((LinearLayout) rootView, metDialogCoordPrefixX,
          metDialogCoordPrefixY, metDialogCoordPrefixZ);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
