package com.solravo.rtk.event;

/**
 * Asks the host app to start SixentsSdkService.
 */
public class RtkStartSixentsServiceEvent {
}
