/*
 * Gives typed access to the activity_setup_station_resection_sub layout: a LinearLayout root with
 * buttons, image buttons and text fields. The inflate methods create the view tree and always
 * finish in bind, which finds every required child by id. Only when all are present does it build
 * an instance, so a layout missing any of them fails at creation with a NullPointerException
 * naming the first absent id. The object keeps only final view references and has no behaviour
 * beyond handing them out.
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
 * A view binding over the layout activity_setup_station_resection_sub.xml.
 */
public final class ActivitySetupStationResectionSubBinding implements ViewBinding {
  /**
   * Holds the object given to bind, cast to LinearLayout. Every public field refers to a
   * descendant of this view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding field for activity_setup_station_resection_sub_btn_confirm.
   */
  @NonNull
  public final Button activitySetupStationResectionSubBtnConfirm;

  /**
   * The binding field for activity_setup_station_resection_sub_btn_copy.
   */
  @NonNull
  public final AppCompatImageView activitySetupStationResectionSubBtnCopy;

  /**
   * The binding field for activity_setup_station_resection_sub_btn_open.
   */
  @NonNull
  public final AppCompatImageView activitySetupStationResectionSubBtnOpen;

  /**
   * The binding field for activity_setup_station_resection_sub_btn_paste.
   */
  @NonNull
  public final AppCompatImageView activitySetupStationResectionSubBtnPaste;

  /**
   * The binding field for activity_setup_station_resection_sub_btn_survey.
   */
  @NonNull
  public final Button activitySetupStationResectionSubBtnSurvey;

  /**
   * The binding field for activity_setup_station_resection_sub_et_0.
   */
  @NonNull
  public final EditText activitySetupStationResectionSubEt0;

  /**
   * The binding field for activity_setup_station_resection_sub_met_back_sight_name.
   */
  @NonNull
  public final MaterialEditText activitySetupStationResectionSubMetBackSightName;

  /**
   * The binding field for activity_setup_station_resection_sub_met_back_sight_x.
   */
  @NonNull
  public final MaterialEditText activitySetupStationResectionSubMetBackSightX;

  /**
   * The binding field for activity_setup_station_resection_sub_met_back_sight_y.
   */
  @NonNull
  public final MaterialEditText activitySetupStationResectionSubMetBackSightY;

  /**
   * The binding field for activity_setup_station_resection_sub_met_back_sight_z.
   */
  @NonNull
  public final MaterialEditText activitySetupStationResectionSubMetBackSightZ;

  /**
   * The binding field for activity_setup_station_resection_sub_met_hor_angle.
   */
  @NonNull
  public final MaterialEditText activitySetupStationResectionSubMetHorAngle;

  /**
   * The binding field for activity_setup_station_resection_sub_met_horizontal_distance.
   */
  @NonNull
  public final MaterialEditText activitySetupStationResectionSubMetHorizontalDistance;

  /**
   * The binding field for activity_setup_station_resection_sub_met_slope_distance.
   */
  @NonNull
  public final MaterialEditText activitySetupStationResectionSubMetSlopeDistance;

  /**
   * The binding field for activity_setup_station_resection_sub_met_ver_angle.
   */
  @NonNull
  public final MaterialEditText activitySetupStationResectionSubMetVerAngle;

  /**
   * The binding field for activity_setup_station_resection_sub_met_vertical_distance.
   */
  @NonNull
  public final MaterialEditText activitySetupStationResectionSubMetVerticalDistance;

