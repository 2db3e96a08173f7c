/*
 * Binds the activity_preset_coordinate_system layout: a LinearLayout root with two buttons and a
 * RecyclerView. inflate creates the views and delegates to bind, and bind resolves the three
 * children by ID. bind returns an instance only when all three exist and throws otherwise. After
 * that, callers read the public final fields with no null checks.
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

public final class ActivityPresetCoordinateSystemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button activityCoordinateSystemLibraryBtnChoose;

  @NonNull
  public final Button activityCoordinateSystemLibraryBtnNext;

  @NonNull
  public final RecyclerView recyclerViewCoordinateSystem;

  /**
   * Called only from bind, once every child has been found, so no argument here is null.
   */
  private ActivityPresetCoordinateSystemBinding(@NonNull LinearLayout rootView,
      @NonNull Button activityCoordinateSystemLibraryBtnChoose,
      @NonNull Button activityCoordinateSystemLibraryBtnNext,
      @NonNull RecyclerView recyclerViewCoordinateSystem) {
    this.rootView = rootView;
    this.activityCoordinateSystemLibraryBtnChoose = activityCoordinateSystemLibraryBtnChoose;
    this.activityCoordinateSystemLibraryBtnNext = activityCoordinateSystemLibraryBtnNext;
    this.recyclerViewCoordinateSystem = recyclerViewCoordinateSystem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPresetCoordinateSystemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a parent and returns the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPresetCoordinateSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching is left to addView, which
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_preset_coordinate_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPresetCoordinateSystemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.activity_coordinate_system_library_btn_choose;
      Button activityCoordinateSystemLibraryBtnChoose = ViewBindings.findChildViewById(rootView, id);
      if (activityCoordinateSystemLibraryBtnChoose == null) {
        break missingId;
      }

      id = R.id.activity_coordinate_system_library_btn_next;
      Button activityCoordinateSystemLibraryBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (activityCoordinateSystemLibraryBtnNext == null) {
        break missingId;
      }

      // Last of the three lookups. Getting past it means both buttons and the list were all found.
      id = R.id.recycler_view_coordinate_system;
      RecyclerView recyclerViewCoordinateSystem = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCoordinateSystem == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout.
      return new ActivityPresetCoordinateSystemBinding((LinearLayout) rootView,
          activityCoordinateSystemLibraryBtnChoose, activityCoordinateSystemLibraryBtnNext,
          recyclerViewCoordinateSystem);
    }
    // For example, if only the next button is missing, the choose lookup succeeds and id is left
    // as activity_coordinate_system_library_btn_next. The exception then names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
