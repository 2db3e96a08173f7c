/*
 * Keeps a listener for slope distance, angles and coordinate measurements registered in the
 * TsListener singleton while its activity or fragment is alive. It also starts that combined
 * measurement on demand. measureSdAnglesCoordinate applies a licence gate for a range of
 * customChannel values, then asks TotalStation for the measurement if the device is connected.
 * Otherwise it shows a reminder and reports a failure. Failures go to every entry in the shared
 * measSdAnglesCoordinateListeners and are posted to the main thread.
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

public class TsMeasSdAnglesCoordinateManager {
    /**
     * Only the field for the constructor used is set. getString relies on this to choose its
     * Context.
     */
    public FragmentActivity activity;
    public Fragment fragment;

    public TsMeasSdAnglesCoordinateManager(FragmentActivity activity, TsListener.MeasSdAnglesCoordinateListener measSdAnglesCoordinateListener){
        this.activity = activity;
        // Late construction is handled because the lifecycle replays ON_CREATE to a newly added
        // observer.
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_CREATE:
                        TsListener.getInstance().addMeasSdAnglesCoordinateListener(measSdAnglesCoordinateListener);
                        break;
                    case ON_DESTROY:
                        TsListener.getInstance().removeMeasSdAnglesCoordinateListener(measSdAnglesCoordinateListener);
                        break;
                }
            }
        });
    }

    public TsMeasSdAnglesCoordinateManager(Fragment fragment, TsListener.MeasSdAnglesCoordinateListener measSdAnglesCoordinateListener){
        this.fragment = fragment;
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_CREATE:
                        TsListener.getInstance().addMeasSdAnglesCoordinateListener(measSdAnglesCoordinateListener);
                        break;
                    case ON_DESTROY:
                        TsListener.getInstance().removeMeasSdAnglesCoordinateListener(measSdAnglesCoordinateListener);
                        break;
                }
            }
        });
    }

    /**
     * 开始测量斜距、角度及坐标
     */
    public void measureSdAnglesCoordinate(){
        // Gate applies only to customChannel values from 2000 up to but excluding 2100. A value of
        // 2099 is checked, 2100 is not.
        if (AppChannel.customChannel >= 2000 && AppChannel.customChannel < 2100) {
            if (!SdkUtils.isPadCodeOrTrialValidate()) {
                // The loop covers all currently registered listeners, including those owned by
                // other managers, not only this manager's own.
                for (final TsListener.MeasSdAnglesCoordinateListener measSdAnglesCoordinateListener: TsListener.getInstance().measSdAnglesCoordinateListeners) {
                    ThreadPoolUtil.executeInMain(()->{
                        // The string lookup happens when this lambda runs on the main thread, so
                        // the host must still provide a Context then.
                        measSdAnglesCoordinateListener.onMeasSdAnglesCoordinateFailed(getString(R.string.not_licensed),"");
                    });
                }
                // An unlicensed build stops here without contacting the instrument and without the
                // connect reminder.
                return;
            }
        }

        // Only a connected device gets the measurement request.
        if (Device.getInstance().isDeviceConnected()){
            TotalStation.getInstance().requestMeasSdAnglesCoordinate();
        } else {
            // Shows the connect reminder before the failure callbacks are queued.
            Device.getInstance().remindConnectDevice();
            for (final TsListener.MeasSdAnglesCoordinateListener measSdAnglesCoordinateListener: TsListener.getInstance().measSdAnglesCoordinateListeners) {
                ThreadPoolUtil.executeInMain(()->measSdAnglesCoordinateListener.onMeasSdAnglesCoordinateFailed(getString(R.string.no_instrument_connected),""));
            }
        }
    }
    /**
     * Uses activity when it is non-null and otherwise the fragment's context. requireContext needs
     * the fragment to be attached when this is called.
     */
    final String getString(@StringRes int id){
        Context context = activity!=null? activity :fragment.requireContext();
        return context.getResources().getString(id);
    }
}
