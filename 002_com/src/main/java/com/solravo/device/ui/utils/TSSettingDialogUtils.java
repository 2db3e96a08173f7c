/*
 * Backs a total-station EDM settings dialog with three rows: laser on/off, target type and prism
 * type. Row clicks only send requests to the TotalStation singleton. Three TsListener callbacks
 * change what the rows show, reading the outcome back from TsConfig, so the screen follows what
 * the instrument confirmed. The callbacks are added and removed with the owning activity's
 * lifecycle. They reach the rows through fields that stay null until showTotalStationSettingDialog
 * has built a dialog. Which rows appear depends on the instrument protocol class in use.
 */
package com.solravo.device.ui.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solravo.device.ui.R;
import com.solravo.totalstation.TotalStation;
import com.solravo.totalstation.TsConfig;
import com.solravo.totalstation.TsListener;
import com.solravo.totalstation.enums.PrismTypeEnum;
import com.solravo.totalstation.enums.TargetTypeEnum;
import com.solravo.totalstation.protocol.alpha.AlphaSimpleInterface;
import com.solravo.totalstation.protocol.focus.FocusInterface;
import com.solravo.totalstation.protocol.geomax.GeoMaxZt10;
import com.solravo.totalstation.protocol.leica_geocom.LeicaGeoComInterface;
import com.solravo.totalstation.protocol.leica_gsi.LeicaGsiInterface;
import com.solravo.totalstation.protocol.nikon.NikonFullInterface;
import com.solravo.totalstation.protocol.pentax.PentaxFullInterface;
import com.solravo.totalstation.protocol.south.SouthAndroidBtInterface;
import com.solravo.totalstation.protocol.trimble.TrimbleS8Interface;
import com.solravo.totalstation.protocol.trimble.TrimbleTPCOMInterface;
import com.leon.lib.settingview.LSettingItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TSSettingDialogUtils {

    /**
     * Row views of the most recently shown dialog; null before the first show, which every
     * listener checks before touching them.
     */
    private LSettingItem item_laser_switch;
    private LSettingItem item_target_type;
    private LSettingItem item_prism_type;
    /**
     * Hosts the dialogs and supplies the lifecycle that controls when the listeners are
     * registered.
     */
    private final FragmentActivity activity;

    public TSSettingDialogUtils(FragmentActivity activity) {
        this.activity = activity;

        // The switch flips on tap before the instrument answers. On success it is set to the
        // reported state; on failure it goes back to the laser state stored in TsConfig.
        TsListener.SwitchLaserListener switchLaserListener = new TsListener.SwitchLaserListener() {
            @Override
            public void onSwitchLaserSuccess(boolean onOff) {
                if (item_laser_switch != null) {
                    item_laser_switch.setChecked(onOff);
                }
            }

            @Override
            public void onSwitchLaserFailed(String errorMsg) {
                if (item_laser_switch != null) {
                    item_laser_switch.setChecked(TsConfig.getInstance().isLaserOn());
                }
                // The error text is shown after the switch has been restored, whether or not a
                // dialog is open.
                ToastUtils.showShort(errorMsg);
            }
        };

        // On success both rows are refreshed from TsConfig, because a target-type change also
        // changes which prism text is shown.
        TsListener.SwitchTargetTypeListener switchTargetTypeListener = new TsListener.SwitchTargetTypeListener() {
            @Override
            public void onSwitchTargetTypeSuccess() {
                if (item_target_type != null) {
                    item_target_type.setRightText(TsConfig.getInstance().getTargetType().getName());
                }

                if (item_prism_type != null) {
                    // A reflectorless target always displays ANY_SURFACE. The stored reflector
                    // prism type is left untouched for when a reflector target is chosen again.
                    // The same rule appears in the prism listener and in the dialog code below and
                    // must stay consistent.
                    if (TsConfig.getInstance().getTargetType() == TargetTypeEnum.REFLECTOR_LESS) {
                        item_prism_type.setRightText(PrismTypeEnum.ANY_SURFACE.getName());
                    } else {
                        item_prism_type.setRightText(TsConfig.getInstance().getRefUsePrismType().getName());
                    }
                }

            }

            @Override
            public void onSwitchTargetTypeFailed(String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }
        };

        // Does the same two-row refresh as the target-type listener, so a reply to either request
        // leaves both rows matching the current config.
        TsListener.ChangePrismTypeListener changePrismTypeListener = new TsListener.ChangePrismTypeListener() {
            @Override
            public void onChangePrismTypeSuccess() {
                if (item_target_type != null) {
                    item_target_type.setRightText(TsConfig.getInstance().getTargetType().getName());
                }

                if (item_prism_type != null) {
                    if (TsConfig.getInstance().getTargetType() == TargetTypeEnum.REFLECTOR_LESS) {
                        item_prism_type.setRightText(PrismTypeEnum.ANY_SURFACE.getName());
                    } else {
                        item_prism_type.setRightText(TsConfig.getInstance().getRefUsePrismType().getName());
                    }
                }

            }

            @Override
            public void onChangePrismTypeFailed(String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }
        };

        // Adds the three listeners on ON_CREATE and removes the same instances on ON_DESTROY, so
        // the TsListener singleton does not keep them after the activity ends. An observer added
        // after the activity is already created still gets ON_CREATE from the androidx lifecycle
        // registry, so registration also happens when the helper is built later.
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_CREATE:
                        TsListener.getInstance().addSwitchLaserListener(switchLaserListener);
                        TsListener.getInstance().addSwitchTargetTypeListener(switchTargetTypeListener);
                        TsListener.getInstance().addChangePrismTypeListener(changePrismTypeListener);
                        break;
                    case ON_DESTROY:
                        TsListener.getInstance().removeSwitchLaserListener(switchLaserListener);
                        TsListener.getInstance().removeSwitchTargetTypeListener(switchTargetTypeListener);
                        TsListener.getInstance().removeChangePrismTypeListener(changePrismTypeListener);
                        break;
                    default:
                        //do nothing;
                }
            }
        });

    }

    /**
     * Builds the dialog, binds the rows, sets their visibility for the protocol, fills in current
     * values, attaches click handlers, and only then shows it. The close button just hides the
     * soft keyboard, and touching outside does not cancel the dialog.
     */
    public void showTotalStationSettingDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .title(R.string.ts_edm_setting)
                .customView(R.layout.dialog_ts_edm_setting, false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        KeyboardUtils.hideSoftInput(activity);
                    }
                })
                .positiveText(activity.getString(R.string.close))
                .canceledOnTouchOutside(false)
                .build();

        // These assignments are what let the lifecycle listeners update the rows; each new dialog
        // replaces the previous views.
        item_laser_switch = dialog.getCustomView().findViewById(R.id.dialog_total_station_setting_laser_switch);
        item_target_type = dialog.getCustomView().findViewById(R.id.dialog_total_station_setting_ts_target_type);
        item_prism_type = dialog.getCustomView().findViewById(R.id.dialog_total_station_setting_prism_type);

        // The first matching protocol class decides the rows, and an instrument matching none
        // leaves each row with the visibility set in the layout. Every listed branch shows the
        // laser switch. Only the Nikon, Leica GeoCom and GeoMaxZt10 branches show the prism row.
        // The Leica GSI, Alpha and Trimble S8 branches hide the target row.
        if (TotalStation.getInstance() instanceof PentaxFullInterface) {
            item_laser_switch.setVisibility(View.VISIBLE);
            item_target_type.setVisibility(View.VISIBLE);
            item_prism_type.setVisibility(View.GONE);
        } else if (TotalStation.getInstance() instanceof NikonFullInterface) {
            item_laser_switch.setVisibility(View.VISIBLE);
            item_target_type.setVisibility(View.VISIBLE);
            item_prism_type.setVisibility(View.VISIBLE);
        } else if (TotalStation.getInstance() instanceof LeicaGeoComInterface) {
            item_laser_switch.setVisibility(View.VISIBLE);
            item_target_type.setVisibility(View.VISIBLE);
            item_prism_type.setVisibility(View.VISIBLE);
        } else if (TotalStation.getInstance() instanceof GeoMaxZt10) {
            item_laser_switch.setVisibility(View.VISIBLE);
            item_target_type.setVisibility(View.VISIBLE);
            item_prism_type.setVisibility(View.VISIBLE);
        } else if (TotalStation.getInstance() instanceof LeicaGsiInterface) {
            item_laser_switch.setVisibility(View.VISIBLE);
            item_target_type.setVisibility(View.GONE);
            item_prism_type.setVisibility(View.GONE);
        } else if (TotalStation.getInstance() instanceof AlphaSimpleInterface) {
            item_laser_switch.setVisibility(View.VISIBLE);
            item_target_type.setVisibility(View.GONE);
            item_prism_type.setVisibility(View.GONE);
        } else if (TotalStation.getInstance() instanceof SouthAndroidBtInterface) {
            item_laser_switch.setVisibility(View.VISIBLE);
            item_target_type.setVisibility(View.VISIBLE);
            item_prism_type.setVisibility(View.GONE);
        } else if (TotalStation.getInstance() instanceof FocusInterface) {
            item_laser_switch.setVisibility(View.VISIBLE);
            item_target_type.setVisibility(View.VISIBLE);
            item_prism_type.setVisibility(View.GONE);
        } else if (TotalStation.getInstance() instanceof TrimbleS8Interface) {
            item_laser_switch.setVisibility(View.VISIBLE);
            item_target_type.setVisibility(View.GONE);
            item_prism_type.setVisibility(View.GONE);
        } else if (TotalStation.getInstance() instanceof TrimbleTPCOMInterface) {
            item_laser_switch.setVisibility(View.VISIBLE);
            item_target_type.setVisibility(View.VISIBLE);
            item_prism_type.setVisibility(View.GONE);
        }


        // Initial texts are read straight from TsConfig; later changes arrive only through the
        // listeners.
        item_target_type.setRightText(TsConfig.getInstance().getTargetType().getName());
        // Same display rule as in the listeners: a reflectorless target shows ANY_SURFACE, any
        // other target shows the stored reflector prism type.
        PrismTypeEnum displayedPrismType = TsConfig.getInstance().getTargetType() == TargetTypeEnum.REFLECTOR_LESS ? PrismTypeEnum.ANY_SURFACE : TsConfig.getInstance().getRefUsePrismType();
        item_prism_type.setRightText(displayedPrismType.getName());

        item_laser_switch.setChecked(TsConfig.getInstance().isLaserOn());
        item_laser_switch.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // Only sends the request; the switch's final state is set by the laser listener.
                TotalStation.getInstance().requestSwitchLaser(isChecked);
            }
        });

        item_target_type.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {

                // Position of the current type in values() order. getNameList must list names in
                // that same order, because the chosen row index is used to index values() below.
                int selectIndex = Arrays.asList(TargetTypeEnum.values()).indexOf(TsConfig.getInstance().getTargetType());

                new MaterialDialog.Builder(activity)
                        .title(R.string.target_type)
                        .items(TargetTypeEnum.getNameList())
                        .itemsCallbackSingleChoice(selectIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // The choice goes out as a request; the target row text changes
                                // later, in the target-type listener, not here.
                                TotalStation.getInstance().requestSwitchTargetType(TargetTypeEnum.values()[which]);
                                return false;
                            }
                        })
                        .show();
            }
        });

        item_prism_type.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {

                // Preselection uses the displayed prism type, so a reflectorless target looks up
                // ANY_SURFACE in the supported list; indexOf returns -1 when that type is not
                // supported.
                PrismTypeEnum displayedPrismType = TsConfig.getInstance().getTargetType() == TargetTypeEnum.REFLECTOR_LESS ? PrismTypeEnum.ANY_SURFACE : TsConfig.getInstance().getRefUsePrismType();
                int selectIndex = TotalStation.getInstance().getSupportPrismTypes().indexOf(displayedPrismType);

                new MaterialDialog.Builder(activity)
                        .title(R.string.prism_type)
                        .items(getTsSettingPrismTypeNameList())
                        .itemsCallbackSingleChoice(selectIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // which indexes the supported list because the names come from
                                // that same list in the same order. For supported types [A, B, C],
                                // tapping the second row gives which 1 and requests B. The same
                                // -34.4 is passed as the second argument with every change.
                                TotalStation.getInstance().requestChangePrismType(TotalStation.getInstance().getSupportPrismTypes().get(which), -34.4);
                                return false;
                            }
                        })
                        .show();
            }
        });

        dialog.show();
    }

    /**
     * Builds names in getSupportPrismTypes order, so dialog position i matches element i of that
     * list; an empty supported list yields an empty name list.
     */
    public static List<String> getTsSettingPrismTypeNameList() {
        List<String> names = new ArrayList<String>();
        for (PrismTypeEnum type : TotalStation.getInstance().getSupportPrismTypes()) {
            names.add(type.getName());
        }

        return names;
    }


}
