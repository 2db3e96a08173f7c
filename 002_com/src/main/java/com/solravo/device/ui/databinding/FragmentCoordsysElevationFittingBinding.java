/*
 * Binds the fourteen views of the fragment_coordsys_elevation_fitting layout to public final
 * fields. inflate creates the view tree, optionally attaches it to a parent, and always ends in
 * bind. bind looks up each required child by id in a fixed order, and only after all fourteen
 * resolve does it build the binding around the root cast to InterceptTouchLinearLayout. The first
 * absent view stops the lookups and is named in a NullPointerException, so every binding that
 * exists has all its fields filled. getRoot returns that same root for display.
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

/**
 * Holds only references fixed at construction and reads no values from the views. A binding
 * belongs to one inflated tree, so inflating the layout again needs a fresh binding from bind.
 */
public final class FragmentCoordsysElevationFittingBinding implements ViewBinding {
  @NonNull
  private final InterceptTouchLinearLayout rootView;

  /**
   * a0 through a5 are six separate fields of one type, looked up as a consecutive run in bind.
   * Adding a seventh needs a field, a constructor parameter, a lookup and an argument, all in
   * matching positions.
   */
  @NonNull
  public final SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetA0;

  @NonNull
  public final SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetA1;

  @NonNull
  public final SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetA2;

  @NonNull
  public final SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetA3;

  @NonNull
  public final SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetA4;

  @NonNull
  public final SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetA5;

  /**
   * Fields, parameters and lookups all follow the alphabetical order of the id names. That order
   * places the east pair before HdConstant and the north pair after it.
   */
  @NonNull
  public final SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetEastOrigin;

  @NonNull
  public final MaterialEditText fragmentCoordinateSystemElevationFittingMetEastSlope;

  @NonNull
  public final SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetHdConstant;

  @NonNull
  public final SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetNorthOrigin;

  @NonNull
  public final MaterialEditText fragmentCoordinateSystemElevationFittingMetNorthSlope;

  @NonNull
  public final SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetX0;

  @NonNull
  public final SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetY0;

  /**
   * The only LSettingItem in this binding. Its id sorts last, so it is the final lookup in bind
   * and is reported missing only when all thirteen text fields are present.
   */
  @NonNull
  public final LSettingItem fragmentCoordinateSystemElevationFittingType;

  /**
   * Private so that bind is the only caller. This keeps the non-null guarantee on every field tied
   * to the checks in bind.
   */
  private FragmentCoordsysElevationFittingBinding(@NonNull InterceptTouchLinearLayout rootView,
      @NonNull SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetA0,
      @NonNull SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetA1,
      @NonNull SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetA2,
      @NonNull SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetA3,
      @NonNull SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetA4,
      @NonNull SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetA5,
      @NonNull SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetEastOrigin,
      @NonNull MaterialEditText fragmentCoordinateSystemElevationFittingMetEastSlope,
      @NonNull SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetHdConstant,
      @NonNull SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetNorthOrigin,
      @NonNull MaterialEditText fragmentCoordinateSystemElevationFittingMetNorthSlope,
      @NonNull SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetX0,
      @NonNull SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetY0,
      @NonNull LSettingItem fragmentCoordinateSystemElevationFittingType) {
    // Each field is assigned once and, being final, never again. The view objects themselves are
    // stored, not copied.
    this.rootView = rootView;
    this.fragmentCoordinateSystemElevationFittingMetA0 = fragmentCoordinateSystemElevationFittingMetA0;
    this.fragmentCoordinateSystemElevationFittingMetA1 = fragmentCoordinateSystemElevationFittingMetA1;
    this.fragmentCoordinateSystemElevationFittingMetA2 = fragmentCoordinateSystemElevationFittingMetA2;
    this.fragmentCoordinateSystemElevationFittingMetA3 = fragmentCoordinateSystemElevationFittingMetA3;
    this.fragmentCoordinateSystemElevationFittingMetA4 = fragmentCoordinateSystemElevationFittingMetA4;
    this.fragmentCoordinateSystemElevationFittingMetA5 = fragmentCoordinateSystemElevationFittingMetA5;
    this.fragmentCoordinateSystemElevationFittingMetEastOrigin = fragmentCoordinateSystemElevationFittingMetEastOrigin;
    this.fragmentCoordinateSystemElevationFittingMetEastSlope = fragmentCoordinateSystemElevationFittingMetEastSlope;
    this.fragmentCoordinateSystemElevationFittingMetHdConstant = fragmentCoordinateSystemElevationFittingMetHdConstant;
    this.fragmentCoordinateSystemElevationFittingMetNorthOrigin = fragmentCoordinateSystemElevationFittingMetNorthOrigin;
    this.fragmentCoordinateSystemElevationFittingMetNorthSlope = fragmentCoordinateSystemElevationFittingMetNorthSlope;
    this.fragmentCoordinateSystemElevationFittingMetX0 = fragmentCoordinateSystemElevationFittingMetX0;
    this.fragmentCoordinateSystemElevationFittingMetY0 = fragmentCoordinateSystemElevationFittingMetY0;
    this.fragmentCoordinateSystemElevationFittingType = fragmentCoordinateSystemElevationFittingType;
  }

