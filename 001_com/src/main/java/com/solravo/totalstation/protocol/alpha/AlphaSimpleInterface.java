package com.solravo.totalstation.protocol.alpha;

import com.solravo.totalstation.TotalStation;

/**
 * Alpha instruments over BLE (service 0000ffe0). It speaks the GeoCOM command set of TotalStation; the library tells the models apart
 * only by instanceof (BLE UUIDs, EDM dialog rows).
 */
public class AlphaSimpleInterface extends TotalStation {
}
