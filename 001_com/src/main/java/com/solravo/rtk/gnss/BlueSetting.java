/*
 * Holds the receiver's Bluetooth scan name and address as a pair; both begin as empty strings, not
 * null, until a setter replaces them.
 */
package com.solravo.rtk.gnss;

/**
 * Bluetooth name and MAC address of the receiver.
 */
public class BlueSetting {
    private String scanName = "";
    private String scanAddr = "";

    public String getScanName() {
        return scanName;
    }

    public void setScanName(String scanName) {
        this.scanName = scanName;
    }

    public String getScanAddr() {
        return scanAddr;
    }

    public void setScanAddr(String scanAddr) {
        this.scanAddr = scanAddr;
    }
}
