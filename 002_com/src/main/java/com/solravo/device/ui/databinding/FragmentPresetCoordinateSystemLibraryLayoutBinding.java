/*
 * Gives typed access to the five views of the preset coordinate system library layout, whose root
 * is a ConstraintLayout. Callers either inflate the layout through inflate, which always ends in
 * bind, or pass an already inflated tree to bind. bind looks up every view before it calls the
 * private constructor, so a returned instance holds all five views.
 */
package com.solravo.device.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.device.ui.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public final class FragmentPresetCoordinateSystemLibraryLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind's cast makes sure it is a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialEditText etFilter;

  @NonNull
  public final LinearLayoutCompat layoutCountry;

  @NonNull
  public final FrameLayout layoutFilter;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvCountry;

  private FragmentPresetCoordinateSystemLibraryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialEditText etFilter, @NonNull LinearLayoutCompat layoutCountry,
      @NonNull FrameLayout layoutFilter, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvCountry) {
    this.rootView = rootView;
    this.etFilter = etFilter;
    this.layoutCountry = layoutCountry;
    this.layoutFilter = layoutFilter;
    this.recyclerView = recyclerView;
    this.tvCountry = tvCountry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPresetCoordinateSystemLibraryLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPresetCoordinateSystemLibraryLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When attachToParent is true, addView attaches the
    // root below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_preset_coordinate_system_library_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPresetCoordinateSystemLibraryLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    // Any break leaves this block with id still holding the lookup that failed, and only then do
    // the lines after the block run. Lookups follow the alphabetical order of ids, so if
    // layout_filter and tv_country are both missing, the message names layout_filter.
    missingId: {
      id = R.id.et_filter;
      // The result is cast to MaterialEditText on assignment, so a view with this id but another
      // type throws ClassCastException instead of breaking out.
      MaterialEditText etFilter = ViewBindings.findChildViewById(rootView, id);
      if (etFilter == null) {
        break missingId;
      }

      id = R.id.layout_country;
      LinearLayoutCompat layoutCountry = ViewBindings.findChildViewById(rootView, id);
      if (layoutCountry == null) {
        break missingId;
      }

      id = R.id.layout_filter;
      FrameLayout layoutFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_country;
      AppCompatTextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      // The root cast runs only after every child is found, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new FragmentPresetCoordinateSystemLibraryLayoutBinding((ConstraintLayout) rootView, etFilter,
          layoutCountry, layoutFilter, recyclerView, tvCountry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
