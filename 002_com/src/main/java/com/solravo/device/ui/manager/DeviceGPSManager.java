/*
 * Runs the phone's own location pipeline in response to Device GPS start and stop callbacks. On a
 * start request it first makes sure system GPS is on, sending the user to the location settings
 * screen if it is off. It then obtains fine location permission through an explanatory dialog and
 * XXPermissions, and finally starts LocationService. A stop request stops that service. The
 * manager registers itself with the Device singleton and creates its activity-result launcher at
 * the host's ON_CREATE, and unregisters at ON_DESTROY.
 */
package com.solravo.device.ui.manager;

import android.content.Intent;
import android.provider.Settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solravo.device.Device;
import com.solravo.device.service.comm.localgps.LocationService;
import com.solravo.device.ui.R;
import com.solravo.utils.AppUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class DeviceGPSManager implements Device.IDeviceGPSListener {
    public FragmentActivity activity;
    /**
     * Null until ON_CREATE, which is why onStartLocation checks it before launching.
     */
    ActivityResultLauncher<Intent> launcher;

    public DeviceGPSManager(FragmentActivity activity) {
        this.activity = activity;
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_CREATE:
                        Device.getInstance().addDeviceGPSListener(DeviceGPSManager.this);
                        // Registering here satisfies the ActivityResult rule that launchers are
                        // registered before the host is STARTED. The callback runs when the user
                        // returns from the settings screen. It re-checks GPS rather than reading
                        // the result code, and continues to the permission step only if GPS is now
                        // on.
                        launcher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                                new ActivityResultCallback<ActivityResult>() {
                                    @Override
                                    public void onActivityResult(ActivityResult result) {
                                        if (AppUtil.isGpsOpen()) {
                                            requestLocationPermission();
                                        } else {
                                            ToastUtils.showShort("\u8bf7\u5f00\u542fGPS\u5b9a\u4f4d");
                                        }
                                    }
                                });
                        break;
                    case ON_DESTROY:
                        Device.getInstance().removeDeviceGPSListener(DeviceGPSManager.this);
                        break;
                }
            }
        });
    }

    @Override
    public void onStartLocation() {
        // Start requests that arrive while the host is not at least STARTED are dropped, not
        // deferred, so no settings screen or dialog opens over a hidden activity.
        if (!activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) return;
        if (!AppUtil.isGpsOpen()) {//GPS未打开则打开
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            if (launcher != null) launcher.launch(intent);
        } else {
            requestLocationPermission();
        }
    }

    @Override
    public void onStopLocation() {
        // Stops the service without first checking whether it is running.
        ServiceUtils.stopService(LocationService.class);
    }

    /**
     * Entry point of the permission step, and it is re-entered from the callbacks below. If fine
     * location is already granted it goes straight to the service. Otherwise it explains the need
     * in a dialog that touches outside cannot close, and only then asks the system.
     */
    public void requestLocationPermission() {
        if (XXPermissions.isGranted(activity, Permission.ACCESS_FINE_LOCATION)) {
            startLocationService();
        } else {
            new MaterialDialog.Builder(activity)
                    .title(R.string.location_permission)
                    .content(R.string.get_location_information)
                    .canceledOnTouchOutside(false)
                    .positiveText(R.string.to_allow).negativeText(R.string.refuse)
                    .onPositive((dialog, which) -> {
                        // Fine and coarse location are requested together in one system prompt.
                        XXPermissions.with(activity)
                                .permission(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // On a partial grant the service starts only if fine
                                        // location is among the granted permissions. A grant of
                                        // coarse alone leaves the service stopped, and nothing
                                        // further happens.
                                        if (!all) {
                                            if (permissions.contains(Permission.ACCESS_FINE_LOCATION)) {
                                                startLocationService();
                                            }
                                        } else {
                                            startLocationService();
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        // never is true when the system will no longer show its
                                        // prompt. In that case the user is sent to the app's
                                        // permission page, and the whole check runs again after
                                        // they return with a grant. After a plain denial the check
                                        // restarts at once, which shows the explanation dialog
                                        // again until the user taps the negative button.
                                        if (never) {
                                            ToastUtils.showShort("\u8bf7\u624b\u52a8\u6388\u4e88\u5b9a\u4f4d\u6743\u9650\uff0c\u5426\u5219\u65e0\u6cd5\u542f\u52a8\u5b9a\u4f4d\u670d\u52a1");
                                            XXPermissions.startPermissionActivity(activity, permissions, new OnPermissionPageCallback() {
                                                @Override
                                                public void onGranted() {
                                                    requestLocationPermission();
                                                }
                                            });
                                        } else {
                                            requestLocationPermission();
                                        }
                                    }
                                });
                    })
                    .onNegative((dialog, which) -> {
                    }).show();
        }
    }

    public void startLocationService() {
        // The running check keeps repeated start requests from starting the service a second time.
        if (!ServiceUtils.isServiceRunning(LocationService.class)) {
            ServiceUtils.startService(LocationService.class);
        }
    }
}
