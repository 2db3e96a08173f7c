package com.solravo.rtk.event;

/**
 * The receiver has finished its IMU calibration.
 */
public class RtkImuCalibrateOverEvent {
}
