package com.solravo.totalstation.protocol.trimble;

import com.solravo.totalstation.TotalStation;

/**
 * Trimble instruments through the TP-COM adapter. It speaks the GeoCOM command set of TotalStation; the library tells the models apart
 * only by instanceof (BLE UUIDs, EDM dialog rows).
 */
public class TrimbleTPCOMInterface extends TotalStation {
}
