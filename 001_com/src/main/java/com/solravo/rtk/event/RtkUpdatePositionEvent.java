package com.solravo.rtk.event;

/**
 * A new fix is in GnssPosition.
 */
public class RtkUpdatePositionEvent {
}
