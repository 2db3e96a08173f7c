/*
 * Holds typed references to the views of the activity_connect_total_station layout, so callers
 * reach each button, checkbox, container, list, spinner, label and MaterialEditText field without
 * their own findViewById calls. Either inflate overload inflates that layout and hands the root to
 * bind. bind looks up every required id beneath the root in a fixed order and only then calls the
 * private constructor. A missing view stops bind with a NullPointerException that names the
 * resource, so a returned binding never has a null field. The instance keeps no state beyond those
 * final references, and getRoot returns the inflated LinearLayout.
 */
package com.solravo.device.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.device.ui.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Implements ViewBinding so code that handles any binding can get the root through getRoot;
 * instances come only from bind, since the constructor is private.
 */
public final class ActivityConnectTotalStationBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the view it receives to LinearLayout before storing it
   * here, and getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is final and assigned once in the constructor, and none is null,
   * because bind refuses to build the binding when its view is absent.
   */
  @NonNull
  public final Button activityConnectTotalStationBtnGuide;

  @NonNull
  public final Button activityConnectTotalStationBtnOtgConnect;

  @NonNull
  public final Button activityConnectTotalStationBtnTest;

  @NonNull
  public final Button activityConnectTotalStationBtnTpComConnect;

  @NonNull
  public final Button activityConnectTotalStationBtnWifiConnect;

  @NonNull
  public final Button activityConnectTotalStationBtnWifiHotspotOpen;

  /**
   * The only CheckBox bound here; its checked state lives in the view itself and is not mirrored
   * in this class.
   */
  @NonNull
  public final CheckBox activityConnectTotalStationCheckboxLocationAssistSinglePerson;

  /**
   * The five LinearLayout fields that follow are containers inside the root, separate from
   * rootView even though they share its type.
   */
  @NonNull
  public final LinearLayout activityConnectTotalStationLayoutNewDevices;

  @NonNull
  public final LinearLayout activityConnectTotalStationLayoutOtgSetting;

  @NonNull
  public final LinearLayout activityConnectTotalStationLayoutPairedDevices;

  @NonNull
  public final LinearLayout activityConnectTotalStationLayoutTpComSetting;

  @NonNull
  public final LinearLayout activityConnectTotalStationLayoutWifiSetting;

  /**
   * This binding sets no adapter on either ListView; any rows must be supplied by whoever uses the
   * binding.
   */
  @NonNull
  public final ListView activityConnectTotalStationNewDevices;

  @NonNull
  public final ListView activityConnectTotalStationPairedDevices;

  /**
   * findChildViewById returns its result through an unchecked generic cast, so if the layout
   * declared a view of another class under one of these spinner ids, bind would fail with
   * ClassCastException at the assignment rather than return null.
   */
  @NonNull
  public final AppCompatSpinner activityConnectTotalStationSpinnerComDelay;

  @NonNull
  public final AppCompatSpinner activityConnectTotalStationSpinnerConnectType;

  @NonNull
  public final AppCompatSpinner activityConnectTotalStationSpinnerTotalStationType;

  @NonNull
  public final Button activityConnectTotalStationTaobao;

  @NonNull
  public final TextView activityConnectTotalStationTitleComDelay;

  @NonNull
  public final TextView activityConnectTotalStationTitleDevicesType;

  /**
   * The four MaterialEditText fields come from the com.rengwuxian.materialedittext library;
   * reading or checking their text is left to the code that holds the binding.
   */
  @NonNull
  public final MaterialEditText metActivityConnectTotalStationOtgTpComMac;

  @NonNull
  public final MaterialEditText metActivityConnectTotalStationTpComBluetoothMac;

  @NonNull
  public final MaterialEditText metActivityConnectTotalStationWifiIp;

  @NonNull
  public final MaterialEditText metActivityConnectTotalStationWifiPort;

  /**
   * Private so that bind is the single place that gathers the views. The parameter order must
   * match the argument order in bind's constructor call: many parameters share a type, so a swap
   * would still compile but would bind the wrong view to a field.
   */
  private ActivityConnectTotalStationBinding(@NonNull LinearLayout rootView,
      @NonNull Button activityConnectTotalStationBtnGuide,
      @NonNull Button activityConnectTotalStationBtnOtgConnect,
      @NonNull Button activityConnectTotalStationBtnTest,
      @NonNull Button activityConnectTotalStationBtnTpComConnect,
      @NonNull Button activityConnectTotalStationBtnWifiConnect,
      @NonNull Button activityConnectTotalStationBtnWifiHotspotOpen,
      @NonNull CheckBox activityConnectTotalStationCheckboxLocationAssistSinglePerson,
      @NonNull LinearLayout activityConnectTotalStationLayoutNewDevices,
      @NonNull LinearLayout activityConnectTotalStationLayoutOtgSetting,
      @NonNull LinearLayout activityConnectTotalStationLayoutPairedDevices,
      @NonNull LinearLayout activityConnectTotalStationLayoutTpComSetting,
      @NonNull LinearLayout activityConnectTotalStationLayoutWifiSetting,
      @NonNull ListView activityConnectTotalStationNewDevices,
      @NonNull ListView activityConnectTotalStationPairedDevices,
      @NonNull AppCompatSpinner activityConnectTotalStationSpinnerComDelay,
      @NonNull AppCompatSpinner activityConnectTotalStationSpinnerConnectType,
      @NonNull AppCompatSpinner activityConnectTotalStationSpinnerTotalStationType,
      @NonNull Button activityConnectTotalStationTaobao,
      @NonNull TextView activityConnectTotalStationTitleComDelay,
      @NonNull TextView activityConnectTotalStationTitleDevicesType,
      @NonNull MaterialEditText metActivityConnectTotalStationOtgTpComMac,
      @NonNull MaterialEditText metActivityConnectTotalStationTpComBluetoothMac,
      @NonNull MaterialEditText metActivityConnectTotalStationWifiIp,
      @NonNull MaterialEditText metActivityConnectTotalStationWifiPort) {
    // Plain assignments with no checks; the non-null guarantee rests entirely on bind.
    this.rootView = rootView;
    this.activityConnectTotalStationBtnGuide = activityConnectTotalStationBtnGuide;
    this.activityConnectTotalStationBtnOtgConnect = activityConnectTotalStationBtnOtgConnect;
    this.activityConnectTotalStationBtnTest = activityConnectTotalStationBtnTest;
    this.activityConnectTotalStationBtnTpComConnect = activityConnectTotalStationBtnTpComConnect;
    this.activityConnectTotalStationBtnWifiConnect = activityConnectTotalStationBtnWifiConnect;
    this.activityConnectTotalStationBtnWifiHotspotOpen = activityConnectTotalStationBtnWifiHotspotOpen;
    this.activityConnectTotalStationCheckboxLocationAssistSinglePerson = activityConnectTotalStationCheckboxLocationAssistSinglePerson;
    this.activityConnectTotalStationLayoutNewDevices = activityConnectTotalStationLayoutNewDevices;
    this.activityConnectTotalStationLayoutOtgSetting = activityConnectTotalStationLayoutOtgSetting;
    this.activityConnectTotalStationLayoutPairedDevices = activityConnectTotalStationLayoutPairedDevices;
    this.activityConnectTotalStationLayoutTpComSetting = activityConnectTotalStationLayoutTpComSetting;
    this.activityConnectTotalStationLayoutWifiSetting = activityConnectTotalStationLayoutWifiSetting;
    this.activityConnectTotalStationNewDevices = activityConnectTotalStationNewDevices;
    this.activityConnectTotalStationPairedDevices = activityConnectTotalStationPairedDevices;
    this.activityConnectTotalStationSpinnerComDelay = activityConnectTotalStationSpinnerComDelay;
    this.activityConnectTotalStationSpinnerConnectType = activityConnectTotalStationSpinnerConnectType;
    this.activityConnectTotalStationSpinnerTotalStationType = activityConnectTotalStationSpinnerTotalStationType;
    this.activityConnectTotalStationTaobao = activityConnectTotalStationTaobao;
    this.activityConnectTotalStationTitleComDelay = activityConnectTotalStationTitleComDelay;
    this.activityConnectTotalStationTitleDevicesType = activityConnectTotalStationTitleDevicesType;
    this.metActivityConnectTotalStationOtgTpComMac = metActivityConnectTotalStationOtgTpComMac;
    this.metActivityConnectTotalStationTpComBluetoothMac = metActivityConnectTotalStationTpComBluetoothMac;
    this.metActivityConnectTotalStationWifiIp = metActivityConnectTotalStationWifiIp;
    this.metActivityConnectTotalStationWifiPort = metActivityConnectTotalStationWifiPort;
  }

  /**
   * Satisfies ViewBinding with the narrower LinearLayout return type, which Java allows as a
   * covariant override.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root is neither attached to a
   * container nor given layout params from one.
   */
  @NonNull
  public static ActivityConnectTotalStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or parent.addView below throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityConnectTotalStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from that container, while
    // false keeps the inflater from attaching the root itself.
    View root = inflater.inflate(R.layout.activity_connect_total_station, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps the layout params made above; the views are then
      // bound the same way as in the unattached case.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of an activity_connect_total_station tree; the cast in the final return
   * throws ClassCastException if rootView is not a LinearLayout. Lookups run in field order, so
   * when several views are missing only the first is reported: with both the guide button and the
   * wifi port field absent, the message ends in id/activity_connect_total_station_btn_guide.
   */
  @NonNull
  public static ActivityConnectTotalStationBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view, so the failing id is reported below.
    int id;
    // id is declared outside the labeled block so its last value survives the break and identifies
    // the view that was not found.
    missingId: {
      id = R.id.activity_connect_total_station_btn_guide;
      // findChildViewById searches the views under rootView for the id and returns null when none
      // matches; the result type comes from the declared local.
      Button activityConnectTotalStationBtnGuide = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectTotalStationBtnGuide == null) {
        break missingId;
      }

      id = R.id.activity_connect_total_station_btn_otg_connect;
      Button activityConnectTotalStationBtnOtgConnect = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectTotalStationBtnOtgConnect == null) {
        break missingId;
      }

      id = R.id.activity_connect_total_station_btn_test;
      Button activityConnectTotalStationBtnTest = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectTotalStationBtnTest == null) {
        break missingId;
      }

      id = R.id.activity_connect_total_station_btn_tp_com_connect;
      Button activityConnectTotalStationBtnTpComConnect = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectTotalStationBtnTpComConnect == null) {
        break missingId;
      }

      id = R.id.activity_connect_total_station_btn_wifi_connect;
      Button activityConnectTotalStationBtnWifiConnect = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectTotalStationBtnWifiConnect == null) {
        break missingId;
      }

      id = R.id.activity_connect_total_station_btn_wifi_hotspot_open;
      Button activityConnectTotalStationBtnWifiHotspotOpen = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectTotalStationBtnWifiHotspotOpen == null) {
        break missingId;
      }

      id = R.id.activity_connect_total_station_checkbox_location_assist_single_person;
      CheckBox activityConnectTotalStationCheckboxLocationAssistSinglePerson = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectTotalStationCheckboxLocationAssistSinglePerson == null) {
        break missingId;
      }

      id = R.id.activity_connect_total_station_layout_new_devices;
      LinearLayout activityConnectTotalStationLayoutNewDevices = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectTotalStationLayoutNewDevices == null) {
        break missingId;
      }

      id = R.id.activity_connect_total_station_layout_otg_setting;
      LinearLayout activityConnectTotalStationLayoutOtgSetting = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectTotalStationLayoutOtgSetting == null) {
        break missingId;
      }

      id = R.id.activity_connect_total_station_layout_paired_devices;
      LinearLayout activityConnectTotalStationLayoutPairedDevices = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectTotalStationLayoutPairedDevices == null) {
        break missingId;
      }

      id = R.id.activity_connect_total_station_layout_tp_com_setting;
      LinearLayout activityConnectTotalStationLayoutTpComSetting = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectTotalStationLayoutTpComSetting == null) {
        break missingId;
      }

      id = R.id.activity_connect_total_station_layout_wifi_setting;
      LinearLayout activityConnectTotalStationLayoutWifiSetting = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectTotalStationLayoutWifiSetting == null) {
        break missingId;
      }

      // The same pattern repeats for each remaining view, and each null check must follow its own
      // lookup directly, since the next assignment to id would otherwise hide which view failed.
      id = R.id.activity_connect_total_station_new_devices;
      ListView activityConnectTotalStationNewDevices = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectTotalStationNewDevices == null) {
        break missingId;
      }

      id = R.id.activity_connect_total_station_paired_devices;
      ListView activityConnectTotalStationPairedDevices = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectTotalStationPairedDevices == null) {
        break missingId;
      }

      id = R.id.activity_connect_total_station_spinner_com_delay;
      AppCompatSpinner activityConnectTotalStationSpinnerComDelay = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectTotalStationSpinnerComDelay == null) {
        break missingId;
      }

      id = R.id.activity_connect_total_station_spinner_connect_type;
      AppCompatSpinner activityConnectTotalStationSpinnerConnectType = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectTotalStationSpinnerConnectType == null) {
        break missingId;
      }

      id = R.id.activity_connect_total_station_spinner_total_station_type;
      AppCompatSpinner activityConnectTotalStationSpinnerTotalStationType = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectTotalStationSpinnerTotalStationType == null) {
        break missingId;
      }

      id = R.id.activity_connect_total_station_taobao;
      Button activityConnectTotalStationTaobao = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectTotalStationTaobao == null) {
        break missingId;
      }

      id = R.id.activity_connect_total_station_title_com_delay;
      TextView activityConnectTotalStationTitleComDelay = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectTotalStationTitleComDelay == null) {
        break missingId;
      }

      id = R.id.activity_connect_total_station_title_devices_type;
      TextView activityConnectTotalStationTitleDevicesType = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectTotalStationTitleDevicesType == null) {
        break missingId;
      }

      id = R.id.met_activity_connect_total_station_otg_tp_com_mac;
      MaterialEditText metActivityConnectTotalStationOtgTpComMac = ViewBindings.findChildViewById(rootView, id);
      if (metActivityConnectTotalStationOtgTpComMac == null) {
        break missingId;
      }

      id = R.id.met_activity_connect_total_station_tp_com_bluetooth_mac;
      MaterialEditText metActivityConnectTotalStationTpComBluetoothMac = ViewBindings.findChildViewById(rootView, id);
      if (metActivityConnectTotalStationTpComBluetoothMac == null) {
        break missingId;
      }

      id = R.id.met_activity_connect_total_station_wifi_ip;
      MaterialEditText metActivityConnectTotalStationWifiIp = ViewBindings.findChildViewById(rootView, id);
      if (metActivityConnectTotalStationWifiIp == null) {
        break missingId;
      }

      id = R.id.met_activity_connect_total_station_wifi_port;
      MaterialEditText metActivityConnectTotalStationWifiPort = ViewBindings.findChildViewById(rootView, id);
      if (metActivityConnectTotalStationWifiPort == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned views; arguments are passed in the
      // constructor's parameter order.
      return new ActivityConnectTotalStationBinding((LinearLayout) rootView,
          activityConnectTotalStationBtnGuide, activityConnectTotalStationBtnOtgConnect,
          activityConnectTotalStationBtnTest, activityConnectTotalStationBtnTpComConnect,
          activityConnectTotalStationBtnWifiConnect, activityConnectTotalStationBtnWifiHotspotOpen,
          activityConnectTotalStationCheckboxLocationAssistSinglePerson,
          activityConnectTotalStationLayoutNewDevices, activityConnectTotalStationLayoutOtgSetting,
          activityConnectTotalStationLayoutPairedDevices, activityConnectTotalStationLayoutTpComSetting,
          activityConnectTotalStationLayoutWifiSetting, activityConnectTotalStationNewDevices,
          activityConnectTotalStationPairedDevices, activityConnectTotalStationSpinnerComDelay,
          activityConnectTotalStationSpinnerConnectType, activityConnectTotalStationSpinnerTotalStationType,
          activityConnectTotalStationTaobao, activityConnectTotalStationTitleComDelay,
          activityConnectTotalStationTitleDevicesType, metActivityConnectTotalStationOtgTpComMac,
          metActivityConnectTotalStationTpComBluetoothMac, metActivityConnectTotalStationWifiIp,
          metActivityConnectTotalStationWifiPort);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows a
    // readable resource name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException reports a required view absent from the inflated tree rather than a
    // failed dereference; nothing catches it here, so it reaches the caller of bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
