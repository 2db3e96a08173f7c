/*
 * Holds one device status, either total-station or RTK. Each constructor sets one field and leaves
 * the other null, so readers test which one is non-null.
 */
package com.solravo.data;

/**
 * Status snapshot of the connected device: exactly one of the two values is set.
 */
public class DeviceInfoData {
    public final TSStatusData tsStatusData;
    public final RTKStatusData rtkStatusData;

    public DeviceInfoData(TSStatusData tsStatusData) {
        this.tsStatusData = tsStatusData;
        this.rtkStatusData = null;
    }

    public DeviceInfoData(RTKStatusData rtkStatusData) {
        this.tsStatusData = null;
        this.rtkStatusData = rtkStatusData;
    }
}
