/*
 * Callback half of a listener pair: ICoordinatorSystemNotifier registers an implementation and
 * passes each new CoordinateSystem to it.
 */
package com.solravo;

import com.solravo.coordlib.model.CoordinateSystem;

/**
 * Receives the app's current coordinate system each time it changes.
 */
public interface ICoordinatorSystemListener {
    void onCurrentCoordinateSystemChanged(CoordinateSystem coordinateSystem);
}
