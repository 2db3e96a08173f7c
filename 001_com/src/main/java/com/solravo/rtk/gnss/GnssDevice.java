/*
 * Describes the connected receiver as the app sees it, nested in Gnss and saved with it: link and
 * work mode, pole height, tilt state, batteries, identity and expiry data, plus the data links
 * offered in each work mode. The nested objects are created once here and returned live, so edits
 * made through them persist on Gnss.save().
 */
package com.solravo.rtk.gnss;

import com.solravo.rtk.enums.DataLinkModeEnum;
import com.solravo.rtk.enums.WorkModeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The receiver as a device: link, work mode, pole and tilt, battery, identity, and the data links
 * it offers as a base and as a rover.
 */
public class GnssDevice {
    private BlueSetting blue = new BlueSetting();
    /**
     * Starts as a UHF link in ROVER mode; the setters accept any value, whether or not it appears
     * in the matching available list.
     */
    private DataLinkModeEnum curDataLink = DataLinkModeEnum.UHF;
    private WorkModeEnum workMode = WorkModeEnum.ROVER;
    /**
     * tiltOpen and supportTilt are separate flags; both start false, and neither setter looks at
     * the other.
     */
    private boolean tiltOpen = false;
    private boolean supportTilt = false;
    /**
     * Pole height defaults to 1.8, and the first battery level starts at 0.
     */
    private double poleHeight = 1.8;
    private int powerLevel = 0;
    /**
     * A negative level means there is no second battery.
     */
    private int powerLevel2 = -1;
    private DeviceInfo info = new DeviceInfo();
    /**
     * Two independent ExpireDate objects, one for the eSIM and one for registration; each stays
     * empty until set.
     */
    private ExpireDate esimExpireDate = new ExpireDate();
    private ExpireDate expireDate = new ExpireDate();
    private RtkSetting rtk = new RtkSetting();
    private RecordSetting record = new RecordSetting();
    /**
     * The base list includes EXTEND_BLUE, EXTEND_USB and DUAL but not PHONE or PPP, and the rover
     * list is the reverse for those five. Both are mutable copies that callers may trim for each
     * receiver.
     */
    private List<DataLinkModeEnum> baseAvailableDataLink = new ArrayList<>(Arrays.asList(DataLinkModeEnum.NONE,
            DataLinkModeEnum.UHF, DataLinkModeEnum.NETWORK, DataLinkModeEnum.EXTEND, DataLinkModeEnum.EXTEND_BLUE,
            DataLinkModeEnum.EXTEND_USB, DataLinkModeEnum.DUAL));
    private List<DataLinkModeEnum> roverAvailableDataLink = new ArrayList<>(Arrays.asList(DataLinkModeEnum.NONE,
            DataLinkModeEnum.UHF, DataLinkModeEnum.NETWORK, DataLinkModeEnum.PHONE, DataLinkModeEnum.EXTEND,
            DataLinkModeEnum.PPP));

    public BlueSetting getBlue() {
        return blue;
    }

    public DataLinkModeEnum getCurDataLink() {
        return curDataLink;
    }

    public void setCurDataLink(DataLinkModeEnum curDataLink) {
        this.curDataLink = curDataLink;
    }

    public WorkModeEnum getWorkMode() {
        return workMode;
    }

    public void setWorkMode(WorkModeEnum workMode) {
        this.workMode = workMode;
    }

    public boolean isTiltOpen() {
        return tiltOpen;
    }

    public void setTiltOpen(boolean tiltOpen) {
        this.tiltOpen = tiltOpen;
    }

    public boolean isSupportTilt() {
        return supportTilt;
    }

    public void setSupportTilt(boolean supportTilt) {
        this.supportTilt = supportTilt;
    }

    public double getPoleHeight() {
        return poleHeight;
    }

    public void setPoleHeight(double poleHeight) {
        this.poleHeight = poleHeight;
    }

    public int getPowerLevel() {
        return powerLevel;
    }

    public void setPowerLevel(int powerLevel) {
        this.powerLevel = powerLevel;
    }

    public int getPowerLevel2() {
        return powerLevel2;
    }

    public void setPowerLevel2(int powerLevel2) {
        this.powerLevel2 = powerLevel2;
    }

    public DeviceInfo getInfo() {
        return info;
    }

    public ExpireDate getEsimExpireDate() {
        return esimExpireDate;
    }

    public ExpireDate getExpireDate() {
        return expireDate;
    }

    public RtkSetting getRtk() {
        return rtk;
    }

    public RecordSetting getRecord() {
        return record;
    }

    public List<DataLinkModeEnum> getBaseAvailableDataLink() {
        return baseAvailableDataLink;
    }

    public List<DataLinkModeEnum> getRoverAvailableDataLink() {
        return roverAvailableDataLink;
    }
}
