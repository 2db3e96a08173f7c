/*
 * Builds its layout in code, as a vertical list of buttons inside a ScrollView with one button per
 * screen. add() creates the intent before the button and returns it, so the caller can still
 * attach extras. The click listener holds that same Intent object, so extras added later go out
 * with the click.
 */
package com.solravo.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: one button per library screen.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Created in onCreate before the first add(), which appends each button to it.
     */
    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        add("Coordinate system", CoordinateSystemActivity.class);
        add("RTK base settings", RtkSettingActivity.class);
        // The extra is added after add() returns and still reaches the screen, because the
        // listener holds this Intent; base and rover therefore share RtkSettingActivity.
        add("RTK rover settings", RtkSettingActivity.class).putExtra("rover", true);
        add("Site calibration", RtkPointCorrectActivity.class);
        add("New matching point", RtkMatchingPointsActivity.class);
        add("Station: known back sight", SetupStationKnownBackSightActivity.class);
        add("Station: typed coordinates", SetupStationInputActivity.class);
        add("Station: resection", SetupStationResectionActivity.class);
        add("Station: check", SetupStationCheckActivity.class);
        add("Station: current", SetupStationCurrentActivity.class);
        // Wrapped so that buttons below the screen edge can be scrolled to.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }

    private Intent add(String label, Class<? extends Activity> screen) {
        Intent intent = new Intent(this, screen);
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(v -> startActivity(intent));
        list.addView(button);
        return intent;
    }
}
