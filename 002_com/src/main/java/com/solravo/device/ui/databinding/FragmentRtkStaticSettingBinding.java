/*
 * Holds typed references to the views of the fragment_rtk_static_setting layout, under a
 * LinearLayout root. Callers get an instance from inflate, which inflates the layout and passes
 * its root to bind, or by calling bind on a root they already inflated. bind finds all eleven
 * required views by id and throws NullPointerException naming the first one that is absent. An
 * instance therefore exists only when every field is set. getRoot hands back the root for placing
 * in a view hierarchy.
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

public final class FragmentRtkStaticSettingBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private and exposed only through getRoot, whose return
   * type is LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is final and set once in the constructor from bind's lookups. It
   * refers to a view inside rootView's hierarchy for the lifetime of this object, and none of them
   * is null.
   */
  @NonNull
  public final EditText activityStaticSettingEt0;

  @NonNull
  public final LSettingItem activityStaticSettingItemAntennaHeight;

  @NonNull
  public final LSettingItem activityStaticSettingItemAntennaMeasureMode;

  @NonNull
  public final LSettingItem activityStaticSettingItemConfigName;

  @NonNull
  public final LSettingItem activityStaticSettingItemElevationMaskAngle;

  @NonNull
  public final LSettingItem activityStaticSettingItemPdopThreshold;

  @NonNull
  public final LSettingItem activityStaticSettingItemRecordPointName;

  @NonNull
  public final LSettingItem activityStaticSettingItemSwitchAutoRecord;

  @NonNull
  public final ScrollView activityStaticSettingScrollview;

  @NonNull
  public final LSettingItem layoutRtkSettingItemRecordFileInterval;

  @NonNull
  public final LSettingItem layoutRtkSettingItemRecordRawSamplingInterval;

  /**
   * Private, so instances come only from bind, which passes views it has already found and checked
   * against null; the argument order matches the field order.
   */
  private FragmentRtkStaticSettingBinding(@NonNull LinearLayout rootView,
      @NonNull EditText activityStaticSettingEt0,
      @NonNull LSettingItem activityStaticSettingItemAntennaHeight,
      @NonNull LSettingItem activityStaticSettingItemAntennaMeasureMode,
      @NonNull LSettingItem activityStaticSettingItemConfigName,
      @NonNull LSettingItem activityStaticSettingItemElevationMaskAngle,
      @NonNull LSettingItem activityStaticSettingItemPdopThreshold,
      @NonNull LSettingItem activityStaticSettingItemRecordPointName,
      @NonNull LSettingItem activityStaticSettingItemSwitchAutoRecord,
      @NonNull ScrollView activityStaticSettingScrollview,
      @NonNull LSettingItem layoutRtkSettingItemRecordFileInterval,
      @NonNull LSettingItem layoutRtkSettingItemRecordRawSamplingInterval) {
    this.rootView = rootView;
    this.activityStaticSettingEt0 = activityStaticSettingEt0;
    this.activityStaticSettingItemAntennaHeight = activityStaticSettingItemAntennaHeight;
    this.activityStaticSettingItemAntennaMeasureMode = activityStaticSettingItemAntennaMeasureMode;
    this.activityStaticSettingItemConfigName = activityStaticSettingItemConfigName;
    this.activityStaticSettingItemElevationMaskAngle = activityStaticSettingItemElevationMaskAngle;
    this.activityStaticSettingItemPdopThreshold = activityStaticSettingItemPdopThreshold;
    this.activityStaticSettingItemRecordPointName = activityStaticSettingItemRecordPointName;
    this.activityStaticSettingItemSwitchAutoRecord = activityStaticSettingItemSwitchAutoRecord;
    this.activityStaticSettingScrollview = activityStaticSettingScrollview;
    this.layoutRtkSettingItemRecordFileInterval = layoutRtkSettingItemRecordFileInterval;
    this.layoutRtkSettingItemRecordRawSamplingInterval = layoutRtkSettingItemRecordRawSamplingInterval;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attach, so the root gets no layout params from a
   * parent until it is added somewhere.
   */
  @NonNull
  public static FragmentRtkStaticSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent but always with attach false, so it can take layout params from
   * parent while still returning the layout's own root, which is what bind needs. When
   * attachToParent is true the root is added by hand afterwards, so parent must then be non-null.
   */
  @NonNull
  public static FragmentRtkStaticSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rtk_static_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of fragment_rtk_static_setting. It is cast to LinearLayout at the
   * end, so a root of another class raises ClassCastException.
   */
  @NonNull
  public static FragmentRtkStaticSettingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    // A successful run returns from inside the labeled block, so falling out of it means a lookup
    // failed. The order of the eleven lookups decides which id is reported when several are
    // missing.
    missingId: {
      id = R.id.activity_static_setting_et_0;
      EditText activityStaticSettingEt0 = ViewBindings.findChildViewById(rootView, id);
      if (activityStaticSettingEt0 == null) {
        break missingId;
      }

      id = R.id.activity_static_setting_item_antenna_height;
      LSettingItem activityStaticSettingItemAntennaHeight = ViewBindings.findChildViewById(rootView, id);
      if (activityStaticSettingItemAntennaHeight == null) {
        break missingId;
      }

      id = R.id.activity_static_setting_item_antenna_measure_mode;
      LSettingItem activityStaticSettingItemAntennaMeasureMode = ViewBindings.findChildViewById(rootView, id);
      if (activityStaticSettingItemAntennaMeasureMode == null) {
        break missingId;
      }

      id = R.id.activity_static_setting_item_config_name;
      LSettingItem activityStaticSettingItemConfigName = ViewBindings.findChildViewById(rootView, id);
      if (activityStaticSettingItemConfigName == null) {
        break missingId;
      }

      id = R.id.activity_static_setting_item_elevation_mask_angle;
      LSettingItem activityStaticSettingItemElevationMaskAngle = ViewBindings.findChildViewById(rootView, id);
      if (activityStaticSettingItemElevationMaskAngle == null) {
        break missingId;
      }

      id = R.id.activity_static_setting_item_pdop_threshold;
      LSettingItem activityStaticSettingItemPdopThreshold = ViewBindings.findChildViewById(rootView, id);
      if (activityStaticSettingItemPdopThreshold == null) {
        break missingId;
      }

      id = R.id.activity_static_setting_item_record_point_name;
      LSettingItem activityStaticSettingItemRecordPointName = ViewBindings.findChildViewById(rootView, id);
      if (activityStaticSettingItemRecordPointName == null) {
        break missingId;
      }

      id = R.id.activity_static_setting_item_switch_auto_record;
      LSettingItem activityStaticSettingItemSwitchAutoRecord = ViewBindings.findChildViewById(rootView, id);
      if (activityStaticSettingItemSwitchAutoRecord == null) {
        break missingId;
      }

      id = R.id.activity_static_setting_scrollview;
      ScrollView activityStaticSettingScrollview = ViewBindings.findChildViewById(rootView, id);
      if (activityStaticSettingScrollview == null) {
        break missingId;
      }

      id = R.id.layout_rtk_setting_item_record_file_interval;
      LSettingItem layoutRtkSettingItemRecordFileInterval = ViewBindings.findChildViewById(rootView, id);
      if (layoutRtkSettingItemRecordFileInterval == null) {
        break missingId;
      }

      id = R.id.layout_rtk_setting_item_record_raw_sampling_interval;
      LSettingItem layoutRtkSettingItemRecordRawSamplingInterval = ViewBindings.findChildViewById(rootView, id);
      if (layoutRtkSettingItemRecordRawSamplingInterval == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view, which is what lets every field be
      // marked NonNull.
      return new FragmentRtkStaticSettingBinding((LinearLayout) rootView, activityStaticSettingEt0,
          activityStaticSettingItemAntennaHeight, activityStaticSettingItemAntennaMeasureMode,
          activityStaticSettingItemConfigName, activityStaticSettingItemElevationMaskAngle,
          activityStaticSettingItemPdopThreshold, activityStaticSettingItemRecordPointName,
          activityStaticSettingItemSwitchAutoRecord, activityStaticSettingScrollview,
          layoutRtkSettingItemRecordFileInterval, layoutRtkSettingItemRecordRawSamplingInterval);
    }
    // Example: if the layout lacks only activity_static_setting_scrollview, the first eight
    // lookups succeed and id still holds the scroll view's id at the break. getResourceName then
    // turns that id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an exception rather than by returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
