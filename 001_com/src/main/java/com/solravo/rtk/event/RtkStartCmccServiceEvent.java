package com.solravo.rtk.event;

/**
 * Asks the host app to start CmccSdkService.
 */
public class RtkStartCmccServiceEvent {
}
