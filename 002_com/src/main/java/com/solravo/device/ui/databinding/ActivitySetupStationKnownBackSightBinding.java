/*
 * Binds the child views of one inflated layout, whose root must be a LinearLayout, to typed public
 * final fields so callers can reach them without their own lookups. Callers enter through either
 * inflate overload, which inflates the layout, or through bind, which works on a view tree they
 * already have; both end in bind. bind looks up all 24 child ids in a fixed order and passes them
 * to the private constructor, which stores them once. If any id is absent, no object is built and
 * a NullPointerException names the first missing id.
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
 * Instances exist only through bind, so every non-null field of a live object points at a view
 * that was found in the same tree as rootView.
 */
public final class ActivitySetupStationKnownBackSightBinding implements ViewBinding {
  /**
   * Held so getRoot can return it. It is the same object handed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two Button fields, this one and the survey button, are looked up with the Button type, so
   * the layout must declare those ids as Button or a subclass of it.
   */
  @NonNull
  public final Button activitySetupStationKnownBackSightBtnApply;

  /**
   * The six AppCompatImageView fields come in numbered pairs (copy, open and paste with suffixes 1
   * and 2). Each field refers to its own view id.
   */
  @NonNull
  public final AppCompatImageView activitySetupStationKnownBackSightBtnCopy1;

  @NonNull
  public final AppCompatImageView activitySetupStationKnownBackSightBtnCopy2;

  @NonNull
  public final AppCompatImageView activitySetupStationKnownBackSightBtnOpen1;

  @NonNull
  public final AppCompatImageView activitySetupStationKnownBackSightBtnOpen2;

  @NonNull
  public final AppCompatImageView activitySetupStationKnownBackSightBtnPaste1;

  @NonNull
  public final AppCompatImageView activitySetupStationKnownBackSightBtnPaste2;

  @NonNull
  public final Button activitySetupStationKnownBackSightBtnSurvey;

  /**
   * This is the only field typed as plain EditText. The remaining 15 text fields use
   * MaterialEditText, and bind infers the lookup type from each local variable, so the layout must
   * use the matching class for each id.
   */
  @NonNull
  public final EditText activitySetupStationKnownBackSightEt0;

  /**
   * The six backsight fields (horizontal angle, name, vertical angle, X, Y, Z) are stored in the
   * constructor in that order, which follows the order bind looks them up.
   */
  @NonNull
  public final MaterialEditText activitySetupStationKnownBackSightMetBacksightHorAngle;

  @NonNull
  public final MaterialEditText activitySetupStationKnownBackSightMetBacksightName;

  @NonNull
  public final MaterialEditText activitySetupStationKnownBackSightMetBacksightVerAngle;

  @NonNull
  public final MaterialEditText activitySetupStationKnownBackSightMetBacksightX;

  @NonNull
  public final MaterialEditText activitySetupStationKnownBackSightMetBacksightY;

  @NonNull
  public final MaterialEditText activitySetupStationKnownBackSightMetBacksightZ;

  /**
   * These five MaterialEditText fields (design horizontal angle, Hi, both differences, slope
   * distance) sit between the backsight group and the station group in both bind and the
   * constructor.
   */
  @NonNull
  public final MaterialEditText activitySetupStationKnownBackSightMetDesignHorAngle;

  @NonNull
  public final MaterialEditText activitySetupStationKnownBackSightMetHi;

  @NonNull
  public final MaterialEditText activitySetupStationKnownBackSightMetHorAngleDifference;

  @NonNull
  public final MaterialEditText activitySetupStationKnownBackSightMetHorDistanceDifference;

  @NonNull
  public final MaterialEditText activitySetupStationKnownBackSightMetSlopeDistance;

  /**
   * The four station fields (name, X, Y, Z) are the last ones bind looks up. A station_z lookup
   * that succeeds therefore means all 24 views were found.
   */
  @NonNull
  public final MaterialEditText activitySetupStationKnownBackSightMetStationName;

  @NonNull
  public final MaterialEditText activitySetupStationKnownBackSightMetStationX;

  @NonNull
  public final MaterialEditText activitySetupStationKnownBackSightMetStationY;

  @NonNull
  public final MaterialEditText activitySetupStationKnownBackSightMetStationZ;

