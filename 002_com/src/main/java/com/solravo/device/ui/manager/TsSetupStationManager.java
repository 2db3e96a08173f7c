/*
 * Keeps a station setup listener registered in the TsListener singleton for the life of an
 * activity or fragment. Each constructor saves its host and attaches a lifecycle observer. That
 * observer adds the listener on ON_CREATE and removes it on ON_DESTROY, which stops callbacks to
 * destroyed screens.
 */
package com.solravo.device.ui.manager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.solravo.totalstation.TsListener;

public class TsSetupStationManager {
    /**
     * Assigned only by the activity constructor. For a fragment host it is null.
     */
    public FragmentActivity activity;
    public Fragment fragment;

    public TsSetupStationManager(FragmentActivity activity, TsListener.TsSetupStationListener tsSetupStationListener){
        this.activity = activity;
        // Since added observers are caught up to the current state, creating this after onCreate
        // still triggers ON_CREATE and registers the listener.
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // Only creation and destruction change registration. Every other event is ignored,
                // so callbacks continue while the host is paused or stopped.
                switch (event) {
                    case ON_CREATE:
                        TsListener.getInstance().addTsSetupStationListener(tsSetupStationListener);
                        break;
                    case ON_DESTROY:
                        TsListener.getInstance().removeTsSetupStationListener(tsSetupStationListener);
                        break;
                }
            }
        });
    }

    public TsSetupStationManager(Fragment fragment, TsListener.TsSetupStationListener tsSetupStationListener){
        this.fragment = fragment;
        // Follows the fragment's lifecycle, not the view lifecycle, so recreating the view leaves
        // the listener registered.
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_CREATE:
                        TsListener.getInstance().addTsSetupStationListener(tsSetupStationListener);
                        break;
                    case ON_DESTROY:
                        TsListener.getInstance().removeTsSetupStationListener(tsSetupStationListener);
                        break;
                }
            }
        });
    }
}
