/*
 * Holds typed references to the views of the recyclerview_item_coordinate_system layout: an inner
 * LinearLayout named itemContent and two TextViews for a name and a description. Either inflate
 * overload reaches bind, which looks each view up once and fails fast with a NullPointerException
 * naming the first absent ID. Code that fills the layout can then set its text through the fields
 * without searching by ID.
 */
package com.solravo.device.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.device.ui.R;

public final class RecyclerviewItemCoordinateSystemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found by ID below the root, distinct from rootView. If the layout's root itself
   * carried this ID, the lookup would miss it and bind would throw.
   */
  @NonNull
  public final LinearLayout itemContent;

  @NonNull
  public final TextView recyclerviewItemSwipeCoordinateItemName;

  @NonNull
  public final TextView recyclerviewItemSwipeCoordinateSystemItemDescription;

  private RecyclerviewItemCoordinateSystemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemContent,
      @NonNull TextView recyclerviewItemSwipeCoordinateItemName,
      @NonNull TextView recyclerviewItemSwipeCoordinateSystemItemDescription) {
    this.rootView = rootView;
    this.itemContent = itemContent;
    this.recyclerviewItemSwipeCoordinateItemName = recyclerviewItemSwipeCoordinateItemName;
    this.recyclerviewItemSwipeCoordinateSystemItemDescription = recyclerviewItemSwipeCoordinateSystemItemDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewItemCoordinateSystemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container LayoutParams are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewItemCoordinateSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams here; attachToParent decides whether addView runs, and a
    // true value with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.recyclerview_item_coordinate_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewItemCoordinateSystemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      // itemContent is checked first, so it is the one reported when several of the three views
      // are absent.
      id = R.id.item_content;
      LinearLayout itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.recyclerview_item_swipe_coordinate_item_name;
      TextView recyclerviewItemSwipeCoordinateItemName = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewItemSwipeCoordinateItemName == null) {
        break missingId;
      }

      id = R.id.recyclerview_item_swipe_coordinate_system_item_description;
      TextView recyclerviewItemSwipeCoordinateSystemItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewItemSwipeCoordinateSystemItemDescription == null) {
        break missingId;
      }

      // Unlike the setting bindings, no named field repeats the root. The cast LinearLayout is
      // reachable only through getRoot, and a root of another class throws ClassCastException
      // here.
      return new RecyclerviewItemCoordinateSystemBinding((LinearLayout) rootView, itemContent,
          recyclerviewItemSwipeCoordinateItemName, recyclerviewItemSwipeCoordinateSystemItemDescription);
    }
    // Maps the failed int ID back to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
