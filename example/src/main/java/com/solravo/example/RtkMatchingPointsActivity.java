/*
 * Fills in the hooks of AbstractRtkMatchingPointsActivity for the example. Keyboard hiding and
 * speech go to helper libraries, and the theme flag is read from Device on each call. The
 * coordinate system is read from CoordinateSystemStore and written back to it. The two point
 * pickers and the location update do nothing, and the volume hooks return the constants 2 and 3.
 */
package com.solravo.example;

import com.solravo.coordlib.model.CoordinateSystem;
import com.solravo.device.Device;
import com.solravo.device.ui.rtk.AbstractRtkMatchingPointsActivity;
import com.solravo.utils.IOnSingleGetCallback;

import net.tatans.tensorflowtts.tts.TtsManager;

import com.blankj.utilcode.util.KeyboardUtils;

/**
 * The example's AbstractRtkMatchingPointsActivity: no point library (nothing is picked); the pair is saved into the current coordinate system; unregistered.
 */
public class RtkMatchingPointsActivity extends AbstractRtkMatchingPointsActivity {
    @Override
    protected void hideSoftKey() {
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    protected void speak(String msg) {
        TtsManager.getInstance().speak(msg);
    }

    @Override
    protected void updateLastRTKLocation() {
    }

    @Override
    protected boolean checkRegister() {
        return false;
    }

    @Override
    protected int volumeDownAction() {
        return 2;
    }

    @Override
    protected int volumeUpAction() {
        return 3;
    }

    @Override
    protected boolean isThemeDark() {
        return Device.getInstance().isThemeDark;
    }

    @Override
    protected void selectBLH() {
    }

    @Override
    protected void selectXYZ() {
    }

    @Override
    protected void loadCurrentCoordinateSystem(IOnSingleGetCallback<CoordinateSystem> callback) {
        // Answers synchronously with the store's LiveData value, which may lag a change still
        // waiting for the main thread.
        callback.onGet(CoordinateSystemStore.getInstance().current().getValue());
    }

    @Override
    protected void save(CoordinateSystem system) {
        // The store tells its listeners at once and then updates its LiveData, so observers such
        // as RtkPointCorrectActivity receive the new system.
        CoordinateSystemStore.getInstance().onCoordinatorChanged(system);
    }
}
