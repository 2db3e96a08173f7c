/*
 * Registration side of the coordinate-system listener pair; the app holds the listener it
 * receives.
 */
package com.solravo;

/**
 * Implemented by the app: keeps the listener and calls it whenever the current coordinate system
 * changes.
 */
public interface ICoordinatorSystemNotifier {
    void registerListener(ICoordinatorSystemListener listener);
}