  /**
   * Private so that only bind creates instances, and only once all fifteen views have been found,
   * so the public fields are never null. Nine parameters are MaterialEditText and three are
   * AppCompatImageView, all matched by position. Reordering this list or the call in bind still
   * compiles, yet binds fields to the wrong views.
   */
  private ActivitySetupStationResectionSubBinding(@NonNull LinearLayout rootView,
      @NonNull Button activitySetupStationResectionSubBtnConfirm,
      @NonNull AppCompatImageView activitySetupStationResectionSubBtnCopy,
      @NonNull AppCompatImageView activitySetupStationResectionSubBtnOpen,
      @NonNull AppCompatImageView activitySetupStationResectionSubBtnPaste,
      @NonNull Button activitySetupStationResectionSubBtnSurvey,
      @NonNull EditText activitySetupStationResectionSubEt0,
      @NonNull MaterialEditText activitySetupStationResectionSubMetBackSightName,
      @NonNull MaterialEditText activitySetupStationResectionSubMetBackSightX,
      @NonNull MaterialEditText activitySetupStationResectionSubMetBackSightY,
      @NonNull MaterialEditText activitySetupStationResectionSubMetBackSightZ,
      @NonNull MaterialEditText activitySetupStationResectionSubMetHorAngle,
      @NonNull MaterialEditText activitySetupStationResectionSubMetHorizontalDistance,
      @NonNull MaterialEditText activitySetupStationResectionSubMetSlopeDistance,
      @NonNull MaterialEditText activitySetupStationResectionSubMetVerAngle,
      @NonNull MaterialEditText activitySetupStationResectionSubMetVerticalDistance) {
    // Each final field is set exactly once here. With no setters, a binding keeps pointing at the
    // same views for its whole life.
    this.rootView = rootView;
    this.activitySetupStationResectionSubBtnConfirm = activitySetupStationResectionSubBtnConfirm;
    this.activitySetupStationResectionSubBtnCopy = activitySetupStationResectionSubBtnCopy;
    this.activitySetupStationResectionSubBtnOpen = activitySetupStationResectionSubBtnOpen;
    this.activitySetupStationResectionSubBtnPaste = activitySetupStationResectionSubBtnPaste;
    this.activitySetupStationResectionSubBtnSurvey = activitySetupStationResectionSubBtnSurvey;
    this.activitySetupStationResectionSubEt0 = activitySetupStationResectionSubEt0;
    this.activitySetupStationResectionSubMetBackSightName = activitySetupStationResectionSubMetBackSightName;
    this.activitySetupStationResectionSubMetBackSightX = activitySetupStationResectionSubMetBackSightX;
    this.activitySetupStationResectionSubMetBackSightY = activitySetupStationResectionSubMetBackSightY;
    this.activitySetupStationResectionSubMetBackSightZ = activitySetupStationResectionSubMetBackSightZ;
    this.activitySetupStationResectionSubMetHorAngle = activitySetupStationResectionSubMetHorAngle;
    this.activitySetupStationResectionSubMetHorizontalDistance = activitySetupStationResectionSubMetHorizontalDistance;
    this.activitySetupStationResectionSubMetSlopeDistance = activitySetupStationResectionSubMetSlopeDistance;
    this.activitySetupStationResectionSubMetVerAngle = activitySetupStationResectionSubMetVerAngle;
    this.activitySetupStationResectionSubMetVerticalDistance = activitySetupStationResectionSubMetVerticalDistance;
  }

