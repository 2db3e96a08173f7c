package com.solravo.totalstation.protocol.focus;

import com.solravo.totalstation.TotalStation;

/**
 * Focus instruments over SPP (UUID 00001000). It speaks the GeoCOM command set of TotalStation; the library tells the models apart
 * only by instanceof (BLE UUIDs, EDM dialog rows).
 */
public class FocusInterface extends TotalStation {
}
