package com.solravo.totalstation.protocol.foif;

import com.solravo.totalstation.TotalStation;

/**
 * FOIF instruments over BLE (service 0000fff0). It speaks the GeoCOM command set of TotalStation; the library tells the models apart
 * only by instanceof (BLE UUIDs, EDM dialog rows).
 */
public class FoifGeoComInterface extends TotalStation {
}
