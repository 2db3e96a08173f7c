/*
 * An immutable event with three values fixed at construction: the status text and two flags,
 * keepStatic and calibrate. The one-argument constructor passes on the status with both flags
 * false. Subscribers read all three through the getters.
 */
package com.solravo.rtk.event;

/**
 * The tilt sensor needs the user: it is initialising (keep the pole still, or move it) or its IMU
 * is being calibrated. The one-argument form is a plain initialisation prompt.
 */
public class RtkShowTiltEvent {
    private final String status;
    private final boolean keepStatic;
    private final boolean calibrate;

    public RtkShowTiltEvent(String status) {
        this(status, false, false);
    }

    public RtkShowTiltEvent(String status, boolean keepStatic, boolean calibrate) {
        this.status = status;
        this.keepStatic = keepStatic;
        this.calibrate = calibrate;
    }

    public String getStatus() {
        return status;
    }

    public boolean isKeepStatic() {
        return keepStatic;
    }

    public boolean isCalibrate() {
        return calibrate;
    }
}
