package com.solravo.rtk.event;

/**
 * Asks the host app to start NtripService.
 */
public class RtkStartNtripServiceEvent {
}
