/*
 * Binds the fragment_coordinate_system_ellipsoid layout, whose root is an
 * InterceptTouchLinearLayout, to three fields: a MaterialEditText for flatness, a
 * SolraVoMaterialEditText for the long radius and an LSettingItem for the type. Both inflate
 * methods end in bind. bind resolves the fields in that order and either returns a binding holding
 * all three or throws, naming the first one absent. Each declared field type must match the view
 * in the layout, since every lookup result is cast to it.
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

public final class FragmentCoordinateSystemEllipsoidBinding implements ViewBinding {
  @NonNull
  private final InterceptTouchLinearLayout rootView;

  @NonNull
  public final MaterialEditText fragmentCoordinateSystemEllipsoidFlatness;

  @NonNull
  public final SolraVoMaterialEditText fragmentCoordinateSystemEllipsoidLongRadius;

  @NonNull
  public final LSettingItem fragmentCoordinateSystemEllipsoidType;

  private FragmentCoordinateSystemEllipsoidBinding(@NonNull InterceptTouchLinearLayout rootView,
      @NonNull MaterialEditText fragmentCoordinateSystemEllipsoidFlatness,
      @NonNull SolraVoMaterialEditText fragmentCoordinateSystemEllipsoidLongRadius,
      @NonNull LSettingItem fragmentCoordinateSystemEllipsoidType) {
    this.rootView = rootView;
    this.fragmentCoordinateSystemEllipsoidFlatness = fragmentCoordinateSystemEllipsoidFlatness;
    this.fragmentCoordinateSystemEllipsoidLongRadius = fragmentCoordinateSystemEllipsoidLongRadius;
    this.fragmentCoordinateSystemEllipsoidType = fragmentCoordinateSystemEllipsoidType;
  }

  /**
   * getRoot returns this custom layout type, so callers get it without a cast.
   */
  @Override
  @NonNull
  public InterceptTouchLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoordinateSystemEllipsoidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoordinateSystemEllipsoidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached. If attachToParent is true it is added to parent
    // afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_coordinate_system_ellipsoid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoordinateSystemEllipsoidBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The flatness field is looked up first; if it is missing, the long radius and type lookups
      // never run.
      id = R.id.fragment_coordinate_system_ellipsoid_flatness;
      MaterialEditText fragmentCoordinateSystemEllipsoidFlatness = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemEllipsoidFlatness == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_ellipsoid_long_radius;
      // The view under this id must be a SolraVoMaterialEditText. A plain MaterialEditText here
      // fails the implicit cast with ClassCastException.
      SolraVoMaterialEditText fragmentCoordinateSystemEllipsoidLongRadius = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemEllipsoidLongRadius == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_ellipsoid_type;
      // Last lookup; reaching the return below means all three were found.
      LSettingItem fragmentCoordinateSystemEllipsoidType = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemEllipsoidType == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not an InterceptTouchLinearLayout.
      return new FragmentCoordinateSystemEllipsoidBinding((InterceptTouchLinearLayout) rootView,
          fragmentCoordinateSystemEllipsoidFlatness, fragmentCoordinateSystemEllipsoidLongRadius,
          fragmentCoordinateSystemEllipsoidType);
    }
    // getResourceName turns the failed id into its package:type/name form for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
