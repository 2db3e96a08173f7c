/*
 * Abstract container that holds a working CoordinateSystem, which its child attribute fragments
 * read and edit. When its view is created it parses that system from the KEY_TXT argument;
 * otherwise it uses the subclass's observer and takes a copy through an export/import round trip.
 * onViewReady runs once a working system exists. Children register with the container and receive
 * updateView whenever a later change replaces the copy. Before a save, each child is asked in
 * registration order to write its fields back, and the save reports either success or the first
 * child that fails.
 */
package com.solravo.device.ui.coordinatesystem.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solravo.coordlib.model.CoordinateSystem;
import com.solravo.coordlib.util.CoordinateSystemUtil;
import com.solravo.data.cache.AbstractCachedObserver;
import com.solravo.device.ui.coordinatesystem.fragment.CoordinatorFragmentInterface.ICoordinatorAttributeFragment;
import com.solravo.device.ui.coordinatesystem.fragment.CoordinatorFragmentInterface.ICoordinatorContainerFragment;
import com.solravo.device.ui.coordinatesystem.fragment.CoordinatorFragmentInterface.ISaveCallback;

import java.util.ArrayList;
import java.util.List;

@Keep
public abstract class AbstractCoordinateSystemContainerFragment extends Fragment implements ICoordinatorContainerFragment {
    public static final String KEY_TITLE = "title";

    public static final String KEY_TXT = "txt";

    public static final String KEY_READ_ONLY = "readonly";

    public static final String KEY_RETURN_SYS = "return_sys";

    public static final String KEY_SKIP2PROJ = "skip2Proj";

    /**
     * Children in registration order; a child's place in this list is the index passed to
     * ISaveCallback.onFailure.
     */
    private final List<ICoordinatorAttributeFragment> updateListeners = new ArrayList<>();
    private CoordinateSystem tempCoordinateSystem;

    protected abstract void onViewReady(ICoordinatorContainerFragment container, CoordinateSystem tempCoordinateSystem);

    /**
     * A null argument leaves the current working copy in place, but every child is still
     * refreshed.
     */
    protected final void onCoordinateSystemChanged(CoordinateSystem coordinateSystem) {
        if (coordinateSystem != null) {
            tempCoordinateSystem = coordinateSystem;
        }
        for (ICoordinatorAttributeFragment fragment : updateListeners) {
            fragment.updateView();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String input = bundle.getString(KEY_TXT);
            if (input != null) {
                tempCoordinateSystem = CoordinateSystemUtil.importCoordSysString(input);
            }
        }

        // Reached when there are no arguments, when KEY_TXT is absent, or when
        // importCoordSysString returned null.
        if (tempCoordinateSystem == null) {
            observeCurrentCoordinateSystem(new AbstractCachedObserver<CoordinateSystem>() {
                @Override
                public void onChanged(boolean firstChange, CoordinateSystem coordinateSystem) {
                    // work on a copy so edits don't touch the observed system
                    if (firstChange) {
                        tempCoordinateSystem = CoordinateSystemUtil.importCoordSysString(CoordinateSystemUtil.exportCoordSysString(coordinateSystem));
                        // onViewReady runs only on the first change. Later changes go through
                        // onCoordinateSystemChanged, which swaps in a new copy, and each child
                        // then refills its fields from that copy.
                        onViewReady(AbstractCoordinateSystemContainerFragment.this, tempCoordinateSystem);
                    } else {
                        onCoordinateSystemChanged(CoordinateSystemUtil.importCoordSysString(CoordinateSystemUtil.exportCoordSysString(coordinateSystem)));
                    }
                }
            });
        } else {
            onViewReady(this, tempCoordinateSystem);
        }
    }

    protected abstract void observeCurrentCoordinateSystem(AbstractCachedObserver<CoordinateSystem> observer);

    @Override
    public void register(ICoordinatorAttributeFragment fragment) {
        // A second register call for the same child is ignored, so each child is synced only once
        // per save.
        if (updateListeners.contains(fragment)) {
            return;
        }
        updateListeners.add(fragment);
    }

    protected final void checkFragmentsAndSyncData2Object(ISaveCallback saveCallback) {
        // Stops at the first child whose syncData2Object returns false. Later children are not
        // synced and onSuccess is not called, but earlier children have already written into the
        // working copy.
        for (int i = 0; i < updateListeners.size(); i++) {
            if (!updateListeners.get(i).syncData2Object()) {
                saveCallback.onFailure(i, updateListeners.get(i));
                return;
            }
        }
        saveCallback.onSuccess(tempCoordinateSystem);
    }

    protected final void setCoordinateSystemName(String name) {
        if (tempCoordinateSystem != null) {
            tempCoordinateSystem.setName(name);
        }
    }

    public final CoordinateSystem currentCoordinateSystem() {
        return tempCoordinateSystem;

    }
}
