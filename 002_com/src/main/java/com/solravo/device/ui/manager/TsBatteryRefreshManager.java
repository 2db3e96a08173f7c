/*
 * Keeps a battery refresh listener registered in the TsListener singleton for exactly as long as
 * an activity or fragment is alive. Each constructor stores its host and attaches a lifecycle
 * observer that adds the listener on ON_CREATE and removes it on ON_DESTROY. Only the field for
 * the chosen host is set, and the other stays null.
 */
package com.solravo.device.ui.manager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.solravo.totalstation.TsListener;

public class TsBatteryRefreshManager {
    /**
     * Set only by the activity constructor. It is null when the fragment constructor was used.
     */
    public FragmentActivity activity;
    public Fragment fragment;

    public TsBatteryRefreshManager(FragmentActivity activity, TsListener.BatteryRefreshListener batteryRefreshListener){
        this.activity = activity;
        // A newly added observer is brought up to the owner's current state, so ON_CREATE is still
        // delivered if this manager is built after onCreate has already run.
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // All other lifecycle events, such as ON_START or ON_PAUSE, match no case and are
                // ignored.
                switch (event) {
                    case ON_CREATE:
                        TsListener.getInstance().addBatteryRefreshListener(batteryRefreshListener);
                        break;
                    case ON_DESTROY:
                        TsListener.getInstance().removeBatteryRefreshListener(batteryRefreshListener);
                        break;
                }
            }
        });
    }

    /**
     * Uses the fragment's own lifecycle, not its view lifecycle, so the listener stays registered
     * from fragment creation until fragment destruction.
     */
    public TsBatteryRefreshManager(Fragment fragment, TsListener.BatteryRefreshListener batteryRefreshListener){
        this.fragment = fragment;
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_CREATE:
                        TsListener.getInstance().addBatteryRefreshListener(batteryRefreshListener);
                        break;
                    case ON_DESTROY:
                        TsListener.getInstance().removeBatteryRefreshListener(batteryRefreshListener);
                        break;
                }
            }
        });
    }
}
