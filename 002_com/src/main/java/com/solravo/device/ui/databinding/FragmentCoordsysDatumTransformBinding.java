/*
 * Binds the views of the fragment_coordsys_datum_transform layout to typed fields. inflate builds
 * the view tree, optionally adds it to a parent, and then hands the root to bind. bind looks up
 * eight required child views by id in a fixed order and, only after all of them resolve, builds
 * the binding around the root cast to InterceptTouchLinearLayout, which getRoot later returns. The
 * first absent view stops the lookups and is named in a NullPointerException, so no returned
 * binding holds a null view.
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
import com.leon.lib.settingview.LSettingItem;
import com.rengwuxian.materialedittext.MaterialEditText;

public final class FragmentCoordsysDatumTransformBinding implements ViewBinding {
  @NonNull
  private final InterceptTouchLinearLayout rootView;

  @NonNull
  public final SolraVoMaterialEditText fragmentCoordinateSystemDatumTransformMetDx;

  @NonNull
  public final SolraVoMaterialEditText fragmentCoordinateSystemDatumTransformMetDy;

  @NonNull
  public final SolraVoMaterialEditText fragmentCoordinateSystemDatumTransformMetDz;

  @NonNull
  public final MaterialEditText fragmentCoordinateSystemDatumTransformMetPpm;

  @NonNull
  public final MaterialEditText fragmentCoordinateSystemDatumTransformMetRx;

  @NonNull
  public final MaterialEditText fragmentCoordinateSystemDatumTransformMetRy;

  @NonNull
  public final MaterialEditText fragmentCoordinateSystemDatumTransformMetRz;

  @NonNull
  public final LSettingItem fragmentCoordinateSystemDatumType;

  /**
   * Reachable only from bind, which passes views it has already checked. dx, dy and dz share one
   * type, and ppm and the rotations share another, so swapping two same-typed arguments still
   * compiles and binds the wrong views.
   */
  private FragmentCoordsysDatumTransformBinding(@NonNull InterceptTouchLinearLayout rootView,
      @NonNull SolraVoMaterialEditText fragmentCoordinateSystemDatumTransformMetDx,
      @NonNull SolraVoMaterialEditText fragmentCoordinateSystemDatumTransformMetDy,
      @NonNull SolraVoMaterialEditText fragmentCoordinateSystemDatumTransformMetDz,
      @NonNull MaterialEditText fragmentCoordinateSystemDatumTransformMetPpm,
      @NonNull MaterialEditText fragmentCoordinateSystemDatumTransformMetRx,
      @NonNull MaterialEditText fragmentCoordinateSystemDatumTransformMetRy,
      @NonNull MaterialEditText fragmentCoordinateSystemDatumTransformMetRz,
      @NonNull LSettingItem fragmentCoordinateSystemDatumType) {
    this.rootView = rootView;
    this.fragmentCoordinateSystemDatumTransformMetDx = fragmentCoordinateSystemDatumTransformMetDx;
    this.fragmentCoordinateSystemDatumTransformMetDy = fragmentCoordinateSystemDatumTransformMetDy;
    this.fragmentCoordinateSystemDatumTransformMetDz = fragmentCoordinateSystemDatumTransformMetDz;
    this.fragmentCoordinateSystemDatumTransformMetPpm = fragmentCoordinateSystemDatumTransformMetPpm;
    this.fragmentCoordinateSystemDatumTransformMetRx = fragmentCoordinateSystemDatumTransformMetRx;
    this.fragmentCoordinateSystemDatumTransformMetRy = fragmentCoordinateSystemDatumTransformMetRy;
    this.fragmentCoordinateSystemDatumTransformMetRz = fragmentCoordinateSystemDatumTransformMetRz;
    this.fragmentCoordinateSystemDatumType = fragmentCoordinateSystemDatumType;
  }

  @Override
  @NonNull
  public InterceptTouchLinearLayout getRoot() {
    // Returns the same object bind received, typed as InterceptTouchLinearLayout through a
    // covariant override, so callers can use that layout's own methods without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentCoordsysDatumTransformBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // own layout_ attributes are dropped until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoordsysDatumTransformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because passing true would make inflate return
    // parent instead of the layout root. Here parent only supplies LayoutParams, and the explicit
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_coordsys_datum_transform, parent, false);
    // Passing true with a null parent throws NullPointerException at addView, so attachToParent
    // requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoordsysDatumTransformBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup leaves this labeled block with break and skips the constructor call.
    // Because id is reassigned just before each lookup, it still holds the failing view's id after
    // the jump.
    missingId: {
      id = R.id.fragment_coordinate_system_datum_transform_met_dx;
      // findChildViewById casts to whatever type the local declares. If the layout puts this id on
      // another widget type, the assignment throws ClassCastException here. dx, dy and dz expect
      // SolraVoMaterialEditText, while ppm and the rotations take MaterialEditText.
      SolraVoMaterialEditText fragmentCoordinateSystemDatumTransformMetDx = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemDatumTransformMetDx == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_datum_transform_met_dy;
      SolraVoMaterialEditText fragmentCoordinateSystemDatumTransformMetDy = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemDatumTransformMetDy == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_datum_transform_met_dz;
      SolraVoMaterialEditText fragmentCoordinateSystemDatumTransformMetDz = ViewBindings.findChildViewById(rootView, id);
      // Example: if dx and dy resolve but dz does not, the break fires here with id set to dz's
      // id, and dz is the view the exception names. ppm, the rotations and type are never looked
      // up.
      if (fragmentCoordinateSystemDatumTransformMetDz == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_datum_transform_met_ppm;
      MaterialEditText fragmentCoordinateSystemDatumTransformMetPpm = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemDatumTransformMetPpm == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_datum_transform_met_rx;
      MaterialEditText fragmentCoordinateSystemDatumTransformMetRx = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemDatumTransformMetRx == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_datum_transform_met_ry;
      MaterialEditText fragmentCoordinateSystemDatumTransformMetRy = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemDatumTransformMetRy == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_datum_transform_met_rz;
      MaterialEditText fragmentCoordinateSystemDatumTransformMetRz = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemDatumTransformMetRz == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_datum_type;
      LSettingItem fragmentCoordinateSystemDatumType = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemDatumType == null) {
        break missingId;
      }

      // Runs only when all eight lookups succeed. The cast then throws ClassCastException if the
      // layout's root element is another view type.
      return new FragmentCoordsysDatumTransformBinding((InterceptTouchLinearLayout) rootView,
          fragmentCoordinateSystemDatumTransformMetDx, fragmentCoordinateSystemDatumTransformMetDy,
          fragmentCoordinateSystemDatumTransformMetDz, fragmentCoordinateSystemDatumTransformMetPpm,
          fragmentCoordinateSystemDatumTransformMetRx, fragmentCoordinateSystemDatumTransformMetRy,
          fragmentCoordinateSystemDatumTransformMetRz, fragmentCoordinateSystemDatumType);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
