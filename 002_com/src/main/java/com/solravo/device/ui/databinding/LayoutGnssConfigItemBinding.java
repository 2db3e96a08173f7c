/*
 * Binds the views of layout_gnss_config_item under a RecyclerItemView root: a title, six
 * dataFormat text views, edit and delete text views, an ImageView, and the layoutLeft and slide
 * LinearLayouts. inflate inflates without attaching, optionally adds the root to parent, and hands
 * that root to bind. bind resolves all twelve views by id in a fixed order and throws
 * NullPointerException naming the first missing id. A binding therefore exists only with every
 * field set.
 */
package com.solravo.device.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.device.ui.R;
import com.solravo.device.ui.widget.RecyclerItemView;

public final class LayoutGnssConfigItemBinding implements ViewBinding {
  /**
   * Typed as RecyclerItemView, so bind requires the layout's root to be that class and getRoot
   * returns it without a cast.
   */
  @NonNull
  private final RecyclerItemView rootView;

  /**
   * The six dataFormat fields are separate fields matched one to one with ids dataFormat1 through
   * dataFormat6. Adding another needs a new field, constructor parameter and lookup here.
   */
  @NonNull
  public final TextView dataFormat1;

  @NonNull
  public final TextView dataFormat2;

  @NonNull
  public final TextView dataFormat3;

  @NonNull
  public final TextView dataFormat4;

  @NonNull
  public final TextView dataFormat5;

  @NonNull
  public final TextView dataFormat6;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView edit;

  @NonNull
  public final ImageView ivSelectChoose;

  @NonNull
  public final LinearLayout layoutLeft;

  @NonNull
  public final LinearLayout slide;

  @NonNull
  public final TextView title;

  private LayoutGnssConfigItemBinding(@NonNull RecyclerItemView rootView,
      @NonNull TextView dataFormat1, @NonNull TextView dataFormat2, @NonNull TextView dataFormat3,
      @NonNull TextView dataFormat4, @NonNull TextView dataFormat5, @NonNull TextView dataFormat6,
      @NonNull TextView delete, @NonNull TextView edit, @NonNull ImageView ivSelectChoose,
      @NonNull LinearLayout layoutLeft, @NonNull LinearLayout slide, @NonNull TextView title) {
    this.rootView = rootView;
    this.dataFormat1 = dataFormat1;
    this.dataFormat2 = dataFormat2;
    this.dataFormat3 = dataFormat3;
    this.dataFormat4 = dataFormat4;
    this.dataFormat5 = dataFormat5;
    this.dataFormat6 = dataFormat6;
    this.delete = delete;
    this.edit = edit;
    this.ivSelectChoose = ivSelectChoose;
    this.layoutLeft = layoutLeft;
    this.slide = slide;
    this.title = title;
  }

  @Override
  @NonNull
  public RecyclerItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGnssConfigItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach false keeps the returned view the item root rather than parent, which
   * bind needs for its RecyclerItemView cast. parent still supplies layout params, and it must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static LayoutGnssConfigItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_gnss_config_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RecyclerItemView holding all twelve ids. Even with every id present, a root
   * of another class fails with ClassCastException at the constructor call.
   */
  @NonNull
  public static LayoutGnssConfigItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.dataFormat1;
      TextView dataFormat1 = ViewBindings.findChildViewById(rootView, id);
      if (dataFormat1 == null) {
        break missingId;
      }

      id = R.id.dataFormat2;
      TextView dataFormat2 = ViewBindings.findChildViewById(rootView, id);
      if (dataFormat2 == null) {
        break missingId;
      }

      id = R.id.dataFormat3;
      TextView dataFormat3 = ViewBindings.findChildViewById(rootView, id);
      if (dataFormat3 == null) {
        break missingId;
      }

      id = R.id.dataFormat4;
      TextView dataFormat4 = ViewBindings.findChildViewById(rootView, id);
      if (dataFormat4 == null) {
        break missingId;
      }

      id = R.id.dataFormat5;
      TextView dataFormat5 = ViewBindings.findChildViewById(rootView, id);
      if (dataFormat5 == null) {
        break missingId;
      }

      id = R.id.dataFormat6;
      TextView dataFormat6 = ViewBindings.findChildViewById(rootView, id);
      if (dataFormat6 == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.iv_select_choose;
      ImageView ivSelectChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectChoose == null) {
        break missingId;
      }

      id = R.id.layout_left;
      LinearLayout layoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeft == null) {
        break missingId;
      }

      id = R.id.slide;
      LinearLayout slide = ViewBindings.findChildViewById(rootView, id);
      if (slide == null) {
        break missingId;
      }

      // title is looked up last, so it is reported missing only when all eleven earlier views were
      // found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutGnssConfigItemBinding((RecyclerItemView) rootView, dataFormat1, dataFormat2,
          dataFormat3, dataFormat4, dataFormat5, dataFormat6, delete, edit, ivSelectChoose,
          layoutLeft, slide, title);
    }
    // Example: if both edit and slide are absent, the search stops at edit, the eighth lookup, and
    // the message names edit. The absence of slide goes unreported until edit is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
