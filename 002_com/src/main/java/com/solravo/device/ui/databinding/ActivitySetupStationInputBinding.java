/*
 * Gives typed access to the views of one inflated layout, so callers use fields instead of
 * repeated lookups. An instance comes either from inflate, which inflates the layout and then
 * hands its root to bind, or from bind on a view that already exists. bind looks up each required
 * child by resource ID in a fixed order and stops at the first one that is absent, so a returned
 * object never holds a null view field. The root must be a LinearLayout, because bind casts it to
 * one.
 */
package com.solravo.device.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.device.ui.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * The constructor is private, so bind is the only way an instance is built, and every field is
 * final and set once there.
 */
public final class ActivitySetupStationInputBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, after the cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView activitySetupStationInputBtnCopy;

  @NonNull
  public final AppCompatImageView activitySetupStationInputBtnOpen;

  @NonNull
  public final AppCompatImageView activitySetupStationInputBtnPaste;

  @NonNull
  public final Button activitySetupStationInputBtnSetupStation;

  @NonNull
  public final EditText activitySetupStationInputEt0;

  @NonNull
  public final MaterialEditText activitySetupStationInputMetHi;

  @NonNull
  public final MaterialEditText activitySetupStationInputMetStationName;

  @NonNull
  public final MaterialEditText activitySetupStationInputMetStationX;

  @NonNull
  public final MaterialEditText activitySetupStationInputMetStationY;

  @NonNull
  public final MaterialEditText activitySetupStationInputMetStationZ;

  private ActivitySetupStationInputBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView activitySetupStationInputBtnCopy,
      @NonNull AppCompatImageView activitySetupStationInputBtnOpen,
      @NonNull AppCompatImageView activitySetupStationInputBtnPaste,
      @NonNull Button activitySetupStationInputBtnSetupStation, @NonNull EditText activitySetupStationInputEt0,
      @NonNull MaterialEditText activitySetupStationInputMetHi,
      @NonNull MaterialEditText activitySetupStationInputMetStationName,
      @NonNull MaterialEditText activitySetupStationInputMetStationX,
      @NonNull MaterialEditText activitySetupStationInputMetStationY,
      @NonNull MaterialEditText activitySetupStationInputMetStationZ) {
    this.rootView = rootView;
    this.activitySetupStationInputBtnCopy = activitySetupStationInputBtnCopy;
    this.activitySetupStationInputBtnOpen = activitySetupStationInputBtnOpen;
    this.activitySetupStationInputBtnPaste = activitySetupStationInputBtnPaste;
    this.activitySetupStationInputBtnSetupStation = activitySetupStationInputBtnSetupStation;
    this.activitySetupStationInputEt0 = activitySetupStationInputEt0;
    this.activitySetupStationInputMetHi = activitySetupStationInputMetHi;
    this.activitySetupStationInputMetStationName = activitySetupStationInputMetStationName;
    this.activitySetupStationInputMetStationX = activitySetupStationInputMetStationX;
    this.activitySetupStationInputMetStationY = activitySetupStationInputMetStationY;
    this.activitySetupStationInputMetStationZ = activitySetupStationInputMetStationZ;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupStationInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the inflated root is not added to any view
    // group, so the caller must place it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupStationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here so that the inflater returns the layout's own root
    // rather than the parent. Attaching is left to addView below, which means bind receives the
    // layout root in both cases.
    View root = inflater.inflate(R.layout.activity_setup_station_input, parent, false);
    // If attachToParent is true while parent is null, the addView call dereferences null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupStationInputBinding bind(@NonNull View rootView) {
    // Holds the last ID looked up, so after a break it still names the view that was not found and
    // can be used in the error message.
    int id;
    // Any missing view breaks out of this labeled block to the error path after it. The return
    // inside is reached only when all ten lookups succeed.
    missingId: {
      id = R.id.activity_setup_station_input_btn_copy;
      // findChildViewById searches the descendants of rootView, and the result is typed by this
      // assignment. A view with this ID but of another class would therefore fail with a
      // ClassCastException rather than the missing-view error.
      AppCompatImageView activitySetupStationInputBtnCopy = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationInputBtnCopy == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_input_btn_open;
      AppCompatImageView activitySetupStationInputBtnOpen = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationInputBtnOpen == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_input_btn_paste;
      AppCompatImageView activitySetupStationInputBtnPaste = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationInputBtnPaste == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_input_btn_setup_station;
      Button activitySetupStationInputBtnSetupStation = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationInputBtnSetupStation == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_input_et_0;
      EditText activitySetupStationInputEt0 = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationInputEt0 == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_input_met_hi;
      MaterialEditText activitySetupStationInputMetHi = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationInputMetHi == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_input_met_station_name;
      MaterialEditText activitySetupStationInputMetStationName = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationInputMetStationName == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_input_met_station_x;
      MaterialEditText activitySetupStationInputMetStationX = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationInputMetStationX == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_input_met_station_y;
      MaterialEditText activitySetupStationInputMetStationY = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationInputMetStationY == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_input_met_station_z;
      MaterialEditText activitySetupStationInputMetStationZ = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationInputMetStationZ == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's top element is not a LinearLayout,
      // even when all children were found.
      return new ActivitySetupStationInputBinding((LinearLayout) rootView,
          activitySetupStationInputBtnCopy, activitySetupStationInputBtnOpen,
          activitySetupStationInputBtnPaste, activitySetupStationInputBtnSetupStation,
          activitySetupStationInputEt0, activitySetupStationInputMetHi,
          activitySetupStationInputMetStationName, activitySetupStationInputMetStationX,
          activitySetupStationInputMetStationY, activitySetupStationInputMetStationZ);
    }
    // getResourceName turns the numeric ID into its resource name for the message. For example, if
    // only the Z field is missing, the message ends with
    // id/activity_setup_station_input_met_station_z.
    String missingId = rootView.getResources().getResourceName(id);
    // Because the lookups stop at the first gap, only the earliest missing view in the order above
    // is reported, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
