/*
 * Binds the views of the plane-transform layout to typed fields so a fragment can read its
 * grid-type item and six edit texts without looking them up itself. The inflate methods build the
 * layout and pass its root to bind. bind looks up seven child views by id in a fixed order and
 * stops at the first one missing, throwing an exception that names that id. Only bind calls the
 * private constructor, so an instance always holds all seven views plus the root.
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

public final class FragmentCoordsysPlaneTransformBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the custom layout type rather than a
   * plain View.
   */
  @NonNull
  private final InterceptTouchLinearLayout rootView;

  @NonNull
  public final LSettingItem fragmentCoordinateSystemGridType;

  @NonNull
  public final SolraVoMaterialEditText fragmentCoordinateSystemPlaneTransformMetBaseX;

  @NonNull
  public final SolraVoMaterialEditText fragmentCoordinateSystemPlaneTransformMetBaseY;

  @NonNull
  public final SolraVoMaterialEditText fragmentCoordinateSystemPlaneTransformMetDx;

  @NonNull
  public final SolraVoMaterialEditText fragmentCoordinateSystemPlaneTransformMetDy;

  @NonNull
  public final MaterialEditText fragmentCoordinateSystemPlaneTransformMetK;

  @NonNull
  public final MaterialEditText fragmentCoordinateSystemPlaneTransformMetRotate;

  /**
   * Private, so bind is the only path that creates an instance, and it passes only views whose
   * lookups returned non-null.
   */
  private FragmentCoordsysPlaneTransformBinding(@NonNull InterceptTouchLinearLayout rootView,
      @NonNull LSettingItem fragmentCoordinateSystemGridType,
      @NonNull SolraVoMaterialEditText fragmentCoordinateSystemPlaneTransformMetBaseX,
      @NonNull SolraVoMaterialEditText fragmentCoordinateSystemPlaneTransformMetBaseY,
      @NonNull SolraVoMaterialEditText fragmentCoordinateSystemPlaneTransformMetDx,
      @NonNull SolraVoMaterialEditText fragmentCoordinateSystemPlaneTransformMetDy,
      @NonNull MaterialEditText fragmentCoordinateSystemPlaneTransformMetK,
      @NonNull MaterialEditText fragmentCoordinateSystemPlaneTransformMetRotate) {
    this.rootView = rootView;
    this.fragmentCoordinateSystemGridType = fragmentCoordinateSystemGridType;
    this.fragmentCoordinateSystemPlaneTransformMetBaseX = fragmentCoordinateSystemPlaneTransformMetBaseX;
    this.fragmentCoordinateSystemPlaneTransformMetBaseY = fragmentCoordinateSystemPlaneTransformMetBaseY;
    this.fragmentCoordinateSystemPlaneTransformMetDx = fragmentCoordinateSystemPlaneTransformMetDx;
    this.fragmentCoordinateSystemPlaneTransformMetDy = fragmentCoordinateSystemPlaneTransformMetDy;
    this.fragmentCoordinateSystemPlaneTransformMetK = fragmentCoordinateSystemPlaneTransformMetK;
    this.fragmentCoordinateSystemPlaneTransformMetRotate = fragmentCoordinateSystemPlaneTransformMetRotate;
  }

  @Override
  @NonNull
  public InterceptTouchLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoordsysPlaneTransformBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoordsysPlaneTransformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root by hand afterwards. A non-null
    // parent still supplies layout params for the root. When attachToParent is true, parent must
    // be non-null, or addView is called on null.
    View root = inflater.inflate(R.layout.fragment_coordsys_plane_transform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoordsysPlaneTransformBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each lookup leaves this block on null. Falling out of it means one required view was not
    // found.
    missingId: {
      id = R.id.fragment_coordinate_system_grid_type;
      // The generic lookup is assigned to the declared type. A view that exists under this id but
      // has another class fails with a ClassCastException here rather than reaching the missing-id
      // message.
      LSettingItem fragmentCoordinateSystemGridType = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemGridType == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_plane_transform_met_base_x;
      SolraVoMaterialEditText fragmentCoordinateSystemPlaneTransformMetBaseX = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemPlaneTransformMetBaseX == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_plane_transform_met_base_y;
      SolraVoMaterialEditText fragmentCoordinateSystemPlaneTransformMetBaseY = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemPlaneTransformMetBaseY == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_plane_transform_met_dx;
      SolraVoMaterialEditText fragmentCoordinateSystemPlaneTransformMetDx = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemPlaneTransformMetDx == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_plane_transform_met_dy;
      SolraVoMaterialEditText fragmentCoordinateSystemPlaneTransformMetDy = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemPlaneTransformMetDy == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_plane_transform_met_k;
      // K and rotate are plain MaterialEditText, unlike the four SolraVoMaterialEditText fields
      // above.
      MaterialEditText fragmentCoordinateSystemPlaneTransformMetK = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemPlaneTransformMetK == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_plane_transform_met_rotate;
      MaterialEditText fragmentCoordinateSystemPlaneTransformMetRotate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemPlaneTransformMetRotate == null) {
        break missingId;
      }

      // Casts the root itself, so a layout whose root is not this custom layout type fails with a
      // ClassCastException even when all seven children are found.
      return new FragmentCoordsysPlaneTransformBinding((InterceptTouchLinearLayout) rootView,
          fragmentCoordinateSystemGridType, fragmentCoordinateSystemPlaneTransformMetBaseX,
          fragmentCoordinateSystemPlaneTransformMetBaseY, fragmentCoordinateSystemPlaneTransformMetDx,
          fragmentCoordinateSystemPlaneTransformMetDy, fragmentCoordinateSystemPlaneTransformMetK,
          fragmentCoordinateSystemPlaneTransformMetRotate);
    }
    // Turns the failing numeric id back into its full resource name. For example, if only the K
    // view is absent, the first five lookups succeed, and the block breaks with id set to the K
    // id. The message then ends in the package name followed by
    // ":id/fragment_coordinate_system_plane_transform_met_k".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