  /**
   * Private, so it can only be reached through bind. It takes the root plus 24 views in one fixed
   * order, and the argument list at the return in bind must keep that order. Two views of the same
   * type passed in swapped positions would still compile but would land in the wrong fields.
   */
  private ActivitySetupStationKnownBackSightBinding(@NonNull LinearLayout rootView,
      @NonNull Button activitySetupStationKnownBackSightBtnApply,
      @NonNull AppCompatImageView activitySetupStationKnownBackSightBtnCopy1,
      @NonNull AppCompatImageView activitySetupStationKnownBackSightBtnCopy2,
      @NonNull AppCompatImageView activitySetupStationKnownBackSightBtnOpen1,
      @NonNull AppCompatImageView activitySetupStationKnownBackSightBtnOpen2,
      @NonNull AppCompatImageView activitySetupStationKnownBackSightBtnPaste1,
      @NonNull AppCompatImageView activitySetupStationKnownBackSightBtnPaste2,
      @NonNull Button activitySetupStationKnownBackSightBtnSurvey,
      @NonNull EditText activitySetupStationKnownBackSightEt0,
      @NonNull MaterialEditText activitySetupStationKnownBackSightMetBacksightHorAngle,
      @NonNull MaterialEditText activitySetupStationKnownBackSightMetBacksightName,
      @NonNull MaterialEditText activitySetupStationKnownBackSightMetBacksightVerAngle,
      @NonNull MaterialEditText activitySetupStationKnownBackSightMetBacksightX,
      @NonNull MaterialEditText activitySetupStationKnownBackSightMetBacksightY,
      @NonNull MaterialEditText activitySetupStationKnownBackSightMetBacksightZ,
      @NonNull MaterialEditText activitySetupStationKnownBackSightMetDesignHorAngle,
      @NonNull MaterialEditText activitySetupStationKnownBackSightMetHi,
      @NonNull MaterialEditText activitySetupStationKnownBackSightMetHorAngleDifference,
      @NonNull MaterialEditText activitySetupStationKnownBackSightMetHorDistanceDifference,
      @NonNull MaterialEditText activitySetupStationKnownBackSightMetSlopeDistance,
      @NonNull MaterialEditText activitySetupStationKnownBackSightMetStationName,
      @NonNull MaterialEditText activitySetupStationKnownBackSightMetStationX,
      @NonNull MaterialEditText activitySetupStationKnownBackSightMetStationY,
      @NonNull MaterialEditText activitySetupStationKnownBackSightMetStationZ) {
    // Each parameter is stored unchanged. No null check happens here because bind has already
    // rejected every null before calling.
    this.rootView = rootView;
    this.activitySetupStationKnownBackSightBtnApply = activitySetupStationKnownBackSightBtnApply;
    this.activitySetupStationKnownBackSightBtnCopy1 = activitySetupStationKnownBackSightBtnCopy1;
    this.activitySetupStationKnownBackSightBtnCopy2 = activitySetupStationKnownBackSightBtnCopy2;
    this.activitySetupStationKnownBackSightBtnOpen1 = activitySetupStationKnownBackSightBtnOpen1;
    this.activitySetupStationKnownBackSightBtnOpen2 = activitySetupStationKnownBackSightBtnOpen2;
    this.activitySetupStationKnownBackSightBtnPaste1 = activitySetupStationKnownBackSightBtnPaste1;
    this.activitySetupStationKnownBackSightBtnPaste2 = activitySetupStationKnownBackSightBtnPaste2;
    this.activitySetupStationKnownBackSightBtnSurvey = activitySetupStationKnownBackSightBtnSurvey;
    this.activitySetupStationKnownBackSightEt0 = activitySetupStationKnownBackSightEt0;
    this.activitySetupStationKnownBackSightMetBacksightHorAngle = activitySetupStationKnownBackSightMetBacksightHorAngle;
    this.activitySetupStationKnownBackSightMetBacksightName = activitySetupStationKnownBackSightMetBacksightName;
    this.activitySetupStationKnownBackSightMetBacksightVerAngle = activitySetupStationKnownBackSightMetBacksightVerAngle;
    this.activitySetupStationKnownBackSightMetBacksightX = activitySetupStationKnownBackSightMetBacksightX;
    this.activitySetupStationKnownBackSightMetBacksightY = activitySetupStationKnownBackSightMetBacksightY;
    this.activitySetupStationKnownBackSightMetBacksightZ = activitySetupStationKnownBackSightMetBacksightZ;
    this.activitySetupStationKnownBackSightMetDesignHorAngle = activitySetupStationKnownBackSightMetDesignHorAngle;
    this.activitySetupStationKnownBackSightMetHi = activitySetupStationKnownBackSightMetHi;
    this.activitySetupStationKnownBackSightMetHorAngleDifference = activitySetupStationKnownBackSightMetHorAngleDifference;
    this.activitySetupStationKnownBackSightMetHorDistanceDifference = activitySetupStationKnownBackSightMetHorDistanceDifference;
    this.activitySetupStationKnownBackSightMetSlopeDistance = activitySetupStationKnownBackSightMetSlopeDistance;
    this.activitySetupStationKnownBackSightMetStationName = activitySetupStationKnownBackSightMetStationName;
    this.activitySetupStationKnownBackSightMetStationX = activitySetupStationKnownBackSightMetStationX;
    this.activitySetupStationKnownBackSightMetStationY = activitySetupStationKnownBackSightMetStationY;
    this.activitySetupStationKnownBackSightMetStationZ = activitySetupStationKnownBackSightMetStationZ;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, so callers get the LinearLayout
   * API without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The root is then inflated without
   * parent layout parameters and is not attached anywhere.
   */
  @NonNull
  public static ActivitySetupStationKnownBackSightBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. When it is true, the parent.addView call
   * dereferences parent.
   */
  @NonNull
  public static ActivitySetupStationKnownBackSightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false for attaching. parent is used here only so the
    // inflater can build layout parameters for the root, and attaching is done separately below so
    // bind still receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_setup_station_known_back_sight, parent, false);
    if (attachToParent) {
      // This runs before bind, so the root is already in parent even if bind then throws for a
      // missing view.
      parent.addView(root);
    }
    // Every inflate path ends in bind, so an inflated layout missing any required id fails here
    // rather than leaving null fields.
    return bind(root);
  }

