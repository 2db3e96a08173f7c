package com.solravo.totalstation.protocol.south;

import com.solravo.totalstation.TotalStation;

/**
 * South instruments over Bluetooth. It speaks the GeoCOM command set of TotalStation; the library tells the models apart
 * only by instanceof (BLE UUIDs, EDM dialog rows).
 */
public class SouthAndroidBtInterface extends TotalStation {
}
