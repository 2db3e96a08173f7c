package com.solravo.totalstation.event;

/**
 * Asks the total station for its battery level; TotalStation answers through
 * TsListener.BatteryRefreshListener.
 */
public class TsUpdateBatteryEvent {
}
