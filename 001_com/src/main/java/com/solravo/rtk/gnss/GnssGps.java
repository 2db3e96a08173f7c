/*
 * Groups the GNSS engine settings inside Gnss: one on/off flag per constellation, the elevation
 * mask, and the base-station block saved with them.
 */
package com.solravo.rtk.gnss;

import com.solravo.rtk.enums.EleMaskEnum;

/**
 * GNSS engine settings: constellations, elevation mask and the base-station part.
 */
public class GnssGps {
    /**
     * GPS, GLONASS, BeiDou, Galileo and QZSS start enabled and SBAS starts disabled; the flags are
     * independent, so all of them may be off at once.
     */
    private boolean gpsEnable = true;
    private boolean glonassEnable = true;
    private boolean beidouEnable = true;
    private boolean galileoEnable = true;
    private boolean qzssEnable = true;
    private boolean sbasEnable = false;
    /**
     * Starts at ELE_MASK_10; the setter accepts any enum value.
     */
    private EleMaskEnum eleMask = EleMaskEnum.ELE_MASK_10;
    /**
     * Has no setter, so the object getBase returns is the one Gnss.save() persists.
     */
    private GnssBase base = new GnssBase();

    public boolean isGpsEnable() {
        return gpsEnable;
    }

    public void setGpsEnable(boolean gpsEnable) {
        this.gpsEnable = gpsEnable;
    }

    public boolean isGlonassEnable() {
        return glonassEnable;
    }

    public void setGlonassEnable(boolean glonassEnable) {
        this.glonassEnable = glonassEnable;
    }

    public boolean isBeidouEnable() {
        return beidouEnable;
    }

    public void setBeidouEnable(boolean beidouEnable) {
        this.beidouEnable = beidouEnable;
    }

    public boolean isGalileoEnable() {
        return galileoEnable;
    }

    public void setGalileoEnable(boolean galileoEnable) {
        this.galileoEnable = galileoEnable;
    }

    public boolean isQzssEnable() {
        return qzssEnable;
    }

    public void setQzssEnable(boolean qzssEnable) {
        this.qzssEnable = qzssEnable;
    }

    public boolean isSbasEnable() {
        return sbasEnable;
    }

    public void setSbasEnable(boolean sbasEnable) {
        this.sbasEnable = sbasEnable;
    }

    public EleMaskEnum getEleMask() {
        return eleMask;
    }

    public void setEleMask(EleMaskEnum eleMask) {
        this.eleMask = eleMask;
    }

    public GnssBase getBase() {
        return base;
    }
}
