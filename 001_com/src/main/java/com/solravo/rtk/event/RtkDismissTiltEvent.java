package com.solravo.rtk.event;

/**
 * The tilt sensor is ready: the tilt prompt closes.
 */
public class RtkDismissTiltEvent {
}
