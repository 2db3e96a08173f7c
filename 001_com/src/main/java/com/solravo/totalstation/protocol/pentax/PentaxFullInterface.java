package com.solravo.totalstation.protocol.pentax;

import com.solravo.totalstation.TotalStation;

/**
 * Pentax instruments (X100) over SPP. It speaks the GeoCOM command set of TotalStation; the library tells the models apart
 * only by instanceof (BLE UUIDs, EDM dialog rows).
 */
public class PentaxFullInterface extends TotalStation {
}
