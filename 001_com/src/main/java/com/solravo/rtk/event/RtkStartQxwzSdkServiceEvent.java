package com.solravo.rtk.event;

/**
 * Asks the host app to start QxwzSdkService.
 */
public class RtkStartQxwzSdkServiceEvent {
}
