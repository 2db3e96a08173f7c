/*
 * Holds base-station settings as plain fields inside GnssGps, saved with the whole Gnss tree.
 * Every field starts with a default, so a fresh install already has positionType FIX, diffType
 * RTCM32, PDOP_3, DELAY_0 and the VERTICAL antenna measurement.
 */
package com.solravo.rtk.gnss;

import com.solravo.rtk.enums.AntMeasureModeEnum;
import com.solravo.rtk.enums.BasePositionTypeEnum;
import com.solravo.rtk.enums.CoordinateTypeEnum;
import com.solravo.rtk.enums.DelayStartupEnum;
import com.solravo.rtk.enums.DiffModeEnum;
import com.solravo.rtk.enums.PdopThresholdEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base-station settings: where the base stands (degrees and metres, or projected metres), how it
 * starts and what it broadcasts.
 */
public class GnssBase {
    /**
     * Both option lists start with every enum value. They are wrapped in ArrayList because
     * Arrays.asList is fixed-size, and callers get the live list, so they may remove entries a
     * receiver lacks.
     */
    private List<BasePositionTypeEnum> availablePosition = new ArrayList<>(Arrays.asList(BasePositionTypeEnum.values()));
    private List<DiffModeEnum> availableDiffType = new ArrayList<>(Arrays.asList(DiffModeEnum.values()));
    private BasePositionTypeEnum positionType = BasePositionTypeEnum.FIX;
    /**
     * Has a getter but no setter, so it stays GEODETIC unless saved JSON restores a different
     * value.
     */
    private CoordinateTypeEnum coordinateType = CoordinateTypeEnum.GEODETIC;
    private DiffModeEnum diffType = DiffModeEnum.RTCM32;
    private PdopThresholdEnum pdopThreshold = PdopThresholdEnum.PDOP_3;
    private DelayStartupEnum delayStart = DelayStartupEnum.DELAY_0;
    private AntMeasureModeEnum measureMode = AntMeasureModeEnum.VERTICAL;
    /**
     * Geodetic position of the base; all three are 0 until set, and 0 is an ordinary coordinate,
     * not a marker for an unset value.
     */
    private double lat;
    private double lon;
    private double height;
    /**
     * Projected position, kept alongside lat, lon and height; setting one triple never updates the
     * other.
     */
    private double x;
    private double y;
    private double z;
    /**
     * A string, not a number, starting at "1"; the setter accepts any text without checking it.
     */
    private String siteId = "1";
    private boolean autoBase = false;
    /**
     * Defaults to 0 and is independent of GnssDevice's poleHeight; nothing here converts between
     * the two.
     */
    private double antennaHeight;

    public List<BasePositionTypeEnum> getAvailablePosition() {
        return availablePosition;
    }

    public List<DiffModeEnum> getAvailableDiffType() {
        return availableDiffType;
    }

    public BasePositionTypeEnum getPositionType() {
        return positionType;
    }

    public void setPositionType(BasePositionTypeEnum positionType) {
        this.positionType = positionType;
    }

    public CoordinateTypeEnum getCoordinateType() {
        return coordinateType;
    }

    public DiffModeEnum getDiffType() {
        return diffType;
    }

    public void setDiffType(DiffModeEnum diffType) {
        this.diffType = diffType;
    }

    public PdopThresholdEnum getPdopThreshold() {
        return pdopThreshold;
    }

    public void setPdopThreshold(PdopThresholdEnum pdopThreshold) {
        this.pdopThreshold = pdopThreshold;
    }

    public DelayStartupEnum getDelayStart() {
        return delayStart;
    }

    public void setDelayStart(DelayStartupEnum delayStart) {
        this.delayStart = delayStart;
    }

    public AntMeasureModeEnum getMeasureMode() {
        return measureMode;
    }

    public void setMeasureMode(AntMeasureModeEnum measureMode) {
        this.measureMode = measureMode;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getZ() {
        return z;
    }

    public void setZ(double z) {
        this.z = z;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public boolean isAutoBase() {
        return autoBase;
    }

    public void setAutoBase(boolean autoBase) {
        this.autoBase = autoBase;
    }

    public double getAntennaHeight() {
        return antennaHeight;
    }

    public void setAntennaHeight(double antennaHeight) {
        this.antennaHeight = antennaHeight;
    }
}
