package com.solravo.totalstation.protocol.leica_geocom;

import com.solravo.totalstation.TotalStation;

/**
 * Leica instruments over GeoCOM. It speaks the GeoCOM command set of TotalStation; the library tells the models apart
 * only by instanceof (BLE UUIDs, EDM dialog rows).
 */
public class LeicaGeoComInterface extends TotalStation {
}
