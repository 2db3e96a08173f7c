/*
 * Holds typed references to the sixteen required child views of one inflated layout: two Button,
 * three AppCompatImageView, one EditText and ten MaterialEditText fields. Both inflate overloads
 * end in bind, and bind can also be called on a root inflated elsewhere. It looks up each view by
 * id in a fixed order and builds the instance through the private constructor. All fields are
 * final and assigned once, so a binding keeps pointing at the same views for its lifetime. If any
 * of the sixteen ids is absent, bind throws with that id's name instead of returning a partly
 * filled binding.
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

public final class ActivitySetupStationCheckBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root it receives to LinearLayout, so a layout
   * whose root is another view type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button activitySetupStationCheckBtnApply;

  /**
   * Declared as AppCompatImageView, so the view under this id must be that class or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView activitySetupStationCheckBtnCopy1;

  @NonNull
  public final AppCompatImageView activitySetupStationCheckBtnOpen1;

  @NonNull
  public final AppCompatImageView activitySetupStationCheckBtnPaste1;

  @NonNull
  public final Button activitySetupStationCheckBtnSurvey;

  @NonNull
  public final EditText activitySetupStationCheckEt0;

  /**
   * Ten MaterialEditText fields follow, all of one type, so the compiler cannot catch two of them
   * swapped in the constructor call in bind.
   */
  @NonNull
  public final MaterialEditText activitySetupStationCheckMetCheckX;

  @NonNull
  public final MaterialEditText activitySetupStationCheckMetCheckY;

  @NonNull
  public final MaterialEditText activitySetupStationCheckMetCheckZ;

  @NonNull
  public final MaterialEditText activitySetupStationCheckMetMeasuredX;

  @NonNull
  public final MaterialEditText activitySetupStationCheckMetMeasuredY;

  @NonNull
  public final MaterialEditText activitySetupStationCheckMetMeasuredZ;

  @NonNull
  public final MaterialEditText activitySetupStationCheckMetPointName;

  @NonNull
  public final MaterialEditText activitySetupStationCheckMetXDiff;

  @NonNull
  public final MaterialEditText activitySetupStationCheckMetYDiff;

  @NonNull
  public final MaterialEditText activitySetupStationCheckMetZDiff;

  private ActivitySetupStationCheckBinding(@NonNull LinearLayout rootView,
      @NonNull Button activitySetupStationCheckBtnApply,
      @NonNull AppCompatImageView activitySetupStationCheckBtnCopy1,
      @NonNull AppCompatImageView activitySetupStationCheckBtnOpen1,
      @NonNull AppCompatImageView activitySetupStationCheckBtnPaste1,
      @NonNull Button activitySetupStationCheckBtnSurvey, @NonNull EditText activitySetupStationCheckEt0,
      @NonNull MaterialEditText activitySetupStationCheckMetCheckX,
      @NonNull MaterialEditText activitySetupStationCheckMetCheckY,
      @NonNull MaterialEditText activitySetupStationCheckMetCheckZ,
      @NonNull MaterialEditText activitySetupStationCheckMetMeasuredX,
      @NonNull MaterialEditText activitySetupStationCheckMetMeasuredY,
      @NonNull MaterialEditText activitySetupStationCheckMetMeasuredZ,
      @NonNull MaterialEditText activitySetupStationCheckMetPointName,
      @NonNull MaterialEditText activitySetupStationCheckMetXDiff,
      @NonNull MaterialEditText activitySetupStationCheckMetYDiff,
      @NonNull MaterialEditText activitySetupStationCheckMetZDiff) {
    this.rootView = rootView;
    this.activitySetupStationCheckBtnApply = activitySetupStationCheckBtnApply;
    this.activitySetupStationCheckBtnCopy1 = activitySetupStationCheckBtnCopy1;
    this.activitySetupStationCheckBtnOpen1 = activitySetupStationCheckBtnOpen1;
    this.activitySetupStationCheckBtnPaste1 = activitySetupStationCheckBtnPaste1;
    this.activitySetupStationCheckBtnSurvey = activitySetupStationCheckBtnSurvey;
    this.activitySetupStationCheckEt0 = activitySetupStationCheckEt0;
    this.activitySetupStationCheckMetCheckX = activitySetupStationCheckMetCheckX;
    this.activitySetupStationCheckMetCheckY = activitySetupStationCheckMetCheckY;
    this.activitySetupStationCheckMetCheckZ = activitySetupStationCheckMetCheckZ;
    this.activitySetupStationCheckMetMeasuredX = activitySetupStationCheckMetMeasuredX;
    this.activitySetupStationCheckMetMeasuredY = activitySetupStationCheckMetMeasuredY;
    this.activitySetupStationCheckMetMeasuredZ = activitySetupStationCheckMetMeasuredZ;
    this.activitySetupStationCheckMetPointName = activitySetupStationCheckMetPointName;
    this.activitySetupStationCheckMetXDiff = activitySetupStationCheckMetXDiff;
    this.activitySetupStationCheckMetYDiff = activitySetupStationCheckMetYDiff;
    this.activitySetupStationCheckMetZDiff = activitySetupStationCheckMetZDiff;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupStationCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupStationCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent. The parent is used only to build layout params.
    View root = inflater.inflate(R.layout.activity_setup_station_check, parent, false);
    // Attaching is done here instead. A true flag with a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupStationCheckBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with the id that was not found.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the view that was not found.
      // When several are missing, the first in this order, starting with the apply button, is the
      // one reported.
      id = R.id.activity_setup_station_check_btn_apply;
      Button activitySetupStationCheckBtnApply = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationCheckBtnApply == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_check_btn_copy1;
      AppCompatImageView activitySetupStationCheckBtnCopy1 = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationCheckBtnCopy1 == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_check_btn_open1;
      AppCompatImageView activitySetupStationCheckBtnOpen1 = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationCheckBtnOpen1 == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_check_btn_paste1;
      AppCompatImageView activitySetupStationCheckBtnPaste1 = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationCheckBtnPaste1 == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_check_btn_survey;
      Button activitySetupStationCheckBtnSurvey = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationCheckBtnSurvey == null) {
        break missingId;
      }

      // Typed as plain EditText, so any EditText subclass under this id is accepted. Another view
      // type throws ClassCastException at this assignment.
      id = R.id.activity_setup_station_check_et_0;
      EditText activitySetupStationCheckEt0 = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationCheckEt0 == null) {
        break missingId;
      }

      // The check, measured and diff lookups each run in x, y, z order, and the constructor call
      // below keeps that same order.
      id = R.id.activity_setup_station_check_met_check_x;
      MaterialEditText activitySetupStationCheckMetCheckX = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationCheckMetCheckX == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_check_met_check_y;
      MaterialEditText activitySetupStationCheckMetCheckY = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationCheckMetCheckY == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_check_met_check_z;
      MaterialEditText activitySetupStationCheckMetCheckZ = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationCheckMetCheckZ == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_check_met_measured_x;
      MaterialEditText activitySetupStationCheckMetMeasuredX = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationCheckMetMeasuredX == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_check_met_measured_y;
      MaterialEditText activitySetupStationCheckMetMeasuredY = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationCheckMetMeasuredY == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_check_met_measured_z;
      MaterialEditText activitySetupStationCheckMetMeasuredZ = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationCheckMetMeasuredZ == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_check_met_point_name;
      MaterialEditText activitySetupStationCheckMetPointName = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationCheckMetPointName == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_check_met_x_diff;
      MaterialEditText activitySetupStationCheckMetXDiff = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationCheckMetXDiff == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_check_met_y_diff;
      MaterialEditText activitySetupStationCheckMetYDiff = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationCheckMetYDiff == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_check_met_z_diff;
      MaterialEditText activitySetupStationCheckMetZDiff = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationCheckMetZDiff == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups have succeeded. The arguments are matched by
      // position, so their order must mirror the constructor's parameter list.
      return new ActivitySetupStationCheckBinding((LinearLayout) rootView,
          activitySetupStationCheckBtnApply, activitySetupStationCheckBtnCopy1,
          activitySetupStationCheckBtnOpen1, activitySetupStationCheckBtnPaste1,
          activitySetupStationCheckBtnSurvey, activitySetupStationCheckEt0,
          activitySetupStationCheckMetCheckX, activitySetupStationCheckMetCheckY,
          activitySetupStationCheckMetCheckZ, activitySetupStationCheckMetMeasuredX,
          activitySetupStationCheckMetMeasuredY, activitySetupStationCheckMetMeasuredZ,
          activitySetupStationCheckMetPointName, activitySetupStationCheckMetXDiff,
          activitySetupStationCheckMetYDiff, activitySetupStationCheckMetZDiff);
    }
    // The id left over from the failed lookup is turned into its package:type/entry resource name,
    // so the message points at the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
