/*
 * Binds a ChangeHrListener to the lifetime of an activity or fragment by adding it to the
 * TsListener singleton when the host is created. It removes the listener again when the host is
 * destroyed. The work happens in a lifecycle observer attached by either constructor, and only the
 * matching host field is filled.
 */
package com.solravo.device.ui.manager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.solravo.totalstation.TsListener;

public class TsChangeHrManager {
    /**
     * Non-null only for the activity constructor. For a fragment host this stays null.
     */
    public FragmentActivity activity;
    public Fragment fragment;

    public TsChangeHrManager(FragmentActivity activity, TsListener.ChangeHrListener changeHrListener){
        this.activity = activity;
        // If the activity is already created, the observer still receives ON_CREATE when it is
        // added, so registration is not missed.
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // Only creation and destruction matter. Every other event falls through the switch
                // with no effect.
                switch (event) {
                    case ON_CREATE:
                        TsListener.getInstance().addChangeHrRespListener(changeHrListener);
                        break;
                    case ON_DESTROY:
                        TsListener.getInstance().removeChangeHrRespListener(changeHrListener);
                        break;
                }
            }
        });
    }

    /**
     * Follows the fragment's lifecycle rather than its view's, so the listener survives view
     * recreation while the fragment itself lives.
     */
    public TsChangeHrManager(Fragment fragment, TsListener.ChangeHrListener changeHrListener){
        this.fragment = fragment;
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_CREATE:
                        TsListener.getInstance().addChangeHrRespListener(changeHrListener);
                        break;
                    case ON_DESTROY:
                        TsListener.getInstance().removeChangeHrRespListener(changeHrListener);
                        break;
                }
            }
        });
    }
}
