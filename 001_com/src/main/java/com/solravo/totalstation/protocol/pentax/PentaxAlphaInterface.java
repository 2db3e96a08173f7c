package com.solravo.totalstation.protocol.pentax;

import com.solravo.totalstation.TotalStation;

/**
 * Pentax instruments over BLE (service 0000ffe0). It speaks the GeoCOM command set of TotalStation; the library tells the models apart
 * only by instanceof (BLE UUIDs, EDM dialog rows).
 */
public class PentaxAlphaInterface extends TotalStation {
}
