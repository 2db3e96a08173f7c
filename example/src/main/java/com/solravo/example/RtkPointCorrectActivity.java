/*
 * Connects AbstractRtkPointCorrectActivity to CoordinateSystemStore and to the example's other
 * screens. The base class gets every current system through observeCurrentCoordinate. All save
 * paths, the activity's own and the adapter's, publish through onCoordinatorChanged, so each saved
 * system comes back to the base class through that observer. Editing a point opens
 * RtkMatchingPointsActivity with the list position, adding one opens it for a result, and the
 * projection link opens CoordinateSystemActivity.
 */
package com.solravo.example;

import android.content.Context;
import android.content.Intent;

import com.solravo.coordlib.model.CoordinateSystem;
import com.solravo.device.ui.adapter.AbstractMatchingPointRecyclerViewAdapter;
import com.solravo.device.ui.rtk.AbstractRtkPointCorrectActivity;
import com.solravo.utils.IOnSingleGetCallback;

/**
 * The example's site calibration on the current coordinate system: its matching points are added
 * and edited on RtkMatchingPointsActivity, its projection on CoordinateSystemActivity.
 */
public class RtkPointCorrectActivity extends AbstractRtkPointCorrectActivity {
    @Override
    protected void observeCurrentCoordinate(IOnSingleGetCallback<CoordinateSystem> callback) {
        // Observing with this activity as owner stops the callbacks once it is destroyed, and a
        // stopped activity is given the latest value when it starts again.
        CoordinateSystemStore.getInstance().current().observe(this, callback::onGet);
    }

    @Override
    protected AbstractMatchingPointRecyclerViewAdapter newMatchingPointRecyclerViewAdapter(Context context, CoordinateSystem coordinateSystem) {
        return new AbstractMatchingPointRecyclerViewAdapter(context, coordinateSystem) {
            @Override
            protected void editMatchingPoint(int position) {
                // The adapter position goes along as the "position" extra.
                startActivity(new Intent(context, RtkMatchingPointsActivity.class).putExtra("position", position));
            }

            @Override
            protected void save(CoordinateSystem coordinateSystem) {
                CoordinateSystemStore.getInstance().onCoordinatorChanged(coordinateSystem);
            }
        };
    }

    @Override
    protected void startRtkMatchingPointsActivityForResult(int requestCode) {
        // Uses the request code that the base class passes in, so the result coming back can be
        // matched to it.
        startActivityForResult(new Intent(this, RtkMatchingPointsActivity.class), requestCode);
    }

    @Override
    protected void skip2ProjViewAndModifyCurrentCoordinateSystem() {
        // No extras, so the editor opens a copy of the current system rather than an exported
        // text.
        startActivity(new Intent(this, CoordinateSystemActivity.class));
    }

    @Override
    protected void save(CoordinateSystem coordinateSystem) {
        CoordinateSystemStore.getInstance().onCoordinatorChanged(coordinateSystem);
    }
}
