/*
 * Wraps the view tree inflated from layout_rtk_setting_network_base_sn in an object that holds
 * typed references to its two LSettingItem rows and its LinearLayout root. Both inflate overloads
 * end in bind, which resolves each child once so callers never search by ID again. If the layout
 * lacks either row, the failure is an immediate NullPointerException rather than a null field.
 */
package com.solravo.device.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.device.ui.R;
import com.leon.lib.settingview.LSettingItem;

public final class LayoutRtkSettingNetworkBaseSnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LSettingItem layoutRtkSettingItemNetworkBaseSn;

  @NonNull
  public final LSettingItem layoutRtkSettingItemNetworkBaseSnCorsProvider;

  /**
   * Same object as rootView: bind casts the root once for each of the two constructor slots.
   */
  @NonNull
  public final LinearLayout layoutRtkSettingNetworkBaseSn;

  private LayoutRtkSettingNetworkBaseSnBinding(@NonNull LinearLayout rootView,
      @NonNull LSettingItem layoutRtkSettingItemNetworkBaseSn,
      @NonNull LSettingItem layoutRtkSettingItemNetworkBaseSnCorsProvider,
      @NonNull LinearLayout layoutRtkSettingNetworkBaseSn) {
    this.rootView = rootView;
    this.layoutRtkSettingItemNetworkBaseSn = layoutRtkSettingItemNetworkBaseSn;
    this.layoutRtkSettingItemNetworkBaseSnCorsProvider = layoutRtkSettingItemNetworkBaseSnCorsProvider;
    this.layoutRtkSettingNetworkBaseSn = layoutRtkSettingNetworkBaseSn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRtkSettingNetworkBaseSnBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRtkSettingNetworkBaseSnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. Attaching is left
    // to addView below, which throws NullPointerException if attachToParent is true while parent
    // is null.
    View root = inflater.inflate(R.layout.layout_rtk_setting_network_base_sn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRtkSettingNetworkBaseSnBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      id = R.id.layout_rtk_setting_item_network_base_sn;
      LSettingItem layoutRtkSettingItemNetworkBaseSn = ViewBindings.findChildViewById(rootView, id);
      if (layoutRtkSettingItemNetworkBaseSn == null) {
        break missingId;
      }

      id = R.id.layout_rtk_setting_item_network_base_sn_cors_provider;
      LSettingItem layoutRtkSettingItemNetworkBaseSnCorsProvider = ViewBindings.findChildViewById(rootView, id);
      if (layoutRtkSettingItemNetworkBaseSnCorsProvider == null) {
        break missingId;
      }

      // The root is cast, not searched for, because findChildViewById looks only below rootView. A
      // root that is not a LinearLayout throws ClassCastException here, after both rows were
      // found.
      LinearLayout layoutRtkSettingNetworkBaseSn = (LinearLayout) rootView;

      return new LayoutRtkSettingNetworkBaseSnBinding((LinearLayout) rootView,
          layoutRtkSettingItemNetworkBaseSn, layoutRtkSettingItemNetworkBaseSnCorsProvider,
          layoutRtkSettingNetworkBaseSn);
    }
    // Turns the int ID into its full resource name so the message names the absent view. If both
    // rows are absent, the base SN row is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
