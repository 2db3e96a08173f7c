/*
 * Fills in the hooks of AbstractSetupStationResectionActivity. The soft keyboard is hidden through
 * KeyboardUtils, messages go to the text-to-speech manager, and the dark-theme flag is read from
 * Device on each call. The location update and initData are empty, and the volume-key hooks return
 * the constants 2 and 3. The one screen this activity opens is SetupStationResectionSubActivity.
 */
package com.solravo.example;

import android.content.Intent;

import com.solravo.device.Device;
import com.solravo.device.ui.totalstation.AbstractSetupStationResectionActivity;

import net.tatans.tensorflowtts.tts.TtsManager;

import com.blankj.utilcode.util.KeyboardUtils;

/**
 * The example's AbstractSetupStationResectionActivity: no help page; each back sight is measured on SetupStationResectionSubActivity (request code 30); unregistered.
 */
public class SetupStationResectionActivity extends AbstractSetupStationResectionActivity {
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
    protected void initData() {
    }

    @Override
    protected void openHelpWeb() {
    }

    @Override
    protected void startSetupStationResectionSubActivity() {
        // Started for a result rather than plainly, so whatever the sub screen returns comes back
        // to this activity.
        startActivityForResult(new Intent(this, SetupStationResectionSubActivity.class), 30);
    }
}
