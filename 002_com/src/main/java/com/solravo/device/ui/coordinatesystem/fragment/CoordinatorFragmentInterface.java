/*
 * Holds the contracts between the coordinate-system container and its attribute fragments:
 * children register with it, refresh through updateView, write back through syncData2Object, and a
 * save reports its outcome through ISaveCallback.
 */
package com.solravo.device.ui.coordinatesystem.fragment;

import com.solravo.coordlib.model.CoordinateSystem;

public class CoordinatorFragmentInterface {
    public interface  ICoordinatorAttributeFragment {
        void updateView();
        boolean syncData2Object();
    }

    public interface ICoordinatorContainerFragment {
        void register(ICoordinatorAttributeFragment fragment);
    }

    public interface ISaveCallback {
        void onSuccess(CoordinateSystem coordinateSystem);

        void onFailure(int index, ICoordinatorAttributeFragment fragment);
    }
}
