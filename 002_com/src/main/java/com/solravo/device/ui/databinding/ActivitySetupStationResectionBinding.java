/*
 * Gives typed access to the views of the activity_setup_station_resection layout, with the
 * LinearLayout root and seven required child views. The inflate methods build the view tree and
 * pass its root to bind. bind looks up each child by id and calls the private constructor only
 * when all of them exist, so every public field of an instance is non-null. An instance holds
 * final references only, with no other state and no behaviour after construction.
 */
package com.solravo.device.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.device.ui.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * A view binding over the layout activity_setup_station_resection.xml.
 */
public final class ActivitySetupStationResectionBinding implements ViewBinding {
  /**
   * Same object that was handed to bind, narrowed to LinearLayout there; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding field for activity_point_survey_layout_point.
   */
  @NonNull
  public final LinearLayout activityPointSurveyLayoutPoint;

  /**
   * The binding field for activity_setup_station_resection_btn_new_apply.
   */
  @NonNull
  public final Button activitySetupStationResectionBtnNewApply;

  /**
   * The binding field for activity_setup_station_resection_btn_new_survey.
   */
  @NonNull
  public final Button activitySetupStationResectionBtnNewSurvey;

  /**
   * The binding field for activity_setup_station_resection_hi.
   */
  @NonNull
  public final MaterialEditText activitySetupStationResectionHi;

  /**
   * The binding field for activity_setup_station_resection_met_point_name.
   */
  @NonNull
  public final MaterialEditText activitySetupStationResectionMetPointName;

  /**
   * The binding field for activity_setup_station_resection_tv_result.
   */
  @NonNull
  public final TextView activitySetupStationResectionTvResult;

  /**
   * The binding field for recycler_view_resection_list.
   */
  @NonNull
  public final RecyclerView recyclerViewResectionList;

  /**
   * Reached only from bind, after all seven lookups succeeded. Arguments are matched by position,
   * so this list and the call in bind must stay in the same order.
   */
  private ActivitySetupStationResectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityPointSurveyLayoutPoint,
      @NonNull Button activitySetupStationResectionBtnNewApply,
      @NonNull Button activitySetupStationResectionBtnNewSurvey,
      @NonNull MaterialEditText activitySetupStationResectionHi,
      @NonNull MaterialEditText activitySetupStationResectionMetPointName,
      @NonNull TextView activitySetupStationResectionTvResult,
      @NonNull RecyclerView recyclerViewResectionList) {
    this.rootView = rootView;
    this.activityPointSurveyLayoutPoint = activityPointSurveyLayoutPoint;
    this.activitySetupStationResectionBtnNewApply = activitySetupStationResectionBtnNewApply;
    this.activitySetupStationResectionBtnNewSurvey = activitySetupStationResectionBtnNewSurvey;
    this.activitySetupStationResectionHi = activitySetupStationResectionHi;
    this.activitySetupStationResectionMetPointName = activitySetupStationResectionMetPointName;
    this.activitySetupStationResectionTvResult = activitySetupStationResectionTvResult;
    this.recyclerViewResectionList = recyclerViewResectionList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build LayoutParams from, so the root's
   * layout_ attributes take effect only once some container adds the view.
   */
  @NonNull
  public static ActivitySetupStationResectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupStationResectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams suited to that container. Attach
    // stays false because inflating with true would return the parent instead of the new root, and
    // bind needs the root.
    View root = inflater.inflate(R.layout.activity_setup_station_resection, parent, false);
    if (attachToParent) {
      // Attaching by hand needs a non-null parent; with attachToParent true and a null parent,
      // addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in a fixed order and stops at the first missing one, so only that id is reported
   * even when several are absent.
   */
  @NonNull
  public static ActivitySetupStationResectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id' for the error message.
    int id;
    missingId: {
      id = R.id.activity_point_survey_layout_point;
      // The result type comes from the variable, so a view under this id that is not a
      // LinearLayout fails here with ClassCastException instead of yielding null.
      LinearLayout activityPointSurveyLayoutPoint = ViewBindings.findChildViewById(rootView, id);
      if (activityPointSurveyLayoutPoint == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_resection_btn_new_apply;
      Button activitySetupStationResectionBtnNewApply = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationResectionBtnNewApply == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_resection_btn_new_survey;
      Button activitySetupStationResectionBtnNewSurvey = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationResectionBtnNewSurvey == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_resection_hi;
      MaterialEditText activitySetupStationResectionHi = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationResectionHi == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_resection_met_point_name;
      MaterialEditText activitySetupStationResectionMetPointName = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationResectionMetPointName == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_resection_tv_result;
      TextView activitySetupStationResectionTvResult = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationResectionTvResult == null) {
        break missingId;
      }

      id = R.id.recycler_view_resection_list;
      RecyclerView recyclerViewResectionList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewResectionList == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The root itself must be a LinearLayout, or
      // this cast throws ClassCastException.
      return new ActivitySetupStationResectionBinding((LinearLayout) rootView,
          activityPointSurveyLayoutPoint, activitySetupStationResectionBtnNewApply,
          activitySetupStationResectionBtnNewSurvey, activitySetupStationResectionHi,
          activitySetupStationResectionMetPointName, activitySetupStationResectionTvResult,
          recyclerViewResectionList);
    }
    // Turns the numeric id into its full name, of the form package:id/entry, so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
