/*
 * Hosts CoordinateSystemFragment in a view-binding layout and wires the three buttons to it. The
 * fragment is added only on a fresh start, because after a recreation the fragment manager
 * restores it. For the same reason accept looks the fragment up again by its container id instead
 * of keeping a reference, so it reaches the restored instance too.
 */
package com.solravo.example;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solravo.device.ui.databinding.ActivityCoordinateSystemBinding;

/**
 * Edits the current coordinate system, or the exported text given as the extra "txt" ("readonly"
 * shows it only): accept makes it current, calc opens the site calibration, quit leaves.
 */
public class CoordinateSystemActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCoordinateSystemBinding binding = ActivityCoordinateSystemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (savedInstanceState == null) {
            CoordinateSystemFragment fragment = new CoordinateSystemFragment();
            // The intent extras are handed on unchanged, so the container and every page see the
            // same "txt" and "readonly" values.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(binding.activityCoordinateSystemFragment.getId(), fragment).commit();
        }
        binding.activityCoordinateSystemBtnQuit.setOnClickListener(v -> finish());
        binding.activityCoordinateSystemBtnCalc.setOnClickListener(v -> startActivity(new Intent(this, RtkPointCorrectActivity.class)));
        binding.activityCoordinateSystemBtnAccept.setOnClickListener(v -> ((CoordinateSystemFragment) getSupportFragmentManager()
                .findFragmentById(binding.activityCoordinateSystemFragment.getId())).save());
    }
}
