/*
 * Binds the activity_coordinate_system layout: either inflate overload inflates it and passes the
 * root to bind, which finds three Buttons, a FrameLayout and a LinearLayout beneath it and stores
 * them in final fields. If any of the five is missing, bind throws a NullPointerException naming
 * that id, so a returned binding has no null fields.
 */
package com.solravo.device.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.device.ui.R;

public final class ActivityCoordinateSystemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button activityCoordinateSystemBtnAccept;

  @NonNull
  public final Button activityCoordinateSystemBtnCalc;

  @NonNull
  public final Button activityCoordinateSystemBtnQuit;

  /**
   * Held as a plain FrameLayout; the binding places nothing into it.
   */
  @NonNull
  public final FrameLayout activityCoordinateSystemFragment;

  /**
   * Unlike the other fields, its id carries no layout prefix, so its lookup uses
   * R.id.bottom_layout directly.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  private ActivityCoordinateSystemBinding(@NonNull LinearLayout rootView,
      @NonNull Button activityCoordinateSystemBtnAccept,
      @NonNull Button activityCoordinateSystemBtnCalc,
      @NonNull Button activityCoordinateSystemBtnQuit,
      @NonNull FrameLayout activityCoordinateSystemFragment, @NonNull LinearLayout bottomLayout) {
    this.rootView = rootView;
    this.activityCoordinateSystemBtnAccept = activityCoordinateSystemBtnAccept;
    this.activityCoordinateSystemBtnCalc = activityCoordinateSystemBtnCalc;
    this.activityCoordinateSystemBtnQuit = activityCoordinateSystemBtnQuit;
    this.activityCoordinateSystemFragment = activityCoordinateSystemFragment;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoordinateSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoordinateSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens just below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_coordinate_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run accept, calc, quit, fragment container, then bottom_layout, so if both the calc
   * button and bottom_layout are absent, only the calc id appears in the message. The root must be
   * a LinearLayout or the cast at the return fails.
   */
  @NonNull
  public static ActivityCoordinateSystemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view, so the failing id is reported below.
    int id;
    missingId: {
      id = R.id.activity_coordinate_system_btn_accept;
      Button activityCoordinateSystemBtnAccept = ViewBindings.findChildViewById(rootView, id);
      if (activityCoordinateSystemBtnAccept == null) {
        break missingId;
      }

      id = R.id.activity_coordinate_system_btn_calc;
      Button activityCoordinateSystemBtnCalc = ViewBindings.findChildViewById(rootView, id);
      if (activityCoordinateSystemBtnCalc == null) {
        break missingId;
      }

      id = R.id.activity_coordinate_system_btn_quit;
      Button activityCoordinateSystemBtnQuit = ViewBindings.findChildViewById(rootView, id);
      if (activityCoordinateSystemBtnQuit == null) {
        break missingId;
      }

      id = R.id.activity_coordinate_system_fragment;
      FrameLayout activityCoordinateSystemFragment = ViewBindings.findChildViewById(rootView, id);
      if (activityCoordinateSystemFragment == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views.
      return new ActivityCoordinateSystemBinding((LinearLayout) rootView,
          activityCoordinateSystemBtnAccept, activityCoordinateSystemBtnCalc,
          activityCoordinateSystemBtnQuit, activityCoordinateSystemFragment, bottomLayout);
    }
    // Converts the last assigned id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
