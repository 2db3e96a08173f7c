/*
 * Runs under Robolectric, so real layout inflation happens on the JVM. Each generated binding's
 * inflate method is called in turn, and failures are collected rather than thrown, so one run
 * reports every mismatched layout at once. A layout is covered only once its binding is added to
 * the list.
 */
package com.solravo.device.ui.databinding;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.solravo.device.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/**
 * Inflates every layout through its binding class. bind() throws when a bound id is missing from
 * the layout or names a view of another class, so each layout must carry exactly what its binding
 * class expects.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    @Test
    public void everyLayoutInflatesThroughItsBinding() {
        // AppTheme is applied through a ContextThemeWrapper so that theme attributes referenced by
        // the layouts resolve during inflation.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // Method references to the one-argument inflate(LayoutInflater), which inflates without a
        // parent; the order matters only for the numbers in failure messages.
        List<Function<LayoutInflater, ViewBinding>> bindings = Arrays.asList(
                ActivityBaseSurveyBinding::inflate,
                ActivityConnectLevelBinding::inflate,
                ActivityConnectTotalStationBinding::inflate,
                ActivityCoordinateSystemBinding::inflate,
                ActivityGnssConfigSetBinding::inflate,
                ActivityPointCorrectBinding::inflate,
                ActivityPresetCoordinateSystemBinding::inflate,
                ActivityRtkMatchingPointsBinding::inflate,
                ActivitySatelliteStatusBinding::inflate,
                ActivitySetupStationCheckBinding::inflate,
                ActivitySetupStationCurrentBinding::inflate,
                ActivitySetupStationInputBinding::inflate,
                ActivitySetupStationKnownBackSightBinding::inflate,
                ActivitySetupStationResectionBinding::inflate,
                ActivitySetupStationResectionSubBinding::inflate,
                ActivityToolCommDebugBinding::inflate,
                DialogCoordPrefixBinding::inflate,
                DialogImportParametersBinding::inflate,
                DialogNewCoordinateSystemBinding::inflate,
                DialogTsEdmSettingBinding::inflate,
                FragmentCoordinateSystemEllipsoidBinding::inflate,
                FragmentCoordinateSystemLibraryLayoutBinding::inflate,
                FragmentCoordsysBaseCorrectionBinding::inflate,
                FragmentCoordsysDatumTransformBinding::inflate,
                FragmentCoordsysElevationFittingBinding::inflate,
                FragmentCoordsysPlaneTransformBinding::inflate,
                FragmentCoordsysProjectionBinding::inflate,
                FragmentCustomCoordinateSystemLibraryLayoutBinding::inflate,
                FragmentPresetCoordinateSystemLibraryLayoutBinding::inflate,
                FragmentRtkBaseSettingBinding::inflate,
                FragmentRtkRoverSettingBinding::inflate,
                FragmentRtkStaticSettingBinding::inflate,
                LayoutGifDialogBinding::inflate,
                LayoutGnssConfigItemBinding::inflate,
                LayoutProgressDialogBinding::inflate,
                LayoutRtkSettingNetworkBaseSnBinding::inflate,
                LayoutRtkSettingSatelliteSystemBinding::inflate,
                RecyclerviewItemCoordinateSystemBinding::inflate,
                RecyclerviewItemMatchingPointBinding::inflate,
                RecyclerviewItemSetupStationResectionBinding::inflate);
        List<String> failures = new ArrayList<>();
        for (int i = 0; i < bindings.size(); i++) {
            try {
                // The returned binding is discarded, since success means inflate and bind finished
                // without throwing.
                bindings.get(i).apply(inflater);
            } catch (RuntimeException e) {
                // Failures are named by their one-based position in the list, e.g. binding #3 is
                // ActivityConnectTotalStationBinding, followed by the exception text.
                failures.add("binding #" + (i + 1) + " of the list: " + e);
            }
        }
        // Comparing against an empty list, rather than asserting emptiness, makes the failure
        // message print every collected entry.
        assertEquals("bindings that do not match their layouts", new ArrayList<String>(), failures);
    }
}
