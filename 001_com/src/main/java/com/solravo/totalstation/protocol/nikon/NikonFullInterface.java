package com.solravo.totalstation.protocol.nikon;

import com.solravo.totalstation.TotalStation;

/**
 * Nikon instruments. It speaks the GeoCOM command set of TotalStation; the library tells the models apart
 * only by instanceof (BLE UUIDs, EDM dialog rows).
 */
public class NikonFullInterface extends TotalStation {
}
