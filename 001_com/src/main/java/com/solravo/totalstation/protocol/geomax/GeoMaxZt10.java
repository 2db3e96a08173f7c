package com.solravo.totalstation.protocol.geomax;

import com.solravo.totalstation.TotalStation;

/**
 * GeoMax Zoom10/16 and the other GeoMax models. It speaks the GeoCOM command set of TotalStation; the library tells the models apart
 * only by instanceof (BLE UUIDs, EDM dialog rows).
 */
public class GeoMaxZt10 extends TotalStation {
}
