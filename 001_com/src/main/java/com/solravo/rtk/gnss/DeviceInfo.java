/*
 * Collects identity and version strings for one device, each starting empty so a device that has
 * not answered reads blank rather than null. GnssDevice and GnssRadio each own a separate
 * instance. Gson serializes fields directly, so every value set here is saved with Gnss, even
 * where this class offers no getter.
 */
package com.solravo.rtk.gnss;

/**
 * What a receiver (or its radio) reports about itself. Empty until it has answered.
 */
public class DeviceInfo {
    private String model = "";
    private String serial = "";
    private String pn = "";
    private String hardwareVer = "";
    private String firmwareVer = "";
    private String osVer = "";
    private String gnssVer = "";
    private String imuVer = "";

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public void setHardwareVer(String hardwareVer) {
        this.hardwareVer = hardwareVer;
    }

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setGnssVer(String gnssVer) {
        this.gnssVer = gnssVer;
    }

    public void setImuVer(String imuVer) {
        this.imuVer = imuVer;
    }
}
