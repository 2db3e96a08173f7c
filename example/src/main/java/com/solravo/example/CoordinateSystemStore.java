/*
 * Holds one current CoordinateSystem for the whole process in a LiveData and passes every change
 * on to the listeners registered through the notifier interface. onCoordinatorChanged is the only
 * write path, used by the screens and by Device as save delegate. Listeners hear a change on the
 * caller's thread, LiveData observers afterwards on the main thread.
 */
package com.solravo.example;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solravo.ICoordinatorSystemListener;
import com.solravo.ICoordinatorSystemNotifier;
import com.solravo.coordlib.model.CoordinateSystem;
import com.solravo.device.Device;
import com.solravo.utils.ThreadPoolUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's current coordinate system, kept in memory: the library's notifier and save delegate,
 * and the LiveData the screens observe.
 */
public class CoordinateSystemStore implements ICoordinatorSystemNotifier, Device.ICoordinatorSystemSaveDelegate {
    private static final CoordinateSystemStore INSTANCE = new CoordinateSystemStore();

    /**
     * Starts with a default CoordinateSystem, so getValue() returns a system even before the first
     * change.
     */
    private final MutableLiveData<CoordinateSystem> current = new MutableLiveData<>(new CoordinateSystem());
    /**
     * Copy-on-write lets a listener be added while another thread is iterating the list during a
     * change.
     */
    private final List<ICoordinatorSystemListener> listeners = new CopyOnWriteArrayList<>();

    public static CoordinateSystemStore getInstance() {
        return INSTANCE;
    }

    public LiveData<CoordinateSystem> current() {
        return current;
    }

    @Override
    public void registerListener(ICoordinatorSystemListener listener) {
        listeners.add(listener);
        // The new listener gets the LiveData value at once. That value can lag a change whose
        // setValue is still waiting on the main thread.
        listener.onCurrentCoordinateSystemChanged(current.getValue());
    }

    /**
     * Makes the system current; callable from any thread (the screens save on worker threads).
     */
    @Override
    public void onCoordinatorChanged(CoordinateSystem coordinateSystem) {
        for (ICoordinatorSystemListener listener : listeners) {
            listener.onCurrentCoordinateSystemChanged(coordinateSystem);
        }
        // setValue must run on the main thread, hence the hop. As a result, observers see the
        // change after the listeners have.
        ThreadPoolUtil.executeInMain(() -> current.setValue(coordinateSystem));
    }
}
