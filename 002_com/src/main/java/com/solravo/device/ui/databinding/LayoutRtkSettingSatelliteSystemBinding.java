/*
 * Binds the layout_rtk_setting_satellite_system tree to an object with one typed LSettingItem per
 * satellite-system row (BeiDou, Galileo, GLONASS, GPS, QZSS, SBAS) and the LinearLayout root.
 * Callers either inflate through this class or hand an already inflated root to bind. bind finds
 * each of the six rows by ID, stops at the first absent one and reports its resource name in a
 * NullPointerException. Otherwise it passes all six to the private constructor, so every public
 * field is set and non-null once an instance exists.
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

public final class LayoutRtkSettingSatelliteSystemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LSettingItem layoutRtkSettingItemSatelliteSystemUseBeidou;

  @NonNull
  public final LSettingItem layoutRtkSettingItemSatelliteSystemUseGalileo;

  @NonNull
  public final LSettingItem layoutRtkSettingItemSatelliteSystemUseGlonass;

  @NonNull
  public final LSettingItem layoutRtkSettingItemSatelliteSystemUseGps;

  @NonNull
  public final LSettingItem layoutRtkSettingItemSatelliteSystemUseQzss;

  @NonNull
  public final LSettingItem layoutRtkSettingItemSatelliteSystemUseSbas;

  /**
   * Refers to the root itself, so it is identical to what getRoot returns.
   */
  @NonNull
  public final LinearLayout layoutRtkSettingSatelliteSystem;

  /**
   * All six row parameters share the type LSettingItem, so their position alone decides which
   * field each lands in. Swapping two arguments at the call site still compiles and wires a toggle
   * to the wrong system.
   */
  private LayoutRtkSettingSatelliteSystemBinding(@NonNull LinearLayout rootView,
      @NonNull LSettingItem layoutRtkSettingItemSatelliteSystemUseBeidou,
      @NonNull LSettingItem layoutRtkSettingItemSatelliteSystemUseGalileo,
      @NonNull LSettingItem layoutRtkSettingItemSatelliteSystemUseGlonass,
      @NonNull LSettingItem layoutRtkSettingItemSatelliteSystemUseGps,
      @NonNull LSettingItem layoutRtkSettingItemSatelliteSystemUseQzss,
      @NonNull LSettingItem layoutRtkSettingItemSatelliteSystemUseSbas,
      @NonNull LinearLayout layoutRtkSettingSatelliteSystem) {
    this.rootView = rootView;
    this.layoutRtkSettingItemSatelliteSystemUseBeidou = layoutRtkSettingItemSatelliteSystemUseBeidou;
    this.layoutRtkSettingItemSatelliteSystemUseGalileo = layoutRtkSettingItemSatelliteSystemUseGalileo;
    this.layoutRtkSettingItemSatelliteSystemUseGlonass = layoutRtkSettingItemSatelliteSystemUseGlonass;
    this.layoutRtkSettingItemSatelliteSystemUseGps = layoutRtkSettingItemSatelliteSystemUseGps;
    this.layoutRtkSettingItemSatelliteSystemUseQzss = layoutRtkSettingItemSatelliteSystemUseQzss;
    this.layoutRtkSettingItemSatelliteSystemUseSbas = layoutRtkSettingItemSatelliteSystemUseSbas;
    this.layoutRtkSettingSatelliteSystem = layoutRtkSettingSatelliteSystem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRtkSettingSatelliteSystemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root free for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRtkSettingSatelliteSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent supplies only LayoutParams. A true
    // attachToParent adds the view exactly once through addView, and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_rtk_setting_satellite_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRtkSettingSatelliteSystemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      // The lookup order BeiDou, Galileo, GLONASS, GPS, QZSS, SBAS decides what is reported. For
      // example, if the GPS and SBAS rows are both absent, the exception names the GPS row because
      // the search stops at the first null.
      id = R.id.layout_rtk_setting_item_satellite_system_use_beidou;
      LSettingItem layoutRtkSettingItemSatelliteSystemUseBeidou = ViewBindings.findChildViewById(rootView, id);
      if (layoutRtkSettingItemSatelliteSystemUseBeidou == null) {
        break missingId;
      }

      id = R.id.layout_rtk_setting_item_satellite_system_use_galileo;
      LSettingItem layoutRtkSettingItemSatelliteSystemUseGalileo = ViewBindings.findChildViewById(rootView, id);
      if (layoutRtkSettingItemSatelliteSystemUseGalileo == null) {
        break missingId;
      }

      id = R.id.layout_rtk_setting_item_satellite_system_use_glonass;
      LSettingItem layoutRtkSettingItemSatelliteSystemUseGlonass = ViewBindings.findChildViewById(rootView, id);
      if (layoutRtkSettingItemSatelliteSystemUseGlonass == null) {
        break missingId;
      }

      id = R.id.layout_rtk_setting_item_satellite_system_use_gps;
      LSettingItem layoutRtkSettingItemSatelliteSystemUseGps = ViewBindings.findChildViewById(rootView, id);
      if (layoutRtkSettingItemSatelliteSystemUseGps == null) {
        break missingId;
      }

      id = R.id.layout_rtk_setting_item_satellite_system_use_qzss;
      LSettingItem layoutRtkSettingItemSatelliteSystemUseQzss = ViewBindings.findChildViewById(rootView, id);
      if (layoutRtkSettingItemSatelliteSystemUseQzss == null) {
        break missingId;
      }

      id = R.id.layout_rtk_setting_item_satellite_system_use_sbas;
      LSettingItem layoutRtkSettingItemSatelliteSystemUseSbas = ViewBindings.findChildViewById(rootView, id);
      if (layoutRtkSettingItemSatelliteSystemUseSbas == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, only after all six
      // rows were found.
      LinearLayout layoutRtkSettingSatelliteSystem = (LinearLayout) rootView;

      // The arguments follow the constructor's parameter order exactly. The cast root is supplied
      // twice: once as rootView and once as the named layout field.
      return new LayoutRtkSettingSatelliteSystemBinding((LinearLayout) rootView,
          layoutRtkSettingItemSatelliteSystemUseBeidou, layoutRtkSettingItemSatelliteSystemUseGalileo,
          layoutRtkSettingItemSatelliteSystemUseGlonass, layoutRtkSettingItemSatelliteSystemUseGps,
          layoutRtkSettingItemSatelliteSystemUseQzss, layoutRtkSettingItemSatelliteSystemUseSbas,
          layoutRtkSettingSatelliteSystem);
    }
    // getResourceName yields the package-qualified name of the last ID tried, which is the one
    // that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
