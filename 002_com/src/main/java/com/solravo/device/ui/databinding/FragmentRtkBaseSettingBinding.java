/*
 * Binds the RTK base settings layout, whose root is a LinearLayout, to final fields that a caller
 * can read without further lookups. Both inflate overloads end in bind. bind resolves every view
 * in alphabetical order of their ids before the private constructor stores them, and getRoot
 * returns the root. There is no state beyond these final references.
 */
package com.solravo.device.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.device.ui.R;
import com.leon.lib.settingview.LSettingItem;

/**
 * Holds the views of fragment_rtk_base_setting: one EditText, sixteen LSettingItem rows and a
 * ScrollView. Instances are made only through bind, so every public field is non-null once an
 * instance exists.
 */
public final class FragmentRtkBaseSettingBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as LinearLayout, which the cast in bind enforces.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first in bind, so a layout without it is reported before any setting row is checked.
   */
  @NonNull
  public final EditText activityBaseSettingEt0;

  /**
   * The sixteen LSettingItem fields from here on are declared, passed to the constructor and
   * looked up in bind in the same alphabetical order of their ids. Adding or removing a row means
   * changing all three places together.
   */
  @NonNull
  public final LSettingItem activityBaseSettingItemAutoStart;

  @NonNull
  public final LSettingItem activityBaseSettingItemBaseAltOrHeight;

  @NonNull
  public final LSettingItem activityBaseSettingItemBaseAntennaHeight;

  @NonNull
  public final LSettingItem activityBaseSettingItemBaseAntennaMeasureMode;

  @NonNull
  public final LSettingItem activityBaseSettingItemBaseId;

  @NonNull
  public final LSettingItem activityBaseSettingItemBaseLatOrNorth;

  @NonNull
  public final LSettingItem activityBaseSettingItemBaseLonOrEast;

  @NonNull
  public final LSettingItem activityBaseSettingItemConfigName;

  @NonNull
  public final LSettingItem activityBaseSettingItemCoordinateType;

  @NonNull
  public final LSettingItem activityBaseSettingItemDatalink;

  @NonNull
  public final LSettingItem activityBaseSettingItemDelayStartup;

  @NonNull
  public final LSettingItem activityBaseSettingItemDifferentialType;

  @NonNull
  public final LSettingItem activityBaseSettingItemElevationMask;

  @NonNull
  public final LSettingItem activityBaseSettingItemEnablePpk;

  @NonNull
  public final LSettingItem activityBaseSettingItemPdopThreshold;

  @NonNull
  public final LSettingItem activityBaseSettingItemPositionType;

  /**
   * Looked up last, so it is reported missing only when all seventeen views before it were found.
   */
  @NonNull
  public final ScrollView activityBaseSettingScrollview;

  /**
   * Only bind calls this. Sixteen parameters share the LSettingItem type, so a swapped argument at
   * the call in bind would still compile and silently bind a row to the wrong field; keep the call
   * in field order.
   */
  private FragmentRtkBaseSettingBinding(@NonNull LinearLayout rootView,
      @NonNull EditText activityBaseSettingEt0,
      @NonNull LSettingItem activityBaseSettingItemAutoStart,
      @NonNull LSettingItem activityBaseSettingItemBaseAltOrHeight,
      @NonNull LSettingItem activityBaseSettingItemBaseAntennaHeight,
      @NonNull LSettingItem activityBaseSettingItemBaseAntennaMeasureMode,
      @NonNull LSettingItem activityBaseSettingItemBaseId,
      @NonNull LSettingItem activityBaseSettingItemBaseLatOrNorth,
      @NonNull LSettingItem activityBaseSettingItemBaseLonOrEast,
      @NonNull LSettingItem activityBaseSettingItemConfigName,
      @NonNull LSettingItem activityBaseSettingItemCoordinateType,
      @NonNull LSettingItem activityBaseSettingItemDatalink,
      @NonNull LSettingItem activityBaseSettingItemDelayStartup,
      @NonNull LSettingItem activityBaseSettingItemDifferentialType,
      @NonNull LSettingItem activityBaseSettingItemElevationMask,
      @NonNull LSettingItem activityBaseSettingItemEnablePpk,
      @NonNull LSettingItem activityBaseSettingItemPdopThreshold,
      @NonNull LSettingItem activityBaseSettingItemPositionType,
      @NonNull ScrollView activityBaseSettingScrollview) {
    this.rootView = rootView;
    this.activityBaseSettingEt0 = activityBaseSettingEt0;
    this.activityBaseSettingItemAutoStart = activityBaseSettingItemAutoStart;
    this.activityBaseSettingItemBaseAltOrHeight = activityBaseSettingItemBaseAltOrHeight;
    this.activityBaseSettingItemBaseAntennaHeight = activityBaseSettingItemBaseAntennaHeight;
    this.activityBaseSettingItemBaseAntennaMeasureMode = activityBaseSettingItemBaseAntennaMeasureMode;
    this.activityBaseSettingItemBaseId = activityBaseSettingItemBaseId;
    this.activityBaseSettingItemBaseLatOrNorth = activityBaseSettingItemBaseLatOrNorth;
    this.activityBaseSettingItemBaseLonOrEast = activityBaseSettingItemBaseLonOrEast;
    this.activityBaseSettingItemConfigName = activityBaseSettingItemConfigName;
    this.activityBaseSettingItemCoordinateType = activityBaseSettingItemCoordinateType;
    this.activityBaseSettingItemDatalink = activityBaseSettingItemDatalink;
    this.activityBaseSettingItemDelayStartup = activityBaseSettingItemDelayStartup;
    this.activityBaseSettingItemDifferentialType = activityBaseSettingItemDifferentialType;
    this.activityBaseSettingItemElevationMask = activityBaseSettingItemElevationMask;
    this.activityBaseSettingItemEnablePpk = activityBaseSettingItemEnablePpk;
    this.activityBaseSettingItemPdopThreshold = activityBaseSettingItemPdopThreshold;
    this.activityBaseSettingItemPositionType = activityBaseSettingItemPositionType;
    this.activityBaseSettingScrollview = activityBaseSettingScrollview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast, narrowing the View type declared by
    // ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static FragmentRtkBaseSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToParent false, so the root is inflated without a container's
    // layout params and is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRtkBaseSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here. When attachToParent is true, attaching happens through
    // addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_rtk_base_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, and a tree already attached gives the same binding as a
    // detached one, since bind only searches below the root.
    return bind(root);
  }

  /**
   * Resolves all eighteen views below rootView before creating anything, so no partly filled
   * binding is ever returned. The result of each lookup is cast to the declared type on
   * assignment. An id reused on a view of another type therefore throws ClassCastException instead
   * of yielding null.
   */
  @NonNull
  public static FragmentRtkBaseSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    // A break jumps past this block with id still set to the failed lookup. Reaching the return
    // inside means all seventeen children were found. For example, if only delay_startup and
    // pdop_threshold are absent, the break happens at delay_startup, and pdop_threshold is never
    // searched for.
    missingId: {
      id = R.id.activity_base_setting_et_0;
      EditText activityBaseSettingEt0 = ViewBindings.findChildViewById(rootView, id);
      if (activityBaseSettingEt0 == null) {
        break missingId;
      }

      id = R.id.activity_base_setting_item_auto_start;
      LSettingItem activityBaseSettingItemAutoStart = ViewBindings.findChildViewById(rootView, id);
      if (activityBaseSettingItemAutoStart == null) {
        break missingId;
      }

      id = R.id.activity_base_setting_item_base_alt_or_height;
      LSettingItem activityBaseSettingItemBaseAltOrHeight = ViewBindings.findChildViewById(rootView, id);
      if (activityBaseSettingItemBaseAltOrHeight == null) {
        break missingId;
      }

      id = R.id.activity_base_setting_item_base_antenna_height;
      LSettingItem activityBaseSettingItemBaseAntennaHeight = ViewBindings.findChildViewById(rootView, id);
      if (activityBaseSettingItemBaseAntennaHeight == null) {
        break missingId;
      }

      id = R.id.activity_base_setting_item_base_antenna_measure_mode;
      LSettingItem activityBaseSettingItemBaseAntennaMeasureMode = ViewBindings.findChildViewById(rootView, id);
      if (activityBaseSettingItemBaseAntennaMeasureMode == null) {
        break missingId;
      }

      id = R.id.activity_base_setting_item_base_id;
      LSettingItem activityBaseSettingItemBaseId = ViewBindings.findChildViewById(rootView, id);
      if (activityBaseSettingItemBaseId == null) {
        break missingId;
      }

      // The latitude and longitude rows are looked up like every other row; nothing here ties them
      // to the coordinate type row.
      id = R.id.activity_base_setting_item_base_lat_or_north;
      LSettingItem activityBaseSettingItemBaseLatOrNorth = ViewBindings.findChildViewById(rootView, id);
      if (activityBaseSettingItemBaseLatOrNorth == null) {
        break missingId;
      }

      id = R.id.activity_base_setting_item_base_lon_or_east;
      LSettingItem activityBaseSettingItemBaseLonOrEast = ViewBindings.findChildViewById(rootView, id);
      if (activityBaseSettingItemBaseLonOrEast == null) {
        break missingId;
      }

      id = R.id.activity_base_setting_item_config_name;
      LSettingItem activityBaseSettingItemConfigName = ViewBindings.findChildViewById(rootView, id);
      if (activityBaseSettingItemConfigName == null) {
        break missingId;
      }

      id = R.id.activity_base_setting_item_coordinate_type;
      LSettingItem activityBaseSettingItemCoordinateType = ViewBindings.findChildViewById(rootView, id);
      if (activityBaseSettingItemCoordinateType == null) {
        break missingId;
      }

      id = R.id.activity_base_setting_item_datalink;
      LSettingItem activityBaseSettingItemDatalink = ViewBindings.findChildViewById(rootView, id);
      if (activityBaseSettingItemDatalink == null) {
        break missingId;
      }

      id = R.id.activity_base_setting_item_delay_startup;
      LSettingItem activityBaseSettingItemDelayStartup = ViewBindings.findChildViewById(rootView, id);
      if (activityBaseSettingItemDelayStartup == null) {
        break missingId;
      }

      id = R.id.activity_base_setting_item_differential_type;
      LSettingItem activityBaseSettingItemDifferentialType = ViewBindings.findChildViewById(rootView, id);
      if (activityBaseSettingItemDifferentialType == null) {
        break missingId;
      }

      id = R.id.activity_base_setting_item_elevation_mask;
      LSettingItem activityBaseSettingItemElevationMask = ViewBindings.findChildViewById(rootView, id);
      if (activityBaseSettingItemElevationMask == null) {
        break missingId;
      }

      id = R.id.activity_base_setting_item_enable_ppk;
      LSettingItem activityBaseSettingItemEnablePpk = ViewBindings.findChildViewById(rootView, id);
      if (activityBaseSettingItemEnablePpk == null) {
        break missingId;
      }

      id = R.id.activity_base_setting_item_pdop_threshold;
      LSettingItem activityBaseSettingItemPdopThreshold = ViewBindings.findChildViewById(rootView, id);
      if (activityBaseSettingItemPdopThreshold == null) {
        break missingId;
      }

      id = R.id.activity_base_setting_item_position_type;
      LSettingItem activityBaseSettingItemPositionType = ViewBindings.findChildViewById(rootView, id);
      if (activityBaseSettingItemPositionType == null) {
        break missingId;
      }

      id = R.id.activity_base_setting_scrollview;
      // The ScrollView is required like the setting rows; a layout without it fails here even when
      // every row is present.
      ScrollView activityBaseSettingScrollview = ViewBindings.findChildViewById(rootView, id);
      if (activityBaseSettingScrollview == null) {
        break missingId;
      }

      // The root cast runs only after every child lookup has succeeded. A root that is not a
      // LinearLayout therefore throws ClassCastException rather than the missing-view
      // NullPointerException.
      return new FragmentRtkBaseSettingBinding((LinearLayout) rootView, activityBaseSettingEt0,
          activityBaseSettingItemAutoStart, activityBaseSettingItemBaseAltOrHeight,
          activityBaseSettingItemBaseAntennaHeight, activityBaseSettingItemBaseAntennaMeasureMode,
          activityBaseSettingItemBaseId, activityBaseSettingItemBaseLatOrNorth,
          activityBaseSettingItemBaseLonOrEast, activityBaseSettingItemConfigName,
          activityBaseSettingItemCoordinateType, activityBaseSettingItemDatalink,
          activityBaseSettingItemDelayStartup, activityBaseSettingItemDifferentialType,
          activityBaseSettingItemElevationMask, activityBaseSettingItemEnablePpk,
          activityBaseSettingItemPdopThreshold, activityBaseSettingItemPositionType,
          activityBaseSettingScrollview);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message names the missing view, for example the scrollview id when only it is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
