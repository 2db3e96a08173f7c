/*
 * Wraps Observer.onChanged so that subclasses get a flag that is true only for the first value
 * this instance receives.
 */
package com.solravo.data.cache;

import androidx.lifecycle.Observer;

/**
 * Observer of a value source (e.g. LiveData) that tells its subclass whether a value is the
 * first one it receives.
 */
public abstract class AbstractCachedObserver<T> implements Observer<T> {
    private boolean received = false;

    @Override
    public final void onChanged(T value) {
        // The flag belongs to this observer instance, not to the source.
        boolean firstChange = !received;
        received = true;
        onChanged(firstChange, value);
    }

    public abstract void onChanged(boolean firstChange, T value);
}
