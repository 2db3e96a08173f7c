/*
 * Shows the current station's name, X, Y and Z, and the instrument height, all read from TsConfig
 * when the activity is created. A point returned from another activity with request code 25
 * replaces the name and coordinates but not the height. This class only reads TsConfig and never
 * writes to it. Subclasses supply only the theme choice.
 */
package com.solravo.device.ui.totalstation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.ToastUtils;

import com.solravo.coordlib.model.Coordinate;
import com.solravo.totalstation.TsConfig;
import com.solravo.utils.Util;
import com.rengwuxian.materialedittext.MaterialEditText;

import device.ui.Rid;
import device.ui.Rlayout;
import device.ui.Rstring;

import org.polaric.colorful.ColorfulActivity;

public abstract class AbstractSetupStationCurrentActivity extends ColorfulActivity {

    private Toolbar mToolbar;

    private MaterialEditText met_station_name, met_station_x, met_station_y, met_station_z, met_hi;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Rlayout.activity_setup_station_current());
        mToolbar = findViewById(Rid.toolbar());
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        met_station_name = findViewById(Rid.activity_setup_station_current_met_station_name());
        met_station_x = findViewById(Rid.activity_setup_station_current_met_station_x());
        met_station_y = findViewById(Rid.activity_setup_station_current_met_station_y());
        met_station_z = findViewById(Rid.activity_setup_station_current_met_station_z());
        met_hi = findViewById(Rid.activity_setup_station_current_met_hi());
        // The station is used without a null check, so TsConfig must always return one here. The
        // coordinates go through the same formatter that the check screen uses.
        Coordinate station = TsConfig.getInstance().getStation();
        met_station_name.setText(station.getName());
        met_station_x.setText(Util.formatDouble2StringDotAuto(station.getX()));
        met_station_y.setText(Util.formatDouble2StringDotAuto(station.getY()));
        met_station_z.setText(Util.formatDouble2StringDotAuto(station.getZ()));
        met_hi.setText(Util.formatDouble2StringDotAuto(TsConfig.getInstance().getHi()));
        initMaterialEditTextColor();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are read, and data is assumed to be non-null. Missing coordinate
        // extras become 0.0, and a missing name yields null text. Request codes other than 25 are
        // ignored.
        if (resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
            double x = data.getDoubleExtra("x", 0.0);
            double y = data.getDoubleExtra("y", 0.0);
            double z = data.getDoubleExtra("z", 0.0);
            switch (requestCode) {
                case 25:
                    met_station_name.setText(name);
                    met_station_x.setText(Util.formatDouble2StringDotAuto(x));
                    met_station_y.setText(Util.formatDouble2StringDotAuto(y));
                    met_station_z.setText(Util.formatDouble2StringDotAuto(z));
                    ToastUtils.showShort(Rstring.open_point_successful());
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button closes the screen. The item is still passed to super afterwards.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * When this returns true, initMaterialEditTextColor applies light text on the dark theme.
     */
    protected abstract boolean isThemeDark();

    private void initMaterialEditTextColor() {
        // Only the dark theme restyles the five fields. The light theme keeps the layout defaults.
        if (isThemeDark()) {
            met_station_name.setMetTextColor(Color.WHITE);
            met_station_x.setMetTextColor(Color.WHITE);
            met_station_y.setMetTextColor(Color.WHITE);
            met_station_z.setMetTextColor(Color.WHITE);
            met_hi.setMetTextColor(Color.WHITE);

            met_station_name.setPrimaryColor(Color.LTGRAY);
            met_station_x.setPrimaryColor(Color.LTGRAY);
            met_station_y.setPrimaryColor(Color.LTGRAY);
            met_station_z.setPrimaryColor(Color.LTGRAY);
            met_hi.setPrimaryColor(Color.LTGRAY);

            met_station_name.setFocusFraction(1f);
            met_station_x.setFocusFraction(1f);
            met_station_y.setFocusFraction(1f);
            met_station_z.setFocusFraction(1f);
            met_hi.setFocusFraction(1f);

            met_station_name.setMetHintTextColor(Color.GRAY);
            met_station_x.setMetHintTextColor(Color.GRAY);
            met_station_y.setMetHintTextColor(Color.GRAY);
            met_station_z.setMetHintTextColor(Color.GRAY);
            met_hi.setMetHintTextColor(Color.GRAY);

            met_station_name.setUnderlineColor(Color.GRAY);
            met_station_x.setUnderlineColor(Color.GRAY);
            met_station_y.setUnderlineColor(Color.GRAY);
            met_station_z.setUnderlineColor(Color.GRAY);
            met_hi.setUnderlineColor(Color.GRAY);
        }
    }
}