  /**
   * Walks the 24 required ids in a fixed order and returns a binding only when all are present.
   * Otherwise it throws a NullPointerException built from the first absent id. A view whose class
   * does not match the local variable type fails earlier with a ClassCastException from the
   * generic lookup.
   */
  @NonNull
  public static ActivitySetupStationKnownBackSightBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id still in "id".
    int id;
    // Labeled block used as a forward jump. Any break leaves it and skips the return, so control
    // reaches the error-building lines after the block with id still holding the failing id.
    missingId: {
      // The id is assigned before its lookup, so after a failed lookup it still holds this view's
      // id. Moving the assignment after the null check would report the previous view's id
      // instead.
      id = R.id.activity_setup_station_known_back_sight_btn_apply;
      // findChildViewById searches the descendants of rootView for the id and returns null when
      // nothing matches. The result type is inferred from this Button variable.
      Button activitySetupStationKnownBackSightBtnApply = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationKnownBackSightBtnApply == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_known_back_sight_btn_copy1;
      AppCompatImageView activitySetupStationKnownBackSightBtnCopy1 = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationKnownBackSightBtnCopy1 == null) {
        break missingId;
      }

      // Example: if the layout lacks btn_copy2 but has btn_apply and btn_copy1, the first two
      // lookups pass, this one returns null, and the exception names the btn_copy2 resource. The
      // lookups after it never run.
      id = R.id.activity_setup_station_known_back_sight_btn_copy2;
      AppCompatImageView activitySetupStationKnownBackSightBtnCopy2 = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationKnownBackSightBtnCopy2 == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_known_back_sight_btn_open1;
      AppCompatImageView activitySetupStationKnownBackSightBtnOpen1 = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationKnownBackSightBtnOpen1 == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_known_back_sight_btn_open2;
      AppCompatImageView activitySetupStationKnownBackSightBtnOpen2 = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationKnownBackSightBtnOpen2 == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_known_back_sight_btn_paste1;
      AppCompatImageView activitySetupStationKnownBackSightBtnPaste1 = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationKnownBackSightBtnPaste1 == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_known_back_sight_btn_paste2;
      AppCompatImageView activitySetupStationKnownBackSightBtnPaste2 = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationKnownBackSightBtnPaste2 == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_known_back_sight_btn_survey;
      Button activitySetupStationKnownBackSightBtnSurvey = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationKnownBackSightBtnSurvey == null) {
        break missingId;
      }

      // The one lookup typed as EditText. The id et_0 must resolve to an EditText-compatible view.
      id = R.id.activity_setup_station_known_back_sight_et_0;
      EditText activitySetupStationKnownBackSightEt0 = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationKnownBackSightEt0 == null) {
        break missingId;
      }

      // From here on, the 15 lookups produce MaterialEditText locals. A view with one of these ids
      // that is not a MaterialEditText fails with a ClassCastException rather than this null
      // check.
      id = R.id.activity_setup_station_known_back_sight_met_backsight_hor_angle;
      MaterialEditText activitySetupStationKnownBackSightMetBacksightHorAngle = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationKnownBackSightMetBacksightHorAngle == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_known_back_sight_met_backsight_name;
      MaterialEditText activitySetupStationKnownBackSightMetBacksightName = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationKnownBackSightMetBacksightName == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_known_back_sight_met_backsight_ver_angle;
      MaterialEditText activitySetupStationKnownBackSightMetBacksightVerAngle = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationKnownBackSightMetBacksightVerAngle == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_known_back_sight_met_backsight_x;
      MaterialEditText activitySetupStationKnownBackSightMetBacksightX = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationKnownBackSightMetBacksightX == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_known_back_sight_met_backsight_y;
      MaterialEditText activitySetupStationKnownBackSightMetBacksightY = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationKnownBackSightMetBacksightY == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_known_back_sight_met_backsight_z;
      MaterialEditText activitySetupStationKnownBackSightMetBacksightZ = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationKnownBackSightMetBacksightZ == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_known_back_sight_met_design_hor_angle;
      MaterialEditText activitySetupStationKnownBackSightMetDesignHorAngle = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationKnownBackSightMetDesignHorAngle == null) {
        break missingId;
      }

      // The Hi lookup follows the same pattern. Its position in the sequence only matters for
      // which missing id gets reported first when several are missing.
      id = R.id.activity_setup_station_known_back_sight_met_hi;
      MaterialEditText activitySetupStationKnownBackSightMetHi = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationKnownBackSightMetHi == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_known_back_sight_met_hor_angle_difference;
      MaterialEditText activitySetupStationKnownBackSightMetHorAngleDifference = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationKnownBackSightMetHorAngleDifference == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_known_back_sight_met_hor_distance_difference;
      MaterialEditText activitySetupStationKnownBackSightMetHorDistanceDifference = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationKnownBackSightMetHorDistanceDifference == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_known_back_sight_met_slope_distance;
      MaterialEditText activitySetupStationKnownBackSightMetSlopeDistance = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationKnownBackSightMetSlopeDistance == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_known_back_sight_met_station_name;
      MaterialEditText activitySetupStationKnownBackSightMetStationName = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationKnownBackSightMetStationName == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_known_back_sight_met_station_x;
      MaterialEditText activitySetupStationKnownBackSightMetStationX = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationKnownBackSightMetStationX == null) {
        break missingId;
      }

      id = R.id.activity_setup_station_known_back_sight_met_station_y;
      MaterialEditText activitySetupStationKnownBackSightMetStationY = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationKnownBackSightMetStationY == null) {
        break missingId;
      }

      // The last required lookup. Passing this check means all 24 locals are non-null.
      id = R.id.activity_setup_station_known_back_sight_met_station_z;
      MaterialEditText activitySetupStationKnownBackSightMetStationZ = ViewBindings.findChildViewById(rootView, id);
      if (activitySetupStationKnownBackSightMetStationZ == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here, after all lookups succeed, so a layout with a
      // different root type fails with a ClassCastException only once every child id was found.
      // The arguments follow the constructor's parameter order.
      return new ActivitySetupStationKnownBackSightBinding((LinearLayout) rootView, activitySetupStationKnownBackSightBtnApply, activitySetupStationKnownBackSightBtnCopy1, activitySetupStationKnownBackSightBtnCopy2, activitySetupStationKnownBackSightBtnOpen1, activitySetupStationKnownBackSightBtnOpen2, activitySetupStationKnownBackSightBtnPaste1, activitySetupStationKnownBackSightBtnPaste2, activitySetupStationKnownBackSightBtnSurvey, activitySetupStationKnownBackSightEt0, activitySetupStationKnownBackSightMetBacksightHorAngle, activitySetupStationKnownBackSightMetBacksightName, activitySetupStationKnownBackSightMetBacksightVerAngle, activitySetupStationKnownBackSightMetBacksightX, activitySetupStationKnownBackSightMetBacksightY, activitySetupStationKnownBackSightMetBacksightZ, activitySetupStationKnownBackSightMetDesignHorAngle, activitySetupStationKnownBackSightMetHi, activitySetupStationKnownBackSightMetHorAngleDifference, activitySetupStationKnownBackSightMetHorDistanceDifference, activitySetupStationKnownBackSightMetSlopeDistance, activitySetupStationKnownBackSightMetStationName, activitySetupStationKnownBackSightMetStationX, activitySetupStationKnownBackSightMetStationY, activitySetupStationKnownBackSightMetStationZ);
    }
    // Reached only through a break. getResourceName turns the stored int id back into a name of
    // the form package:type/entry, for example something ending in
    // id/activity_setup_station_known_back_sight_btn_copy2.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers receive either a fully populated
    // binding or an exception, never a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
