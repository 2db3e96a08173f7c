/*
 * Fills in the hooks of AbstractSetupStationResectionSubActivity. The soft keyboard is hidden
 * through KeyboardUtils, messages go to the text-to-speech manager, and the dark-theme flag is
 * read from Device each time. The location update and the point picker do nothing, and the
 * volume-key hooks return the constants 2 and 3.
 */
package com.solravo.example;

import com.solravo.device.Device;
import com.solravo.device.ui.totalstation.AbstractSetupStationResectionSubActivity;

import net.tatans.tensorflowtts.tts.TtsManager;

import com.blankj.utilcode.util.KeyboardUtils;

/**
 * The example's AbstractSetupStationResectionSubActivity: no point library (nothing is picked); unregistered.
 */
public class SetupStationResectionSubActivity extends AbstractSetupStationResectionSubActivity {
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
    protected void selectPoint() {
    }
}
