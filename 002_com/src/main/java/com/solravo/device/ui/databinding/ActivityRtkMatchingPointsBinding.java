/*
 * Binds the activity_rtk_matching_points layout: a LinearLayout root with sixteen children. They
 * are two Buttons, two AppCompatImageViews, two CheckBoxes, a plain EditText, seven
 * MaterialEditText fields, a NumberProgressBar and a TextView. inflate creates the tree and passes
 * its root to bind. bind finds each child by ID in field order and gives up at the first one that
 * is missing. Every instance therefore carries sixteen non-null, final child references, and the
 * constructor's argument order must match the order of bind's final call.
 */
package com.solravo.device.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.device.ui.R;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.rengwuxian.materialedittext.MaterialEditText;

public final class ActivityRtkMatchingPointsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button activityRtkMatchingPointsBtnCollect;

  /**
   * Typed as AppCompatImageView, not Button, so the layout must declare a view of that class, or
   * one that can be cast to it, under this ID.
   */
  @NonNull
  public final AppCompatImageView activityRtkMatchingPointsBtnOpen1;

  @NonNull
  public final AppCompatImageView activityRtkMatchingPointsBtnOpen2;

  @NonNull
  public final Button activityRtkMatchingPointsBtnSave;

  @NonNull
  public final CheckBox activityRtkMatchingPointsCbUseHorizontal;

  @NonNull
  public final CheckBox activityRtkMatchingPointsCbUseVertical;

  /**
   * Unlike the seven fields below, this is a plain EditText.
   */
  @NonNull
  public final EditText activityRtkMatchingPointsEt0;

  /**
   * First of seven MaterialEditText fields, bound in the order B, H, L, Name, X, Y, Z.
   */
  @NonNull
  public final MaterialEditText activityRtkMatchingPointsMetB;

  @NonNull
  public final MaterialEditText activityRtkMatchingPointsMetH;

  @NonNull
  public final MaterialEditText activityRtkMatchingPointsMetL;

  @NonNull
  public final MaterialEditText activityRtkMatchingPointsMetName;

  @NonNull
  public final MaterialEditText activityRtkMatchingPointsMetX;

  @NonNull
  public final MaterialEditText activityRtkMatchingPointsMetY;

  @NonNull
  public final MaterialEditText activityRtkMatchingPointsMetZ;

  /**
   * The view at this ID must be a NumberProgressBar, or the assignment in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final NumberProgressBar activityRtkMatchingPointsProgressbar;

  @NonNull
  public final TextView activityRtkMatchingPointsTvInputExplain;

  /**
   * Seventeen parameters, including the root. Several neighbours share a type, such as the seven
   * MaterialEditTexts, so swapping two of them in the call from bind still compiles but wires the
   * wrong view into a field.
   */
  private ActivityRtkMatchingPointsBinding(@NonNull LinearLayout rootView,
      @NonNull Button activityRtkMatchingPointsBtnCollect,
      @NonNull AppCompatImageView activityRtkMatchingPointsBtnOpen1,
      @NonNull AppCompatImageView activityRtkMatchingPointsBtnOpen2,
      @NonNull Button activityRtkMatchingPointsBtnSave,
      @NonNull CheckBox activityRtkMatchingPointsCbUseHorizontal,
      @NonNull CheckBox activityRtkMatchingPointsCbUseVertical,
      @NonNull EditText activityRtkMatchingPointsEt0,
      @NonNull MaterialEditText activityRtkMatchingPointsMetB,
      @NonNull MaterialEditText activityRtkMatchingPointsMetH,
      @NonNull MaterialEditText activityRtkMatchingPointsMetL,
      @NonNull MaterialEditText activityRtkMatchingPointsMetName,
      @NonNull MaterialEditText activityRtkMatchingPointsMetX,
      @NonNull MaterialEditText activityRtkMatchingPointsMetY,
      @NonNull MaterialEditText activityRtkMatchingPointsMetZ,
      @NonNull NumberProgressBar activityRtkMatchingPointsProgressbar,
      @NonNull TextView activityRtkMatchingPointsTvInputExplain) {
    this.rootView = rootView;
    this.activityRtkMatchingPointsBtnCollect = activityRtkMatchingPointsBtnCollect;
    this.activityRtkMatchingPointsBtnOpen1 = activityRtkMatchingPointsBtnOpen1;
    this.activityRtkMatchingPointsBtnOpen2 = activityRtkMatchingPointsBtnOpen2;
    this.activityRtkMatchingPointsBtnSave = activityRtkMatchingPointsBtnSave;
    this.activityRtkMatchingPointsCbUseHorizontal = activityRtkMatchingPointsCbUseHorizontal;
    this.activityRtkMatchingPointsCbUseVertical = activityRtkMatchingPointsCbUseVertical;
    this.activityRtkMatchingPointsEt0 = activityRtkMatchingPointsEt0;
    this.activityRtkMatchingPointsMetB = activityRtkMatchingPointsMetB;
    this.activityRtkMatchingPointsMetH = activityRtkMatchingPointsMetH;
    this.activityRtkMatchingPointsMetL = activityRtkMatchingPointsMetL;
    this.activityRtkMatchingPointsMetName = activityRtkMatchingPointsMetName;
    this.activityRtkMatchingPointsMetX = activityRtkMatchingPointsMetX;
    this.activityRtkMatchingPointsMetY = activityRtkMatchingPointsMetY;
    this.activityRtkMatchingPointsMetZ = activityRtkMatchingPointsMetZ;
    this.activityRtkMatchingPointsProgressbar = activityRtkMatchingPointsProgressbar;
    this.activityRtkMatchingPointsTvInputExplain = activityRtkMatchingPointsTvInputExplain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRtkMatchingPointsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRtkMatchingPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied only through the addView below, so passing true with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.activity_rtk_matching_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRtkMatchingPointsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each of the sixteen lookups writes its ID into id before it searches. After a break, id
    // therefore identifies the exact lookup that failed.
    missingId: {
      id = R.id.activity_rtk_matching_points_btn_collect;
      Button activityRtkMatchingPointsBtnCollect = ViewBindings.findChildViewById(rootView, id);
      if (activityRtkMatchingPointsBtnCollect == null) {
        break missingId;
      }

      id = R.id.activity_rtk_matching_points_btn_open1;
      // findChildViewById is generic, so the cast to AppCompatImageView happens on this
      // assignment. A view of an unrelated class throws a ClassCastException rather than being
      // reported as missing.
      AppCompatImageView activityRtkMatchingPointsBtnOpen1 = ViewBindings.findChildViewById(rootView, id);
      if (activityRtkMatchingPointsBtnOpen1 == null) {
        break missingId;
      }

      id = R.id.activity_rtk_matching_points_btn_open2;
      AppCompatImageView activityRtkMatchingPointsBtnOpen2 = ViewBindings.findChildViewById(rootView, id);
      if (activityRtkMatchingPointsBtnOpen2 == null) {
        break missingId;
      }

      id = R.id.activity_rtk_matching_points_btn_save;
      Button activityRtkMatchingPointsBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (activityRtkMatchingPointsBtnSave == null) {
        break missingId;
      }

      id = R.id.activity_rtk_matching_points_cb_use_horizontal;
      CheckBox activityRtkMatchingPointsCbUseHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (activityRtkMatchingPointsCbUseHorizontal == null) {
        break missingId;
      }

      id = R.id.activity_rtk_matching_points_cb_use_vertical;
      CheckBox activityRtkMatchingPointsCbUseVertical = ViewBindings.findChildViewById(rootView, id);
      if (activityRtkMatchingPointsCbUseVertical == null) {
        break missingId;
      }

      id = R.id.activity_rtk_matching_points_et_0;
      // This lookup is typed as a plain EditText, unlike the MaterialEditText lookups that follow.
      EditText activityRtkMatchingPointsEt0 = ViewBindings.findChildViewById(rootView, id);
      if (activityRtkMatchingPointsEt0 == null) {
        break missingId;
      }

      id = R.id.activity_rtk_matching_points_met_b;
      MaterialEditText activityRtkMatchingPointsMetB = ViewBindings.findChildViewById(rootView, id);
      if (activityRtkMatchingPointsMetB == null) {
        break missingId;
      }

      id = R.id.activity_rtk_matching_points_met_h;
      MaterialEditText activityRtkMatchingPointsMetH = ViewBindings.findChildViewById(rootView, id);
      if (activityRtkMatchingPointsMetH == null) {
        break missingId;
      }

      id = R.id.activity_rtk_matching_points_met_l;
      MaterialEditText activityRtkMatchingPointsMetL = ViewBindings.findChildViewById(rootView, id);
      if (activityRtkMatchingPointsMetL == null) {
        break missingId;
      }

      id = R.id.activity_rtk_matching_points_met_name;
      MaterialEditText activityRtkMatchingPointsMetName = ViewBindings.findChildViewById(rootView, id);
      if (activityRtkMatchingPointsMetName == null) {
        break missingId;
      }

      id = R.id.activity_rtk_matching_points_met_x;
      MaterialEditText activityRtkMatchingPointsMetX = ViewBindings.findChildViewById(rootView, id);
      if (activityRtkMatchingPointsMetX == null) {
        break missingId;
      }

      id = R.id.activity_rtk_matching_points_met_y;
      MaterialEditText activityRtkMatchingPointsMetY = ViewBindings.findChildViewById(rootView, id);
      if (activityRtkMatchingPointsMetY == null) {
        break missingId;
      }

      id = R.id.activity_rtk_matching_points_met_z;
      MaterialEditText activityRtkMatchingPointsMetZ = ViewBindings.findChildViewById(rootView, id);
      if (activityRtkMatchingPointsMetZ == null) {
        break missingId;
      }

      id = R.id.activity_rtk_matching_points_progressbar;
      // The third-party progress bar class is resolved the same way as the platform widgets,
      // through the generic cast on assignment.
      NumberProgressBar activityRtkMatchingPointsProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (activityRtkMatchingPointsProgressbar == null) {
        break missingId;
      }

      id = R.id.activity_rtk_matching_points_tv_input_explain;
      // Last lookup. If it succeeds, all sixteen children exist and the constructor call below
      // runs.
      TextView activityRtkMatchingPointsTvInputExplain = ViewBindings.findChildViewById(rootView, id);
      if (activityRtkMatchingPointsTvInputExplain == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly, and the root cast expects the
      // layout's top element to be a LinearLayout.
      return new ActivityRtkMatchingPointsBinding((LinearLayout) rootView,
          activityRtkMatchingPointsBtnCollect, activityRtkMatchingPointsBtnOpen1,
          activityRtkMatchingPointsBtnOpen2, activityRtkMatchingPointsBtnSave,
          activityRtkMatchingPointsCbUseHorizontal, activityRtkMatchingPointsCbUseVertical,
          activityRtkMatchingPointsEt0, activityRtkMatchingPointsMetB,
          activityRtkMatchingPointsMetH, activityRtkMatchingPointsMetL,
          activityRtkMatchingPointsMetName, activityRtkMatchingPointsMetX,
          activityRtkMatchingPointsMetY, activityRtkMatchingPointsMetZ,
          activityRtkMatchingPointsProgressbar, activityRtkMatchingPointsTvInputExplain);
    }
    // For example, if the progress bar is absent, the first fourteen lookups succeed and id stays
    // at activity_rtk_matching_points_progressbar. The text view is then never searched, and the
    // exception names the progress bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
