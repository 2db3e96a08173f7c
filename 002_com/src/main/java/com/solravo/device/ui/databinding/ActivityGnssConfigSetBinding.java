/*
 * Binds the views of the activity_gnss_config_set layout: a LinearLayout root that holds three
 * buttons and a RecyclerView. A caller either inflates the layout through inflate, which hands the
 * new root to bind, or passes a root it already has straight to bind. bind finds each child by ID
 * in a fixed order and builds the binding only when all four are found. As a result, every public
 * field of an instance is non-null and stays fixed for the life of that instance.
 */
package com.solravo.device.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.device.ui.R;

public final class ActivityGnssConfigSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button activityGnssConfigSetApply;

  @NonNull
  public final Button activityGnssConfigSetCreate;

  @NonNull
  public final Button activityGnssConfigSetStopStatic;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only bind calls this, and only after each argument has been found, which is what keeps the
   * NonNull fields true.
   */
  private ActivityGnssConfigSetBinding(@NonNull LinearLayout rootView,
      @NonNull Button activityGnssConfigSetApply, @NonNull Button activityGnssConfigSetCreate,
      @NonNull Button activityGnssConfigSetStopStatic, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.activityGnssConfigSetApply = activityGnssConfigSetApply;
    this.activityGnssConfigSetCreate = activityGnssConfigSetCreate;
    this.activityGnssConfigSetStopStatic = activityGnssConfigSetStopStatic;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGnssConfigSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the returned root has no
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGnssConfigSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it, and attaching is
    // always done by the addView below. For that reason attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_gnss_config_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGnssConfigSetBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.activity_gnss_config_set_apply;
      Button activityGnssConfigSetApply = ViewBindings.findChildViewById(rootView, id);
      if (activityGnssConfigSetApply == null) {
        break missingId;
      }

      id = R.id.activity_gnss_config_set_create;
      Button activityGnssConfigSetCreate = ViewBindings.findChildViewById(rootView, id);
      if (activityGnssConfigSetCreate == null) {
        break missingId;
      }

      id = R.id.activity_gnss_config_set_stop_static;
      Button activityGnssConfigSetStopStatic = ViewBindings.findChildViewById(rootView, id);
      if (activityGnssConfigSetStopStatic == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout, and it runs only after all four
      // lookups have succeeded.
      return new ActivityGnssConfigSetBinding((LinearLayout) rootView, activityGnssConfigSetApply,
          activityGnssConfigSetCreate, activityGnssConfigSetStopStatic, recyclerView);
    }
    // getResourceName turns the numeric ID into the form package:id/entry. For example, if the
    // apply button is present but the create button is missing, the message ends in
    // :id/activity_gnss_config_set_create.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
