package com.solravo.rtk.event;

/**
 * A new sky view is in SatelliteData.
 */
public class RtkUpdateSatelliteEvent {
}
