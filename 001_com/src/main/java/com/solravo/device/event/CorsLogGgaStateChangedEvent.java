/*
 * Immutable carrier of one GGA sentence string, fixed at construction; a null argument is stored
 * as given.
 */
package com.solravo.device.event;

/**
 * Posted with the receiver's GGA sentence when its position type changes.
 */
public class CorsLogGgaStateChangedEvent {
    public final String gga;

    public CorsLogGgaStateChangedEvent(String gga) {
        this.gga = gga;
    }
}
