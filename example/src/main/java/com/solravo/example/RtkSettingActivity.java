/*
 * Shows either the base or the rover settings fragment in one container and drives it from two
 * buttons. The choice is read again from the "rover" extra on every create. The fragment is only
 * added on a fresh start, and base() and rover() look it up by container id and cast it to the
 * type that extra chose, so calling the wrong one fails the cast.
 */
package com.solravo.example;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solravo.device.ui.rtk.RtkBaseSettingFragment;
import com.solravo.device.ui.rtk.RtkRoverSettingFragment;

/**
 * Hosts the base settings, or the rover settings when the extra "rover" is true (a config is
 * picked with the extra "gnssConfigIndex"): save stores the form, apply stores and sends it.
 * The base position picker picks nothing.
 */
public class RtkSettingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtk_setting);
        boolean rover = getIntent().getBooleanExtra("rover", false);
        if (savedInstanceState == null) {
            // commitNow adds the fragment synchronously, so base() below can already find it; a
            // plain commit would leave findFragmentById returning null at this point.
            getSupportFragmentManager().beginTransaction().add(R.id.rtk_setting_fragment,
                    rover ? new RtkRoverSettingFragment() : new RtkBaseSettingFragment()).commitNow();
        }
        if (!rover) {
            // Set outside the savedInstanceState check, because after a recreation the restored
            // fragment is a new instance without the old listener.
            base().setBasePositionClickListener(coordinateType -> {
            });
        }
        findViewById(R.id.rtk_setting_btn_save).setOnClickListener(v -> {
            if (rover) rover().saveSettings();
            else base().saveSettings();
        });
        findViewById(R.id.rtk_setting_btn_apply).setOnClickListener(v -> {
            // apply runs only when saveSettings reports success, so a form that failed to save is
            // never sent.
            if (rover ? rover().saveSettings() : base().saveSettings()) {
                if (rover) rover().apply();
                else base().apply();
            }
        });
    }

    private RtkBaseSettingFragment base() {
        return (RtkBaseSettingFragment) getSupportFragmentManager().findFragmentById(R.id.rtk_setting_fragment);
    }

    private RtkRoverSettingFragment rover() {
        return (RtkRoverSettingFragment) getSupportFragmentManager().findFragmentById(R.id.rtk_setting_fragment);
    }
}
