/*
 * Binds the views of one resection list item: a LinearLayout root holding ten body TextViews, one
 * title TextView and a delete image. Callers go through inflate, which inflates the layout and
 * hands the root to bind, or call bind directly on a view they already have. bind looks up each
 * child by id in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names that id. Only when every child is found does it call the private
 * constructor, so a binding never holds a null view.
 */
package com.solravo.device.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.device.ui.R;

public final class RecyclerviewItemSetupStationResectionBinding implements ViewBinding {
  /**
   * The layout root, cast to LinearLayout in bind and handed back unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every view field here, this is final and set once from bind's lookups, so it is non-null
   * for the binding's lifetime.
   */
  @NonNull
  public final TextView recyclerItemResectionBody1;

  @NonNull
  public final TextView recyclerItemResectionBody10;

  @NonNull
  public final TextView recyclerItemResectionBody2;

  @NonNull
  public final TextView recyclerItemResectionBody3;

  @NonNull
  public final TextView recyclerItemResectionBody4;

  @NonNull
  public final TextView recyclerItemResectionBody5;

  @NonNull
  public final TextView recyclerItemResectionBody6;

  @NonNull
  public final TextView recyclerItemResectionBody7;

  @NonNull
  public final TextView recyclerItemResectionBody8;

  @NonNull
  public final TextView recyclerItemResectionBody9;

  /**
   * The lookup result is assigned to an AppCompatImageView. The view with this id in the layout
   * must be of that type, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final AppCompatImageView recyclerItemResectionDelete;

  @NonNull
  public final TextView recyclerItemResectionTitle1;

  /**
   * Private, so bind is the only path that builds an instance, and it calls this only after all
   * twelve lookups succeed.
   */
  private RecyclerviewItemSetupStationResectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView recyclerItemResectionBody1, @NonNull TextView recyclerItemResectionBody10,
      @NonNull TextView recyclerItemResectionBody2, @NonNull TextView recyclerItemResectionBody3,
      @NonNull TextView recyclerItemResectionBody4, @NonNull TextView recyclerItemResectionBody5,
      @NonNull TextView recyclerItemResectionBody6, @NonNull TextView recyclerItemResectionBody7,
      @NonNull TextView recyclerItemResectionBody8, @NonNull TextView recyclerItemResectionBody9,
      @NonNull AppCompatImageView recyclerItemResectionDelete,
      @NonNull TextView recyclerItemResectionTitle1) {
    this.rootView = rootView;
    this.recyclerItemResectionBody1 = recyclerItemResectionBody1;
    this.recyclerItemResectionBody10 = recyclerItemResectionBody10;
    this.recyclerItemResectionBody2 = recyclerItemResectionBody2;
    this.recyclerItemResectionBody3 = recyclerItemResectionBody3;
    this.recyclerItemResectionBody4 = recyclerItemResectionBody4;
    this.recyclerItemResectionBody5 = recyclerItemResectionBody5;
    this.recyclerItemResectionBody6 = recyclerItemResectionBody6;
    this.recyclerItemResectionBody7 = recyclerItemResectionBody7;
    this.recyclerItemResectionBody8 = recyclerItemResectionBody8;
    this.recyclerItemResectionBody9 = recyclerItemResectionBody9;
    this.recyclerItemResectionDelete = recyclerItemResectionDelete;
    this.recyclerItemResectionTitle1 = recyclerItemResectionTitle1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received, so it is the same object the inflater produced
    // or the caller passed in.
    return rootView;
  }

  @NonNull
  public static RecyclerviewItemSetupStationResectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied. Inside a RecyclerView adapter, use the three-argument
    // form with the parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewItemSetupStationResectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent only
    // supplies layout params here, and attaching is done separately below.
    View root = inflater.inflate(R.layout.recyclerview_item_setup_station_resection, parent, false);
    // Passing true requires a non-null parent, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated views go through the same lookup and checks as views passed to bind by a caller.
    return bind(root);
  }

  @NonNull
  public static RecyclerviewItemSetupStationResectionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // The checks run in constructor-parameter order (body1, body10, body2 … body9, delete, title).
    // If several views are missing, only the first is reported.
    missingId: {
      id = R.id.recycler_item_resection_body1;
      TextView recyclerItemResectionBody1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemResectionBody1 == null) {
        break missingId;
      }

      id = R.id.recycler_item_resection_body10;
      TextView recyclerItemResectionBody10 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemResectionBody10 == null) {
        break missingId;
      }

      id = R.id.recycler_item_resection_body2;
      TextView recyclerItemResectionBody2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemResectionBody2 == null) {
        break missingId;
      }

      id = R.id.recycler_item_resection_body3;
      TextView recyclerItemResectionBody3 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemResectionBody3 == null) {
        break missingId;
      }

      id = R.id.recycler_item_resection_body4;
      TextView recyclerItemResectionBody4 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemResectionBody4 == null) {
        break missingId;
      }

      id = R.id.recycler_item_resection_body5;
      TextView recyclerItemResectionBody5 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemResectionBody5 == null) {
        break missingId;
      }

      id = R.id.recycler_item_resection_body6;
      TextView recyclerItemResectionBody6 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemResectionBody6 == null) {
        break missingId;
      }

      id = R.id.recycler_item_resection_body7;
      TextView recyclerItemResectionBody7 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemResectionBody7 == null) {
        break missingId;
      }

      id = R.id.recycler_item_resection_body8;
      TextView recyclerItemResectionBody8 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemResectionBody8 == null) {
        break missingId;
      }

      id = R.id.recycler_item_resection_body9;
      TextView recyclerItemResectionBody9 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemResectionBody9 == null) {
        break missingId;
      }

      id = R.id.recycler_item_resection_delete;
      AppCompatImageView recyclerItemResectionDelete = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemResectionDelete == null) {
        break missingId;
      }

      id = R.id.recycler_item_resection_title1;
      TextView recyclerItemResectionTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemResectionTitle1 == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other root type fails this cast with a
      // ClassCastException rather than the missing-view error.
      return new RecyclerviewItemSetupStationResectionBinding((LinearLayout) rootView,
          recyclerItemResectionBody1, recyclerItemResectionBody10, recyclerItemResectionBody2,
          recyclerItemResectionBody3, recyclerItemResectionBody4, recyclerItemResectionBody5,
          recyclerItemResectionBody6, recyclerItemResectionBody7, recyclerItemResectionBody8,
          recyclerItemResectionBody9, recyclerItemResectionDelete, recyclerItemResectionTitle1);
    }
    // getResourceName gives the full package:type/entry name of the id that broke out of the
    // block, so the message points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
