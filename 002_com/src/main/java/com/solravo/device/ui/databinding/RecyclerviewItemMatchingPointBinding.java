/*
 * Gives typed access to the views of the recyclerview_item_matching_point layout: a delete image,
 * a name, six X/Y/Z text fields in 1 and 2 pairs, and two UseH/UseV text fields. Both inflate
 * overloads delegate to bind, which resolves the ten views in a fixed order. It stops at the first
 * ID that is absent and reports it through a NullPointerException; otherwise every field is set.
 * The root must be a LinearLayout, and getRoot returns it unchanged.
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

public final class RecyclerviewItemMatchingPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The one non-TextView child. The generic lookup result is cast to AppCompatImageView at
   * assignment, so a layout view of another class fails with ClassCastException there.
   */
  @NonNull
  public final AppCompatImageView recyclerItemMatchingPointDelete;

  @NonNull
  public final TextView recyclerItemMatchingPointName;

  /**
   * X1 through Z2 form three pairs. bind looks them up and passes them as x1, x2, y1, y2, z1, z2,
   * so the pairs stay adjacent in every argument list.
   */
  @NonNull
  public final TextView recyclerItemMatchingPointX1;

  @NonNull
  public final TextView recyclerItemMatchingPointX2;

  @NonNull
  public final TextView recyclerItemMatchingPointY1;

  @NonNull
  public final TextView recyclerItemMatchingPointY2;

  @NonNull
  public final TextView recyclerItemMatchingPointZ1;

  @NonNull
  public final TextView recyclerItemMatchingPointZ2;

  @NonNull
  public final TextView recyclerItemMatchingUseH;

  @NonNull
  public final TextView recyclerItemMatchingUseV;

  /**
   * Nine consecutive TextView parameters are matched by position only. Exchanging, say, X2 and Y1
   * in the call from bind still compiles but shows each value in the other's view.
   */
  private RecyclerviewItemMatchingPointBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView recyclerItemMatchingPointDelete,
      @NonNull TextView recyclerItemMatchingPointName, @NonNull TextView recyclerItemMatchingPointX1,
      @NonNull TextView recyclerItemMatchingPointX2, @NonNull TextView recyclerItemMatchingPointY1,
      @NonNull TextView recyclerItemMatchingPointY2, @NonNull TextView recyclerItemMatchingPointZ1,
      @NonNull TextView recyclerItemMatchingPointZ2, @NonNull TextView recyclerItemMatchingUseH,
      @NonNull TextView recyclerItemMatchingUseV) {
    this.rootView = rootView;
    this.recyclerItemMatchingPointDelete = recyclerItemMatchingPointDelete;
    this.recyclerItemMatchingPointName = recyclerItemMatchingPointName;
    this.recyclerItemMatchingPointX1 = recyclerItemMatchingPointX1;
    this.recyclerItemMatchingPointX2 = recyclerItemMatchingPointX2;
    this.recyclerItemMatchingPointY1 = recyclerItemMatchingPointY1;
    this.recyclerItemMatchingPointY2 = recyclerItemMatchingPointY2;
    this.recyclerItemMatchingPointZ1 = recyclerItemMatchingPointZ1;
    this.recyclerItemMatchingPointZ2 = recyclerItemMatchingPointZ2;
    this.recyclerItemMatchingUseH = recyclerItemMatchingUseH;
    this.recyclerItemMatchingUseV = recyclerItemMatchingUseV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewItemMatchingPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience path: no parent for LayoutParams and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewItemMatchingPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root the parent's LayoutParams
    // without adding it. Only a true attachToParent adds it, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview_item_matching_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewItemMatchingPointBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      // The delete view is checked first and the UseV text last. With both the name and UseH views
      // absent, the exception reports the name view.
      id = R.id.recycler_item_matching_point_delete;
      AppCompatImageView recyclerItemMatchingPointDelete = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemMatchingPointDelete == null) {
        break missingId;
      }

      id = R.id.recycler_item_matching_point_name;
      TextView recyclerItemMatchingPointName = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemMatchingPointName == null) {
        break missingId;
      }

      id = R.id.recycler_item_matching_point_x1;
      TextView recyclerItemMatchingPointX1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemMatchingPointX1 == null) {
        break missingId;
      }

      id = R.id.recycler_item_matching_point_x2;
      TextView recyclerItemMatchingPointX2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemMatchingPointX2 == null) {
        break missingId;
      }

      id = R.id.recycler_item_matching_point_y1;
      TextView recyclerItemMatchingPointY1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemMatchingPointY1 == null) {
        break missingId;
      }

      id = R.id.recycler_item_matching_point_y2;
      TextView recyclerItemMatchingPointY2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemMatchingPointY2 == null) {
        break missingId;
      }

      id = R.id.recycler_item_matching_point_z1;
      TextView recyclerItemMatchingPointZ1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemMatchingPointZ1 == null) {
        break missingId;
      }

      id = R.id.recycler_item_matching_point_z2;
      TextView recyclerItemMatchingPointZ2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemMatchingPointZ2 == null) {
        break missingId;
      }

      // UseH and UseV are looked up after the six coordinate views, so they are reported only when
      // all earlier views exist.
      id = R.id.recycler_item_matching_use_h;
      TextView recyclerItemMatchingUseH = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemMatchingUseH == null) {
        break missingId;
      }

      id = R.id.recycler_item_matching_use_v;
      TextView recyclerItemMatchingUseV = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemMatchingUseV == null) {
        break missingId;
      }

      // The argument order mirrors the lookup order above and the constructor's parameter list. A
      // root that is not a LinearLayout throws ClassCastException at this cast.
      return new RecyclerviewItemMatchingPointBinding((LinearLayout) rootView,
          recyclerItemMatchingPointDelete, recyclerItemMatchingPointName, recyclerItemMatchingPointX1,
          recyclerItemMatchingPointX2, recyclerItemMatchingPointY1, recyclerItemMatchingPointY2,
          recyclerItemMatchingPointZ1, recyclerItemMatchingPointZ2, recyclerItemMatchingUseH,
          recyclerItemMatchingUseV);
    }
    // The id variable still holds the ID whose lookup returned null, so its resource name
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
