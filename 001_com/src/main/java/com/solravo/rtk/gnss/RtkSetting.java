/*
 * Holds one raw-recording flag, off by default, nested in GnssDevice and saved with Gnss.
 */
package com.solravo.rtk.gnss;

/**
 * Raw-data recording (for PPK) of the receiver.
 */
public class RtkSetting {
    private boolean recordRaw = false;

    public boolean isRecordRaw() {
        return recordRaw;
    }

    public void setRecordRaw(boolean recordRaw) {
        this.recordRaw = recordRaw;
    }
}
