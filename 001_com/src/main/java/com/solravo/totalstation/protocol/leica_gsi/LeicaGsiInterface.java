package com.solravo.totalstation.protocol.leica_gsi;

import com.solravo.totalstation.TotalStation;

/**
 * Leica instruments set to GSI. It speaks the GeoCOM command set of TotalStation; the library tells the models apart
 * only by instanceof (BLE UUIDs, EDM dialog rows).
 */
public class LeicaGsiInterface extends TotalStation {
}
