/*
 * Registers a slope distance and angles listener with the TsListener singleton for the lifetime of
 * an activity or fragment. It also provides measureSdAngles to trigger that measurement. The
 * trigger checks a licence condition for some customChannel values, then sends requestMeasSdAngles
 * to TotalStation if the device is connected. Otherwise it shows a reminder. Each failure is
 * delivered on the main thread to all listeners in the shared measSdAnglesListeners list, so every
 * registered screen hears it.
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

public class TsMeasSdAnglesManager {
    /**
     * Exactly one of these is assigned by the chosen constructor, and getString reads them in that
     * order.
     */
    public FragmentActivity activity;
    public Fragment fragment;

    public TsMeasSdAnglesManager(FragmentActivity activity, TsListener.MeasSdAnglesListener measSdAnglesListener) {
        this.activity = activity;
        // The observer receives ON_CREATE even if added after the activity was created, since new
        // observers are caught up to the current state.
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_CREATE:
                        TsListener.getInstance().addMeasSdAnglesListener(measSdAnglesListener);
                        break;
                    case ON_DESTROY:
                        TsListener.getInstance().removeMeasSdAnglesListener(measSdAnglesListener);
                        break;
                }
            }
        });
    }

    public TsMeasSdAnglesManager(Fragment fragment, TsListener.MeasSdAnglesListener measSdAnglesListener) {
        this.fragment = fragment;
        // The fragment's own lifecycle is used, not its view's, so registration spans the whole
        // fragment lifetime.
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {

            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_CREATE:
                        TsListener.getInstance().addMeasSdAnglesListener(measSdAnglesListener);
                        break;
                    case ON_DESTROY:
                        TsListener.getInstance().removeMeasSdAnglesListener(measSdAnglesListener);
                        break;
                }
            }
        });
    }


    /**
     * Starts a slope distance and angles measurement or reports why it cannot. It gives no return
     * value, and a result or failure arrives only through listener callbacks.
     */
    public void measureSdAngles() {
        // The licence test runs only for customChannel in [2000, 2100). For example, 2000 is
        // tested and 2100 is not.
        if (AppChannel.customChannel >= 2000 && AppChannel.customChannel < 2100) {
            if (!SdkUtils.isPadCodeOrTrialValidate()) {
                // Notifies every listener in the singleton's list, not only the one given to this
                // manager.
                for (final TsListener.MeasSdAnglesListener measSdAnglesListener : TsListener.getInstance().measSdAnglesListeners) {
                    // getString is called inside the posted task, so the text is read on the main
                    // thread at execution time.
                    ThreadPoolUtil.executeInMain(() ->
                            measSdAnglesListener.onMeasSdAnglesFailed(
                                getString(R.string.not_licensed),
                                    "")

                    );
                }
                // No request is sent and no reminder is shown after a licence failure.
                return;
            }
        }

        if (Device.getInstance().isDeviceConnected()) {
            TotalStation.getInstance().requestMeasSdAngles();
        } else {
            // The reminder is shown first, and then all listeners get the not-connected failure.
            Device.getInstance().remindConnectDevice();
            for (final TsListener.MeasSdAnglesListener measSdAnglesListener : TsListener.getInstance().measSdAnglesListeners) {
                ThreadPoolUtil.executeInMain(() -> measSdAnglesListener.onMeasSdAnglesFailed(getString(R.string.no_instrument_connected), ""));
            }
        }
    }

    /**
     * For a fragment host, requireContext requires the fragment to be attached when the posted
     * callback runs.
     */
    final String getString(@StringRes int id) {
        Context context = activity != null ? activity : fragment.requireContext();
        return context.getResources().getString(id);
    }
}
