/*
 * Binds the RTK rover settings layout to typed fields: one EditText, five LSettingItem rows and a
 * ScrollView under a LinearLayout root. Both inflate overloads end in bind. bind finds every view
 * before the private constructor stores them, so each public field of a returned instance is
 * non-null.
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

public final class FragmentRtkRoverSettingBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the cast in bind makes sure it is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText activityRoverSettingEt0;

  @NonNull
  public final LSettingItem activityRoverSettingItemConfigName;

  @NonNull
  public final LSettingItem activityRoverSettingItemDatalink;

  @NonNull
  public final LSettingItem activityRoverSettingItemElevationMask;

  @NonNull
  public final LSettingItem activityRoverSettingItemEnablePpk;

  @NonNull
  public final LSettingItem activityRoverSettingItemPointName;

  @NonNull
  public final ScrollView activityRoverSettingScrollview;

  /**
   * Only bind calls this. Five parameters share the LSettingItem type, so the argument order at
   * the call in bind must follow the field order or rows bind to the wrong fields without a
   * compile error.
   */
  private FragmentRtkRoverSettingBinding(@NonNull LinearLayout rootView,
      @NonNull EditText activityRoverSettingEt0,
      @NonNull LSettingItem activityRoverSettingItemConfigName,
      @NonNull LSettingItem activityRoverSettingItemDatalink,
      @NonNull LSettingItem activityRoverSettingItemElevationMask,
      @NonNull LSettingItem activityRoverSettingItemEnablePpk,
      @NonNull LSettingItem activityRoverSettingItemPointName,
      @NonNull ScrollView activityRoverSettingScrollview) {
    this.rootView = rootView;
    this.activityRoverSettingEt0 = activityRoverSettingEt0;
    this.activityRoverSettingItemConfigName = activityRoverSettingItemConfigName;
    this.activityRoverSettingItemDatalink = activityRoverSettingItemDatalink;
    this.activityRoverSettingItemElevationMask = activityRoverSettingItemElevationMask;
    this.activityRoverSettingItemEnablePpk = activityRoverSettingItemEnablePpk;
    this.activityRoverSettingItemPointName = activityRoverSettingItemPointName;
    this.activityRoverSettingScrollview = activityRoverSettingScrollview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRtkRoverSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the root detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRtkRoverSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. A true attachToParent adds the root through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_rtk_rover_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRtkRoverSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    // Lookups follow the alphabetical order of ids. If point_name and scrollview are both absent,
    // the break happens at point_name and the message names it.
    missingId: {
      id = R.id.activity_rover_setting_et_0;
      // The result is cast to EditText on assignment, so a view with this id but another type
      // throws ClassCastException instead of breaking out.
      EditText activityRoverSettingEt0 = ViewBindings.findChildViewById(rootView, id);
      if (activityRoverSettingEt0 == null) {
        break missingId;
      }

      id = R.id.activity_rover_setting_item_config_name;
      LSettingItem activityRoverSettingItemConfigName = ViewBindings.findChildViewById(rootView, id);
      if (activityRoverSettingItemConfigName == null) {
        break missingId;
      }

      id = R.id.activity_rover_setting_item_datalink;
      LSettingItem activityRoverSettingItemDatalink = ViewBindings.findChildViewById(rootView, id);
      if (activityRoverSettingItemDatalink == null) {
        break missingId;
      }

      id = R.id.activity_rover_setting_item_elevation_mask;
      LSettingItem activityRoverSettingItemElevationMask = ViewBindings.findChildViewById(rootView, id);
      if (activityRoverSettingItemElevationMask == null) {
        break missingId;
      }

      id = R.id.activity_rover_setting_item_enable_ppk;
      LSettingItem activityRoverSettingItemEnablePpk = ViewBindings.findChildViewById(rootView, id);
      if (activityRoverSettingItemEnablePpk == null) {
        break missingId;
      }

      id = R.id.activity_rover_setting_item_point_name;
      LSettingItem activityRoverSettingItemPointName = ViewBindings.findChildViewById(rootView, id);
      if (activityRoverSettingItemPointName == null) {
        break missingId;
      }

      id = R.id.activity_rover_setting_scrollview;
      ScrollView activityRoverSettingScrollview = ViewBindings.findChildViewById(rootView, id);
      if (activityRoverSettingScrollview == null) {
        break missingId;
      }

      // The root cast comes after all seven child lookups, so a root of the wrong type surfaces as
      // ClassCastException, not the missing-view error.
      return new FragmentRtkRoverSettingBinding((LinearLayout) rootView, activityRoverSettingEt0,
          activityRoverSettingItemConfigName, activityRoverSettingItemDatalink,
          activityRoverSettingItemElevationMask, activityRoverSettingItemEnablePpk,
          activityRoverSettingItemPointName, activityRoverSettingScrollview);
    }
    // Runs only after a break; id still holds the failed lookup, and getResourceName turns it into
    // the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
