package com.solravo.rtk.event;

/**
 * Asks the host app to stop the phone's correction services.
 */
public class RtkStopNtripSDKEvent {
}
