/*
 * Supplies the layout, the page set and the data source that
 * AbstractCoordinateSystemContainerFragment works with. When the base class reports the view
 * ready, the six page fragments are created from the same arguments, added to their slots in one
 * child transaction and registered with the container in that order. The container receives
 * current systems through observeCurrentCoordinateSystem. save() has the container check the pages
 * and copy them into the system, then publishes the result to CoordinateSystemStore and closes the
 * activity.
 */
package com.solravo.example;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solravo.coordlib.model.CoordinateSystem;
import com.solravo.data.cache.AbstractCachedObserver;
import com.solravo.device.ui.coordinatesystem.fragment.AbstractCoordinateSystemContainerFragment;
import com.solravo.device.ui.coordinatesystem.fragment.BaseCorrectionFragment;
import com.solravo.device.ui.coordinatesystem.fragment.CoordinatorFragmentInterface.ICoordinatorAttributeFragment;
import com.solravo.device.ui.coordinatesystem.fragment.CoordinatorFragmentInterface.ICoordinatorContainerFragment;
import com.solravo.device.ui.coordinatesystem.fragment.CoordinatorFragmentInterface.ISaveCallback;
import com.solravo.device.ui.coordinatesystem.fragment.DatumTransformFragment;
import com.solravo.device.ui.coordinatesystem.fragment.ElevationFittingFragment;
import com.solravo.device.ui.coordinatesystem.fragment.EllipsoidFragment;
import com.solravo.device.ui.coordinatesystem.fragment.GridTransformFragment;
import com.solravo.device.ui.coordinatesystem.fragment.ProjectionFragment;

/**
 * The six attribute pages of a coordinate system, one below the other; the arguments ("txt",
 * "readonly") go to the container and to each page. save() makes the edited copy current.
 */
public class CoordinateSystemFragment extends AbstractCoordinateSystemContainerFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coordinate_system_pages, container, false);
    }

    @Override
    protected void onViewReady(ICoordinatorContainerFragment container, CoordinateSystem tempCoordinateSystem) {
        // The two arrays are matched by index, so pageIds[i] is the slot for pages[i]; both must
        // keep the same order and length.
        int[] pageIds = {R.id.page_ellipsoid, R.id.page_projection, R.id.page_datum_transform,
                R.id.page_grid_transform, R.id.page_elevation_fitting, R.id.page_base_correction};
        Fragment[] pages = {EllipsoidFragment.newInstance(getArguments()), ProjectionFragment.newInstance(getArguments()),
                DatumTransformFragment.newInstance(getArguments()), GridTransformFragment.newInstance(getArguments()),
                ElevationFittingFragment.newInstance(getArguments()), BaseCorrectionFragment.newInstance(getArguments())};
        // Child fragment manager, so the pages live and die with this fragment rather than with
        // the activity.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            transaction.add(pageIds[i], pages[i]);
            // Registered inside the same loop, so the container's list follows the on-screen order
            // of the pages.
            container.register((ICoordinatorAttributeFragment) pages[i]);
        }
        // All six adds go out in one commit.
        transaction.commit();
    }

    @Override
    protected void observeCurrentCoordinateSystem(AbstractCachedObserver<CoordinateSystem> observer) {
        // Observing with the view lifecycle owner means the observer is removed when this
        // fragment's view is destroyed.
        CoordinateSystemStore.getInstance().current().observe(getViewLifecycleOwner(), observer);
    }

    /**
     * The page that fails shows its own message; nothing is saved then.
     */
    public void save() {
        checkFragmentsAndSyncData2Object(new ISaveCallback() {
            @Override
            public void onSuccess(CoordinateSystem coordinateSystem) {
                // The store informs its listeners at once and sets its LiveData on the main
                // thread. Finishing right after that returns the user to the screen that opened
                // this one.
                CoordinateSystemStore.getInstance().onCoordinatorChanged(coordinateSystem);
                requireActivity().finish();
            }

            @Override
            public void onFailure(int index, ICoordinatorAttributeFragment fragment) {
            }
        });
    }
}
