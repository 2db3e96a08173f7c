/*
 * Only the theme hook is filled in: the dark-theme flag is read from Device each time the base
 * class asks for it.
 */
package com.solravo.example;

import com.solravo.device.Device;
import com.solravo.device.ui.totalstation.AbstractSetupStationCurrentActivity;

/**
 * The example's AbstractSetupStationCurrentActivity.
 */
public class SetupStationCurrentActivity extends AbstractSetupStationCurrentActivity {
    @Override
    protected boolean isThemeDark() {
        return Device.getInstance().isThemeDark;
    }
}
