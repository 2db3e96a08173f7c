/*
 * Wraps the dialog_import_parameters layout, a LinearLayout holding one MaterialEditText, and
 * exposes that field as a non-null reference. inflate builds the view tree and passes it to bind,
 * which throws at once when the field is absent.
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

public final class DialogImportParametersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialEditText metDialogParameters;

  private DialogImportParametersBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialEditText metDialogParameters) {
    this.rootView = rootView;
    this.metDialogParameters = metDialogParameters;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImportParametersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container is used to build the root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImportParametersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_import_parameters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImportParametersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required view, reaching the code after the block always means this id was
      // not found.
      id = R.id.met_dialog_parameters;
      MaterialEditText metDialogParameters = ViewBindings.findChildViewById(rootView, id);
      if (metDialogParameters == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogImportParametersBinding((LinearLayout) rootView, metDialogParameters);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
