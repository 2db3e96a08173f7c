/*
 * Immutable carrier of one RTCM message number, set once in the constructor and read through a
 * public final field.
 */
package com.solravo.device.event;

/**
 * Posted for each RTCM message number received from the correction service.
 */
public class CorsLogDiffEvent {
    public final int rtcmMessageNumber;

    public CorsLogDiffEvent(int rtcmMessageNumber) {
        this.rtcmMessageNumber = rtcmMessageNumber;
    }
}
