/*
 * Keeps a coordinate measurement listener registered in the TsListener singleton while an activity
 * or fragment lives, and lets the caller start a coordinate measurement. measureCoordinate first
 * applies a licence check for certain customChannel values. It then either asks TotalStation to
 * measure, when the device is connected, or shows a connect reminder. Every failure is reported to
 * all listeners in TsListener's shared measCoordinateListeners, not just the one passed here, and
 * each report is posted to the main thread. No success callback is invoked by this code.
 */
package com.solravo.device.ui.manager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.solravo.AppChannel;
import com.solravo.device.Device;
import com.solravo.device.ui.R;
import com.solravo.totalstation.TotalStation;
import com.solravo.totalstation.TsListener;
import com.solravo.utils.SdkUtils;
import com.solravo.utils.ThreadPoolUtil;

public class TsMeasCoordinateManager {
    /**
     * Exactly one of activity and fragment is non-null. getString picks activity when present and
     * otherwise falls back to fragment.
     */
    public FragmentActivity activity;
    public Fragment fragment;

    public TsMeasCoordinateManager(FragmentActivity activity, TsListener.MeasCoordinateListener measCoordinateListener){
        this.activity = activity;
        // A newly added observer is caught up to the current lifecycle state, so ON_CREATE still
        // arrives if the manager is created after onCreate.
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_CREATE:
                        TsListener.getInstance().addMeasCoordinateListener(measCoordinateListener);
                        break;
                    case ON_DESTROY:
                        TsListener.getInstance().removeMeasCoordinateListener(measCoordinateListener);
                        break;
                }
            }
        });
    }

    public TsMeasCoordinateManager(Fragment fragment, TsListener.MeasCoordinateListener measCoordinateListener){
        this.fragment = fragment;
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_CREATE:
                        TsListener.getInstance().addMeasCoordinateListener(measCoordinateListener);
                        break;
                    case ON_DESTROY:
                        TsListener.getInstance().removeMeasCoordinateListener(measCoordinateListener);
                        break;
                }
            }
        });
    }

    /**
     * 开始测量坐标
     */
    public void measureCoordinate(){
        // The licence check only applies when customChannel is 2000 through 2099. For example,
        // 2050 is checked, while 1999 or 2100 skip straight to the connection check.
        if (AppChannel.customChannel >= 2000 && AppChannel.customChannel < 2100) {
            if (!SdkUtils.isPadCodeOrTrialValidate()) {
                // Iterates the singleton's shared list, so listeners registered by other screens
                // also receive this failure.
                for (final TsListener.MeasCoordinateListener measCoordinateListener: TsListener.getInstance().measCoordinateListeners) {
                    // getString runs inside the posted task, so the message is resolved on the
                    // main thread when the task executes, not during this loop.
                    ThreadPoolUtil.executeInMain(()->
                            measCoordinateListener.onMeasCoordinateFailed(
                                getString(R.string.not_licensed),
                                    "")

                    );
                }
                // Returning here means no measurement request is sent and no connect reminder is
                // shown.
                return;
            }
        }

        if (Device.getInstance().isDeviceConnected()){
            TotalStation.getInstance().requestMeasCoord();
        } else {
            // The reminder comes first, and then each registered listener is told that no
            // instrument is connected.
            Device.getInstance().remindConnectDevice();
            for (final TsListener.MeasCoordinateListener measCoordinateListener: TsListener.getInstance().measCoordinateListeners) {
                ThreadPoolUtil.executeInMain(()->measCoordinateListener.onMeasCoordinateFailed(getString(R.string.no_instrument_connected), ""));
            }
        }
    }
    /**
     * Resolves a string resource from whichever host was supplied. For a fragment host,
     * requireContext needs the fragment to be attached at the moment the posted callback runs.
     */
    final String getString(@StringRes int id){
        Context context = activity!=null? activity :fragment.requireContext();
        return context.getResources().getString(id);
    }
}
