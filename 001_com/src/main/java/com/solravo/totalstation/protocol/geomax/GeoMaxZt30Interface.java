package com.solravo.totalstation.protocol.geomax;

import com.solravo.totalstation.TotalStation;

/**
 * GeoMax Zoom30 and Zoom30 Pro over BLE (service 0000a002). It speaks the GeoCOM command set of TotalStation; the library tells the models apart
 * only by instanceof (BLE UUIDs, EDM dialog rows).
 */
public class GeoMaxZt30Interface extends TotalStation {
}
