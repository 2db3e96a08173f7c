/*
 * Holds typed references to the five MaterialEditText child views of one inflated layout. Both
 * inflate overloads lead to bind, which can also take a root inflated elsewhere. bind finds the
 * five views by id, in order, and builds the instance through the private constructor. Fields are
 * final and set once, and a layout missing any of the five ids makes bind throw rather than return
 * a partial binding.
 */
package com.solravo.device.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.device.ui.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public final class ActivitySetupStationCurrentBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts its argument to LinearLayout, so a root of any other type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialEditText activitySetupStationCurrentMetHi;

  @NonNull
  public final MaterialEditText activitySetupStationCurrentMetStationName;

  @NonNull
  public final MaterialEditText activitySetupStationCurrentMetStationX;

  @NonNull
  public final MaterialEditText activitySetupStationCurrentMetStationY;

  @NonNull
  public final MaterialEditText activitySetupStationCurrentMetStationZ;

  /**
   * Private, and only bind calls it. All five views share one type, so swapped arguments would
   * compile without complaint.
   */
  private ActivitySetupStationCurrentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialEditText activitySetupStationCurrentMetHi,
      @NonNull MaterialEditText activitySetupStationCurrentMetStationName,
      @NonNull MaterialEditText activitySetupStationCurrentMetStationX,
      @NonNull MaterialEditText activitySetupStationCurrentMetStationY,
      @NonNull MaterialEditText activitySetupStationCurrentMetStationZ) {
    this.rootView = rootView;
    this.activitySetupStationCurrentMetHi = activitySetupStationCurrentMetHi;
    this.activitySetupStationCurrentMetStationName = activitySetupStationCurrentMetStationName;
    this.activitySetupStationCurrentMetStationX = activitySetupStationCurrentMetStationX;
    this.activitySetupStationCurrentMetStationY = activitySetupStationCurrentMetStationY;
    this.activitySetupStationCurrentMetStationZ = activitySetupStationCurrentMetStationZ;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupStationCurrentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupStationCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the returned view is the layout root and parent
    // only supplies layout params. A true flag with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.activity_setup_station_current, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupStationCurrentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with the id that was not found.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it names the view that was not found.
      // When several are missing, the first in this order is reported.
      id = R.id.activity_setup_station_current_met_hi;
      MaterialEditText activitySetupStationCurrentMetHi = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationCurrentMetHi == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_current_met_station_name;
      MaterialEditText activitySetupStationCurrentMetStationName = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationCurrentMetStationName == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_current_met_station_x;
      MaterialEditText activitySetupStationCurrentMetStationX = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationCurrentMetStationX == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_current_met_station_y;
      MaterialEditText activitySetupStationCurrentMetStationY = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationCurrentMetStationY == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_current_met_station_z;
      MaterialEditText activitySetupStationCurrentMetStationZ = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationCurrentMetStationZ == null) {
        break missingId;
      }

      // Reached only after all five lookups have returned non-null views.
      return new ActivitySetupStationCurrentBinding((LinearLayout) rootView,
          activitySetupStationCurrentMetHi, activitySetupStationCurrentMetStationName,
          activitySetupStationCurrentMetStationX, activitySetupStationCurrentMetStationY,
          activitySetupStationCurrentMetStationZ);
    }
    // getResourceName converts the leftover numeric id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
