/*
 * Binds the fragment_coordsys_base_correction layout, entering a base correction as separate dx,
 * dy and dz values. Both inflate methods inflate the layout and hand it to bind, which can also be
 * given a view tree that is already inflated. Lookups go dx, dy, dz. The first missing view ends
 * the search and leaves its id in the exception message.
 */
package com.solravo.device.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.device.ui.R;
import com.solravo.device.ui.coordinatesystem.InterceptTouchLinearLayout;
import com.solravo.device.ui.widget.SolraVoMaterialEditText;

/**
 * Binds the base correction page, whose root is an InterceptTouchLinearLayout. It has dx, dy and
 * dz input fields, all SolraVoMaterialEditText. A binding only exists when all three were found, so
 * callers can read them without null checks.
 */
public final class FragmentCoordsysBaseCorrectionBinding implements ViewBinding {
  @NonNull
  private final InterceptTouchLinearLayout rootView;

  @NonNull
  public final SolraVoMaterialEditText fragmentCoordinateSystemBaseCorrectionMetDx;

  @NonNull
  public final SolraVoMaterialEditText fragmentCoordinateSystemBaseCorrectionMetDy;

  @NonNull
  public final SolraVoMaterialEditText fragmentCoordinateSystemBaseCorrectionMetDz;

  /**
   * Private; bind is the only caller and passes the non-null views it has just found.
   */
  private FragmentCoordsysBaseCorrectionBinding(@NonNull InterceptTouchLinearLayout rootView,
      @NonNull SolraVoMaterialEditText fragmentCoordinateSystemBaseCorrectionMetDx,
      @NonNull SolraVoMaterialEditText fragmentCoordinateSystemBaseCorrectionMetDy,
      @NonNull SolraVoMaterialEditText fragmentCoordinateSystemBaseCorrectionMetDz) {
    this.rootView = rootView;
    this.fragmentCoordinateSystemBaseCorrectionMetDx = fragmentCoordinateSystemBaseCorrectionMetDx;
    this.fragmentCoordinateSystemBaseCorrectionMetDy = fragmentCoordinateSystemBaseCorrectionMetDy;
    this.fragmentCoordinateSystemBaseCorrectionMetDz = fragmentCoordinateSystemBaseCorrectionMetDz;
  }

  @Override
  @NonNull
  public InterceptTouchLinearLayout getRoot() {
    // Returns the same root instance on every call, typed as InterceptTouchLinearLayout rather
    // than plain View.
    return rootView;
  }

  @NonNull
  public static FragmentCoordsysBaseCorrectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoordsysBaseCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the return value is the layout root itself. With attachToRoot true the
    // parent would be returned, and the lookups and cast in bind would run on it.
    View root = inflater.inflate(R.layout.fragment_coordsys_base_correction, parent, false);
    if (attachToParent) {
      // Only when asked; attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoordsysBaseCorrectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_coordinate_system_base_correction_met_dx;
      // If this id resolves to a view that is not a SolraVoMaterialEditText, the implicit cast
      // throws ClassCastException rather than reporting a missing view.
      SolraVoMaterialEditText fragmentCoordinateSystemBaseCorrectionMetDx = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemBaseCorrectionMetDx == null) {
        break missingId;
      }

      // Reached only when dx was found. id now switches to dy, so a failure below is reported for
      // dy.
      id = R.id.fragment_coordinate_system_base_correction_met_dy;
      SolraVoMaterialEditText fragmentCoordinateSystemBaseCorrectionMetDy = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemBaseCorrectionMetDy == null) {
        break missingId;
      }

      // If dx and dy exist but dz does not, the break leaves id at the dz id and the message names
      // it.
      id = R.id.fragment_coordinate_system_base_correction_met_dz;
      SolraVoMaterialEditText fragmentCoordinateSystemBaseCorrectionMetDz = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemBaseCorrectionMetDz == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not an InterceptTouchLinearLayout.
      return new FragmentCoordsysBaseCorrectionBinding((InterceptTouchLinearLayout) rootView,
          fragmentCoordinateSystemBaseCorrectionMetDx, fragmentCoordinateSystemBaseCorrectionMetDy,
          fragmentCoordinateSystemBaseCorrectionMetDz);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
