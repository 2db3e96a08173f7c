/*
 * Couples an incline refresh listener's registration in the TsListener singleton to an activity's
 * or fragment's lifecycle. The lifecycle observer installed by each constructor adds the listener
 * when the host reaches ON_CREATE and removes it on ON_DESTROY. The field for the unused host type
 * is left null.
 */
package com.solravo.device.ui.manager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.solravo.totalstation.TsListener;

public class TsInclineRefreshManager {
    /**
     * Filled only by the activity constructor, otherwise null.
     */
    public FragmentActivity activity;
    public Fragment fragment;

    public TsInclineRefreshManager(FragmentActivity activity, TsListener.InclineRefreshListener inclineRefreshListener){
        this.activity = activity;
        // Even when constructed after the activity's onCreate, the observer is caught up to the
        // current state and gets ON_CREATE, so the listener is added.
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // Start, resume, pause and stop events hit no case and change nothing, so the
                // listener keeps receiving updates while the host is in the background.
                switch (event) {
                    case ON_CREATE:
                        TsListener.getInstance().addInclineRefreshListener(inclineRefreshListener);
                        break;
                    case ON_DESTROY:
                        TsListener.getInstance().removeInclineRefreshListener(inclineRefreshListener);
                        break;
                }
            }
        });
    }

    public TsInclineRefreshManager(Fragment fragment, TsListener.InclineRefreshListener inclineRefreshListener){
        this.fragment = fragment;
        // The fragment lifecycle is used, so a destroyed and recreated fragment view does not
        // unregister the listener.
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_CREATE:
                        TsListener.getInstance().addInclineRefreshListener(inclineRefreshListener);
                        break;
                    case ON_DESTROY:
                        TsListener.getInstance().removeInclineRefreshListener(inclineRefreshListener);
                        break;
                }
            }
        });
    }
}