  /**
   * Returns the root stored by the constructor, for a caller to pass to setContentView or add to a
   * container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and no attaching. The root's layout_ attributes then
   * stay unresolved until some container adds the view.
   */
  @NonNull
  public static ActivitySetupStationResectionSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupStationResectionSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, even when attachToParent is true. With true the inflater
    // would return the parent rather than the new root, and bind needs the root. The parent is
    // still passed so the root gets LayoutParams matching that container.
    View root = inflater.inflate(R.layout.activity_setup_station_resection_sub, parent, false);
    if (attachToParent) {
      // Attaches the new root by hand. This requires a non-null parent, because addView on a null
      // parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs fifteen lookups in the order below, each guarded by a null check. If both the copy and
   * paste image views are missing, the copy lookup fails first, so the exception names only the
   * copy id.
   */
  @NonNull
  public static ActivitySetupStationResectionSubBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id' for the error message.
    int id;
    missingId: {
      id = R.id.activity_setup_station_resection_sub_btn_confirm;
      // Searches only descendants of rootView, never rootView itself. If rootView is not a
      // ViewGroup, this first lookup already returns null and bind fails on the confirm id.
      Button activitySetupStationResectionSubBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationResectionSubBtnConfirm == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_resection_sub_btn_copy;
      // The expected type is inferred from the variable. A view found under this id that is not an
      // AppCompatImageView makes this assignment throw ClassCastException, not break out to the
      // missing-id path.
      AppCompatImageView activitySetupStationResectionSubBtnCopy = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationResectionSubBtnCopy == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_resection_sub_btn_open;
      AppCompatImageView activitySetupStationResectionSubBtnOpen = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationResectionSubBtnOpen == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_resection_sub_btn_paste;
      AppCompatImageView activitySetupStationResectionSubBtnPaste = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationResectionSubBtnPaste == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_resection_sub_btn_survey;
      Button activitySetupStationResectionSubBtnSurvey = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationResectionSubBtnSurvey == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_resection_sub_et_0;
      // Declared as EditText, so any EditText subclass placed under this id binds here.
      EditText activitySetupStationResectionSubEt0 = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationResectionSubEt0 == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_resection_sub_met_back_sight_name;
      // The nine MaterialEditText lookups from here on share one static type. A wrong id on one of
      // them is not caught by the compiler and only shows at run time.
      MaterialEditText activitySetupStationResectionSubMetBackSightName = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationResectionSubMetBackSightName == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_resection_sub_met_back_sight_x;
      MaterialEditText activitySetupStationResectionSubMetBackSightX = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationResectionSubMetBackSightX == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_resection_sub_met_back_sight_y;
      MaterialEditText activitySetupStationResectionSubMetBackSightY = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationResectionSubMetBackSightY == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_resection_sub_met_back_sight_z;
      MaterialEditText activitySetupStationResectionSubMetBackSightZ = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationResectionSubMetBackSightZ == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_resection_sub_met_hor_angle;
      MaterialEditText activitySetupStationResectionSubMetHorAngle = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationResectionSubMetHorAngle == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_resection_sub_met_horizontal_distance;
      MaterialEditText activitySetupStationResectionSubMetHorizontalDistance = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationResectionSubMetHorizontalDistance == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_resection_sub_met_slope_distance;
      MaterialEditText activitySetupStationResectionSubMetSlopeDistance = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationResectionSubMetSlopeDistance == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_resection_sub_met_ver_angle;
      MaterialEditText activitySetupStationResectionSubMetVerAngle = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationResectionSubMetVerAngle == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_resection_sub_met_vertical_distance;
      MaterialEditText activitySetupStationResectionSubMetVerticalDistance = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationResectionSubMetVerticalDistance == null) {
        break missingId;
      }

      // Runs only after all fifteen checks passed. The root must itself be a LinearLayout, or this
      // cast throws ClassCastException before any instance exists.
      return new ActivitySetupStationResectionSubBinding((LinearLayout) rootView,
          activitySetupStationResectionSubBtnConfirm, activitySetupStationResectionSubBtnCopy,
          activitySetupStationResectionSubBtnOpen, activitySetupStationResectionSubBtnPaste,
          activitySetupStationResectionSubBtnSurvey, activitySetupStationResectionSubEt0,
          activitySetupStationResectionSubMetBackSightName, activitySetupStationResectionSubMetBackSightX,
          activitySetupStationResectionSubMetBackSightY, activitySetupStationResectionSubMetBackSightZ,
          activitySetupStationResectionSubMetHorAngle, activitySetupStationResectionSubMetHorizontalDistance,
          activitySetupStationResectionSubMetSlopeDistance, activitySetupStationResectionSubMetVerAngle,
          activitySetupStationResectionSubMetVerticalDistance);
    }
    // Reached only by a break, with id holding the first missing view's id. getResourceName turns
    // it into a package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, thrown at
    // bind time rather than later when the field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
