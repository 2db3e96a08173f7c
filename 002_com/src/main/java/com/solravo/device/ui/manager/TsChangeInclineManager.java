/*
 * Registers a ChangeInclineListener with the TsListener singleton while an activity or fragment
 * exists. Either constructor records its host and attaches a lifecycle observer. That observer
 * adds the listener on ON_CREATE and removes it on ON_DESTROY, so the singleton stops calling into
 * a destroyed screen.
 */
package com.solravo.device.ui.manager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.solravo.totalstation.TsListener;

public class TsChangeInclineManager {
    /**
     * Only one of activity and fragment is assigned, depending on which constructor ran.
     */
    public FragmentActivity activity;
    public Fragment fragment;

    public TsChangeInclineManager(FragmentActivity activity, TsListener.ChangeInclineListener changeInclineListener){
        this.activity = activity;
        // Adding the observer late still replays ON_CREATE, because the lifecycle catches new
        // observers up to its current state.
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // Events other than ON_CREATE and ON_DESTROY do nothing, so a paused or stopped
                // host keeps receiving callbacks.
                switch (event) {
                    case ON_CREATE:
                        TsListener.getInstance().addChangeInclineListener(changeInclineListener);
                        break;
                    case ON_DESTROY:
                        TsListener.getInstance().removeChangeInclineListener(changeInclineListener);
                        break;
                }
            }
        });
    }

    public TsChangeInclineManager(Fragment fragment, TsListener.ChangeInclineListener changeInclineListener){
        this.fragment = fragment;
        // Observes the fragment's lifecycle, not its view lifecycle, so registration lasts from
        // fragment creation to its destruction.
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_CREATE:
                        TsListener.getInstance().addChangeInclineListener(changeInclineListener);
                        break;
                    case ON_DESTROY:
                        TsListener.getInstance().removeChangeInclineListener(changeInclineListener);
                        break;
                }
            }
        });
    }
}