  @Override
  @NonNull
  public InterceptTouchLinearLayout getRoot() {
    // Returns exactly the object passed to bind, typed as InterceptTouchLinearLayout through a
    // covariant override of ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static FragmentCoordsysElevationFittingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater builds no LayoutParams for the root, so its layout_
    // attributes apply only once a container adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoordsysElevationFittingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflating with true would return parent instead of the
    // layout root, and bind must receive the root. parent here only supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_coordsys_elevation_fitting, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so callers passing
    // true must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if it throws, the new root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCoordsysElevationFittingBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup failure uses break to leave this labeled block, which skips the constructor.
    // Because id is reassigned just before each lookup, it still holds the failing view's id after
    // the jump.
    missingId: {
      id = R.id.fragment_coordinate_system_elevation_fitting_met_a0;
      SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetA0 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemElevationFittingMetA0 == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_elevation_fitting_met_a1;
      SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetA1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemElevationFittingMetA1 == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_elevation_fitting_met_a2;
      SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetA2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemElevationFittingMetA2 == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_elevation_fitting_met_a3;
      SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetA3 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemElevationFittingMetA3 == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_elevation_fitting_met_a4;
      SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetA4 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemElevationFittingMetA4 == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_elevation_fitting_met_a5;
      SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetA5 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemElevationFittingMetA5 == null) {
        break missingId;
      }

      // Example: with a0 to a5 present but east_origin missing from the layout, six lookups
      // succeed, the seventh breaks out with id set to east_origin's id, and the remaining seven
      // views are never looked up.
      id = R.id.fragment_coordinate_system_elevation_fitting_met_east_origin;
      SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetEastOrigin = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemElevationFittingMetEastOrigin == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_elevation_fitting_met_east_slope;
      // The two slope fields are plain MaterialEditText, while the origins, coefficients and
      // constant are SolraVoMaterialEditText. findChildViewById casts to the declared type at
      // assignment, so a type mismatch in the layout throws ClassCastException here, before the
      // null check.
      MaterialEditText fragmentCoordinateSystemElevationFittingMetEastSlope = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemElevationFittingMetEastSlope == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_elevation_fitting_met_hd_constant;
      SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetHdConstant = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemElevationFittingMetHdConstant == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_elevation_fitting_met_north_origin;
      SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetNorthOrigin = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemElevationFittingMetNorthOrigin == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_elevation_fitting_met_north_slope;
      MaterialEditText fragmentCoordinateSystemElevationFittingMetNorthSlope = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemElevationFittingMetNorthSlope == null) {
        break missingId;
      }

      // x0 and y0 are both SolraVoMaterialEditText, so a layout that swaps their ids still binds
      // without error, with each field attached to the other view.
      id = R.id.fragment_coordinate_system_elevation_fitting_met_x0;
      SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetX0 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemElevationFittingMetX0 == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_elevation_fitting_met_y0;
      SolraVoMaterialEditText fragmentCoordinateSystemElevationFittingMetY0 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemElevationFittingMetY0 == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_elevation_fitting_type;
      LSettingItem fragmentCoordinateSystemElevationFittingType = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemElevationFittingType == null) {
        break missingId;
      }

      // Eleven arguments here share the type SolraVoMaterialEditText. Swapping two of them, such as
      // a1 and a2 or x0 and y0, still compiles and silently wires each field to the other's view.
      // The order must match the constructor parameters exactly.
      return new FragmentCoordsysElevationFittingBinding((InterceptTouchLinearLayout) rootView,
          fragmentCoordinateSystemElevationFittingMetA0,
          fragmentCoordinateSystemElevationFittingMetA1,
          fragmentCoordinateSystemElevationFittingMetA2,
          fragmentCoordinateSystemElevationFittingMetA3,
          fragmentCoordinateSystemElevationFittingMetA4,
          fragmentCoordinateSystemElevationFittingMetA5,
          fragmentCoordinateSystemElevationFittingMetEastOrigin,
          fragmentCoordinateSystemElevationFittingMetEastSlope,
          fragmentCoordinateSystemElevationFittingMetHdConstant,
          fragmentCoordinateSystemElevationFittingMetNorthOrigin,
          fragmentCoordinateSystemElevationFittingMetNorthSlope,
          fragmentCoordinateSystemElevationFittingMetX0, fragmentCoordinateSystemElevationFittingMetY0,
          fragmentCoordinateSystemElevationFittingType);
    }
    // Reached only through a break. getResourceName expands id into the resource's full name, so
    // the message says which layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so inflate and other callers need no throws clause. The
    // exception passes up to whoever inflated or bound the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
