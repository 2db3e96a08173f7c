package com.solravo.totalstation.protocol.trimble;

import com.solravo.totalstation.TotalStation;

/**
 * Trimble S8. It speaks the GeoCOM command set of TotalStation; the library tells the models apart
 * only by instanceof (BLE UUIDs, EDM dialog rows).
 */
public class TrimbleS8Interface extends TotalStation {
}
