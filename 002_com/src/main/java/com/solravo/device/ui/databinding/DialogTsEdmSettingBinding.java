/*
 * Binds the dialog_ts_edm_setting layout, a ScrollView root with three LSettingItem children:
 * laser switch, prism type and target type. Both inflate methods end in bind. bind looks up the
 * children in that order and stops at the first one missing, so a returned binding always holds
 * all three.
 */
package com.solravo.device.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.device.ui.R;
import com.leon.lib.settingview.LSettingItem;

public final class DialogTsEdmSettingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LSettingItem dialogTotalStationSettingLaserSwitch;

  @NonNull
  public final LSettingItem dialogTotalStationSettingPrismType;

  @NonNull
  public final LSettingItem dialogTotalStationSettingTsTargetType;

  private DialogTsEdmSettingBinding(@NonNull ScrollView rootView,
      @NonNull LSettingItem dialogTotalStationSettingLaserSwitch,
      @NonNull LSettingItem dialogTotalStationSettingPrismType,
      @NonNull LSettingItem dialogTotalStationSettingTsTargetType) {
    this.rootView = rootView;
    this.dialogTotalStationSettingLaserSwitch = dialogTotalStationSettingLaserSwitch;
    this.dialogTotalStationSettingPrismType = dialogTotalStationSettingPrismType;
    this.dialogTotalStationSettingTsTargetType = dialogTotalStationSettingTsTargetType;
  }

  /**
   * Returns the root typed as ScrollView, so callers need no cast to reach scroll methods.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTsEdmSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTsEdmSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout parameters for the ScrollView root. With attachToRoot
    // false the call returns that root, which bind then needs.
    View root = inflater.inflate(R.layout.dialog_ts_edm_setting, parent, false);
    if (attachToParent) {
      // Runs only when asked; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTsEdmSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so breaking out leaves id pointing at the failed
    // view. For example, if only the prism type item is absent, the message ends with
    // dialog_total_station_setting_prism_type.
    missingId: {
      id = R.id.dialog_total_station_setting_laser_switch;
      LSettingItem dialogTotalStationSettingLaserSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dialogTotalStationSettingLaserSwitch == null) {
        break missingId;
      }

      id = R.id.dialog_total_station_setting_prism_type;
      LSettingItem dialogTotalStationSettingPrismType = ViewBindings.findChildViewById(rootView, id);
      if (dialogTotalStationSettingPrismType == null) {
        break missingId;
      }

      id = R.id.dialog_total_station_setting_ts_target_type;
      LSettingItem dialogTotalStationSettingTsTargetType = ViewBindings.findChildViewById(rootView, id);
      if (dialogTotalStationSettingTsTargetType == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ScrollView.
      return new DialogTsEdmSettingBinding((ScrollView) rootView, dialogTotalStationSettingLaserSwitch,
          dialogTotalStationSettingPrismType, dialogTotalStationSettingTsTargetType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
