/*
 * Holds the views of the activity_connect_level layout: three buttons, two device sections each
 * with a list, two spinners and a title text. inflate builds the layout and passes it to bind,
 * which looks up each required child by ID and creates an instance only when every lookup
 * succeeds. The root passed to bind must be a LinearLayout because it is cast without a check. All
 * fields are final and set once in the private constructor, so callers get an instance only
 * through inflate or bind.
 */
package com.solravo.device.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.device.ui.R;

/**
 * A view binding object for the layout/activity_connect_level.xml resource file.
 */
public final class ActivityConnectLevelBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the same view that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button activityConnectLevelBtnGuide;

  @NonNull
  public final Button activityConnectLevelBtnTest;

  @NonNull
  public final LinearLayout activityConnectLevelLayoutNewDevices;

  @NonNull
  public final LinearLayout activityConnectLevelLayoutPairedDevices;

  @NonNull
  public final ListView activityConnectLevelNewDevices;

  @NonNull
  public final ListView activityConnectLevelPairedDevices;

  @NonNull
  public final AppCompatSpinner activityConnectLevelSpinnerConnectType;

  @NonNull
  public final AppCompatSpinner activityConnectLevelSpinnerLevelType;

  @NonNull
  public final Button activityConnectLevelTaobao;

  @NonNull
  public final TextView activityConnectLevelTitleDevicesType;

  /**
   * Private so every instance comes from bind, where each argument has already been checked for
   * null.
   */
  private ActivityConnectLevelBinding(@NonNull LinearLayout rootView,
      @NonNull Button activityConnectLevelBtnGuide, @NonNull Button activityConnectLevelBtnTest,
      @NonNull LinearLayout activityConnectLevelLayoutNewDevices,
      @NonNull LinearLayout activityConnectLevelLayoutPairedDevices,
      @NonNull ListView activityConnectLevelNewDevices,
      @NonNull ListView activityConnectLevelPairedDevices,
      @NonNull AppCompatSpinner activityConnectLevelSpinnerConnectType,
      @NonNull AppCompatSpinner activityConnectLevelSpinnerLevelType,
      @NonNull Button activityConnectLevelTaobao,
      @NonNull TextView activityConnectLevelTitleDevicesType) {
    this.rootView = rootView;
    this.activityConnectLevelBtnGuide = activityConnectLevelBtnGuide;
    this.activityConnectLevelBtnTest = activityConnectLevelBtnTest;
    this.activityConnectLevelLayoutNewDevices = activityConnectLevelLayoutNewDevices;
    this.activityConnectLevelLayoutPairedDevices = activityConnectLevelLayoutPairedDevices;
    this.activityConnectLevelNewDevices = activityConnectLevelNewDevices;
    this.activityConnectLevelPairedDevices = activityConnectLevelPairedDevices;
    this.activityConnectLevelSpinnerConnectType = activityConnectLevelSpinnerConnectType;
    this.activityConnectLevelSpinnerLevelType = activityConnectLevelSpinnerLevelType;
    this.activityConnectLevelTaobao = activityConnectLevelTaobao;
    this.activityConnectLevelTitleDevicesType = activityConnectLevelTitleDevicesType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes of the root element have no parent to build
    // LayoutParams from, so they are ignored until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout parameters are built for it, but attaching is done by hand,
    // so the binding's root is always the inflated view rather than the parent; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_connect_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectLevelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and the first missing view ends the block, so only that one is
    // reported even when several are absent; id is reassigned before each lookup so it always
    // names the view that failed.
    missingId: {
      id = R.id.activity_connect_level_btn_guide;
      Button activityConnectLevelBtnGuide = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectLevelBtnGuide == null) {
        break missingId;
      }

      id = R.id.activity_connect_level_btn_test;
      Button activityConnectLevelBtnTest = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectLevelBtnTest == null) {
        break missingId;
      }

      id = R.id.activity_connect_level_layout_new_devices;
      LinearLayout activityConnectLevelLayoutNewDevices = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectLevelLayoutNewDevices == null) {
        break missingId;
      }

      id = R.id.activity_connect_level_layout_paired_devices;
      LinearLayout activityConnectLevelLayoutPairedDevices = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectLevelLayoutPairedDevices == null) {
        break missingId;
      }

      id = R.id.activity_connect_level_new_devices;
      ListView activityConnectLevelNewDevices = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectLevelNewDevices == null) {
        break missingId;
      }

      id = R.id.activity_connect_level_paired_devices;
      ListView activityConnectLevelPairedDevices = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectLevelPairedDevices == null) {
        break missingId;
      }

      id = R.id.activity_connect_level_spinner_connect_type;
      AppCompatSpinner activityConnectLevelSpinnerConnectType = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectLevelSpinnerConnectType == null) {
        break missingId;
      }

      id = R.id.activity_connect_level_spinner_level_type;
      AppCompatSpinner activityConnectLevelSpinnerLevelType = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectLevelSpinnerLevelType == null) {
        break missingId;
      }

      id = R.id.activity_connect_level_taobao;
      Button activityConnectLevelTaobao = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectLevelTaobao == null) {
        break missingId;
      }

      id = R.id.activity_connect_level_title_devices_type;
      TextView activityConnectLevelTitleDevicesType = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectLevelTitleDevicesType == null) {
        break missingId;
      }

      // Reached only when all ten children were found.
      return new ActivityConnectLevelBinding((LinearLayout) rootView, activityConnectLevelBtnGuide,
          activityConnectLevelBtnTest, activityConnectLevelLayoutNewDevices,
          activityConnectLevelLayoutPairedDevices, activityConnectLevelNewDevices,
          activityConnectLevelPairedDevices, activityConnectLevelSpinnerConnectType,
          activityConnectLevelSpinnerLevelType, activityConnectLevelTaobao,
          activityConnectLevelTitleDevicesType);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message; the
    // NullPointerException signals a layout that lacks a view this binding requires.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
