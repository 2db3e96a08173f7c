package com.solravo.rtk.event;

/**
 * Asks the host app to start LuoWangSdkService.
 */
public class RtkStartLuoWangServiceEvent {
}
