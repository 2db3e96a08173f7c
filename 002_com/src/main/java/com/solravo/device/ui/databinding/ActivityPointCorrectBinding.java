/*
 * Binds the activity_point_correct layout: a LinearLayout root with two buttons, a nested
 * LinearLayout, two AppCompatSpinners and a RecyclerView. inflate builds the view tree and passes
 * its root to bind. bind then finds the six children by ID in the order of the fields and stops at
 * the first one that is absent. A built instance therefore always holds the root plus six non-null
 * child references, all final.
 */
package com.solravo.device.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.device.ui.R;

public final class ActivityPointCorrectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button activityPointCorrectBtnCalc;

  @NonNull
  public final Button activityPointCorrectBtnNewPointPair;

  /**
   * Held as a LinearLayout container. If the layout gives this ID to a view of another class, the
   * lookup in bind fails with a ClassCastException rather than reporting it as missing.
   */
  @NonNull
  public final LinearLayout activityPointCorrectLayoutFitMethod;

  @NonNull
  public final AppCompatSpinner activityPointCorrectSpinnerFitMethod;

  @NonNull
  public final AppCompatSpinner activityPointCorrectSpinnerTransformMethod;

  @NonNull
  public final RecyclerView recyclerViewPointCorrect;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null
   * before calling here.
   */
  private ActivityPointCorrectBinding(@NonNull LinearLayout rootView,
      @NonNull Button activityPointCorrectBtnCalc,
      @NonNull Button activityPointCorrectBtnNewPointPair,
      @NonNull LinearLayout activityPointCorrectLayoutFitMethod,
      @NonNull AppCompatSpinner activityPointCorrectSpinnerFitMethod,
      @NonNull AppCompatSpinner activityPointCorrectSpinnerTransformMethod,
      @NonNull RecyclerView recyclerViewPointCorrect) {
    this.rootView = rootView;
    this.activityPointCorrectBtnCalc = activityPointCorrectBtnCalc;
    this.activityPointCorrectBtnNewPointPair = activityPointCorrectBtnNewPointPair;
    this.activityPointCorrectLayoutFitMethod = activityPointCorrectLayoutFitMethod;
    this.activityPointCorrectSpinnerFitMethod = activityPointCorrectSpinnerFitMethod;
    this.activityPointCorrectSpinnerTransformMethod = activityPointCorrectSpinnerTransformMethod;
    this.recyclerViewPointCorrect = recyclerViewPointCorrect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPointCorrectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the caller gets an unattached
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointCorrectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so attaching happens only through the
    // addView below. A true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_point_correct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointCorrectBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each lookup writes its ID into id before searching, so after a break id names exactly the
    // lookup that failed.
    missingId: {
      id = R.id.activity_point_correct_btn_calc;
      Button activityPointCorrectBtnCalc = ViewBindings.findChildViewById(rootView, id);
      if (activityPointCorrectBtnCalc == null) {
        break missingId;
      }

      id = R.id.activity_point_correct_btn_new_point_pair;
      Button activityPointCorrectBtnNewPointPair = ViewBindings.findChildViewById(rootView, id);
      if (activityPointCorrectBtnNewPointPair == null) {
        break missingId;
      }

      id = R.id.activity_point_correct_layout_fit_method;
      // findChildViewById is generic, so the cast to LinearLayout happens on this assignment.
      LinearLayout activityPointCorrectLayoutFitMethod = ViewBindings.findChildViewById(rootView, id);
      if (activityPointCorrectLayoutFitMethod == null) {
        break missingId;
      }

      id = R.id.activity_point_correct_spinner_fit_method;
      AppCompatSpinner activityPointCorrectSpinnerFitMethod = ViewBindings.findChildViewById(rootView, id);
      if (activityPointCorrectSpinnerFitMethod == null) {
        break missingId;
      }

      id = R.id.activity_point_correct_spinner_transform_method;
      AppCompatSpinner activityPointCorrectSpinnerTransformMethod = ViewBindings.findChildViewById(rootView, id);
      if (activityPointCorrectSpinnerTransformMethod == null) {
        break missingId;
      }

      id = R.id.recycler_view_point_correct;
      RecyclerView recyclerViewPointCorrect = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPointCorrect == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The root cast assumes the layout's
      // top element is a LinearLayout.
      return new ActivityPointCorrectBinding((LinearLayout) rootView, activityPointCorrectBtnCalc,
          activityPointCorrectBtnNewPointPair, activityPointCorrectLayoutFitMethod,
          activityPointCorrectSpinnerFitMethod, activityPointCorrectSpinnerTransformMethod,
          recyclerViewPointCorrect);
    }
    // Only the first gap is reported. For example, if both spinners are missing, the message names
    // activity_point_correct_spinner_fit_method, because that lookup runs first and breaks out
    // before the transform-method lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
