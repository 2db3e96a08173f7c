/*
 * Scopes a Device.IDeviceRequestListener to an activity or fragment. The listener is registered
 * with the Device singleton when the host reaches ON_CREATE and unregistered at ON_DESTROY, so the
 * host never has to pair those calls itself.
 */
package com.solravo.device.ui.manager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.solravo.device.Device;

public class DeviceRequestManager {

    public Fragment fragment;
    public FragmentActivity activity;

    /**
     * Only activity is assigned here, and fragment stays null. Lifecycle observers get missed
     * events replayed, so construction after onCreate still triggers registration.
     */
    public DeviceRequestManager(FragmentActivity activity, Device.IDeviceRequestListener deviceRequestListener) {
        this.activity = activity;
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_CREATE:
                        Device.getInstance().addDeviceRequestListener(deviceRequestListener);
                        break;
                    // Unregistering at ON_DESTROY stops the singleton from calling into, or
                    // retaining, a destroyed host's listener.
                    case ON_DESTROY:
                        Device.getInstance().removeDeviceRequestListener(deviceRequestListener);
                        break;
                }
            }
        });
    }

    /**
     * Fragment variant, tied to the fragment's own lifecycle.
     */
    public DeviceRequestManager(Fragment fragment, Device.IDeviceRequestListener deviceRequestListener) {
        this.fragment = fragment;
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_CREATE:
                        Device.getInstance().addDeviceRequestListener(deviceRequestListener);
                        break;
                    case ON_DESTROY:
                        Device.getInstance().removeDeviceRequestListener(deviceRequestListener);
                        break;
                }
            }
        });
    }

}
