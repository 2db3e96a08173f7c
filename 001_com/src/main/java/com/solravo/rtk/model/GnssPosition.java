/*
 * Keeps the one shared latest fix. Parsers write the receiver's position, accuracy, time and
 * counts into it; calcWgs84Blh then derives the WGS84 copy and the projected coordinates, and
 * toGGA rebuilds an NMEA sentence from those values. Because toGGA reads the derived copy,
 * calcWgs84Blh must run after each new originalBlh and before toGGA. Projection uses Device's
 * coordinate system when one is set and a local default otherwise.
 */
package com.solravo.rtk.model;

import com.solravo.coordlib.model.Blh;
import com.solravo.coordlib.model.Coordinate;
import com.solravo.coordlib.model.CoordinateSystem;
import com.solravo.coordlib.util.CoorConverter;
import com.solravo.device.Device;

import java.util.Locale;

/**
 * The latest fix of the receiver. Some values are both public fields and getters (originalBlh,
 * utcTime, hrms, vrms, diffAge): writers use the fields, readers either name.
 * posType is the GGA quality code: 1 single, 2 differential, 4 fixed, 5 float.
 */
public class GnssPosition {
    private static GnssPosition instance;

    public boolean validate = false;
    /**
     * Position as the receiver reports it; calcWgs84Blh derives the other two from it.
     */
    public Blh originalBlh = new Blh(0, 0, 0);
    public UtcTime utcTime = new UtcTime();
    public UtcDate utcDate = new UtcDate();
    /**
     * Horizontal and vertical accuracy, metres (GST).
     */
    public double hrms;
    public double vrms;
    /**
     * Age of the corrections, seconds.
     */
    public double diffAge;

    private int posType;
    /**
     * Final and updated in place, so a caller holding the result of getWgs84Blh sees each new fix
     * without asking again.
     */
    private final Blh wgs84Blh = new Blh(0, 0, 0);
    private Coordinate xyz;
    private boolean tiltEnable;
    private double pdop;
    private double hdop;
    private double vdop;
    private int satTrackNum;
    private int satSolutionNum;
    /**
     * Geoid height from GGA, so that toGGA can split the ellipsoidal height again.
     */
    private double undulation;
    private String diffStationId = "";
    private final BaseInfo baseInfo = new BaseInfo();
    /**
     * Fallback for getCoordinateSystem, created once with CoordinateSystem's own defaults.
     */
    private final CoordinateSystem defaultCoordinateSystem = new CoordinateSystem();

    public static synchronized GnssPosition getInstance() {
        if (instance == null) {
            instance = new GnssPosition();
        }
        return instance;
    }

    /**
     * Copies originalBlh into the WGS84 position and projects it through the current coordinate
     * system; xyz is null when that projection fails.
     */
    public void calcWgs84Blh() {
        // Copied field by field rather than by reference, so later writes to originalBlh do not
        // move wgs84Blh until the next call.
        wgs84Blh.setLatitude(originalBlh.getLatitude());
        wgs84Blh.setLongitude(originalBlh.getLongitude());
        wgs84Blh.setAltitude(originalBlh.getAltitude());
        // Must follow the copy because the projection reads wgs84Blh; it runs on every call, so a
        // coordinate system changed in Device applies from the next fix on.
        xyz = CoorConverter.blh2Xyz(getCoordinateSystem(), wgs84Blh);
    }

    /**
     * The app's current coordinate system (Device), or this class's own until the app has given
     * one. Never null.
     */
    public CoordinateSystem getCoordinateSystem() {
        // Asked on every call rather than cached, so a system the app sets later replaces the
        // default at once.
        CoordinateSystem current = Device.getInstance().getCoordinateSystem();
        return current != null ? current : defaultCoordinateSystem;
    }

    /**
     * The fix as an NMEA GGA sentence with its checksum, without CR LF.
     */
    public String toGGA() {
        // Fields follow GGA order, with the latitude sign moved to the N/S letter and the
        // longitude sign to E/W. The height field is ellipsoidal height minus undulation: 50.000
        // and 10.000 give 40.000,M,10.000,M. A diffAge of 0 leaves its field empty.
        String body = String.format(Locale.US, "GPGGA,%02d%02d%05.2f,%s,%s,%s,%s,%d,%02d,%.1f,%.3f,M,%.3f,M,%s,%s",
                utcTime.getHour(), utcTime.getMinute(), utcTime.getSecond(),
                degreesMinutes(wgs84Blh.getLatitude(), 2), wgs84Blh.getLatitude() < 0 ? "S" : "N",
                degreesMinutes(wgs84Blh.getLongitude(), 3), wgs84Blh.getLongitude() < 0 ? "W" : "E",
                posType, satSolutionNum, hdop, wgs84Blh.getAltitude() - undulation, undulation,
                diffAge > 0 ? String.format(Locale.US, "%.1f", diffAge) : "", diffStationId);
        // The checksum XORs every character between '$' and '*', which is why the body is built
        // without the '$'; it prints as two upper-case hex digits.
        int checksum = 0;
        for (int i = 0; i < body.length(); i++) {
            checksum ^= body.charAt(i);
        }
        return String.format(Locale.US, "$%s*%02X", body, checksum);
    }

    /**
     * NMEA "dddmm.mmmmm" of an angle in degrees, rounded in minutes so that 60 minutes never show.
     */
    private static String degreesMinutes(double degrees, int degreeDigits) {
        // Works in hundred-thousandths of a minute so that one rounding fixes both parts: 31.5
        // degrees gives 189000000, which splits into 31 degrees and 30.00000 minutes and prints as
        // 3130.00000 with two degree digits.
        long minutes = Math.round(Math.abs(degrees) * 60 * 100000);
        return String.format(Locale.US, "%0" + degreeDigits + "d%08.5f", minutes / 6000000, (minutes % 6000000) / 100000.0);
    }

    public int getPosType() {
        return posType;
    }

    public void setPosType(int posType) {
        this.posType = posType;
    }

    /**
     * Solution state shown on the fix badge: the number of satellites in the solution.
     */
    public int getSolutionState() {
        return satSolutionNum;
    }

    public Blh getWgs84Blh() {
        return wgs84Blh;
    }

    public Coordinate getXyz() {
        return xyz;
    }

    public Blh getOriginalBlh() {
        return originalBlh;
    }

    public boolean isTiltEnable() {
        return tiltEnable;
    }

    public void setTiltEnable(boolean tiltEnable) {
        this.tiltEnable = tiltEnable;
    }

    public double getHrms() {
        return hrms;
    }

    public double getVrms() {
        return vrms;
    }

    public double getDiffAge() {
        return diffAge;
    }

    public double getPdop() {
        return pdop;
    }

    public void setPdop(double pdop) {
        this.pdop = pdop;
    }

    public double getHdop() {
        return hdop;
    }

    public void setHdop(double hdop) {
        this.hdop = hdop;
    }

    public double getVdop() {
        return vdop;
    }

    public void setVdop(double vdop) {
        this.vdop = vdop;
    }

    public int getSatTrackNum() {
        return satTrackNum;
    }

    public void setSatTrackNum(int satTrackNum) {
        this.satTrackNum = satTrackNum;
    }

    public int getSatSolutionNum() {
        return satSolutionNum;
    }

    public void setSatSolutionNum(int satSolutionNum) {
        this.satSolutionNum = satSolutionNum;
    }

    public void setUndulation(double undulation) {
        this.undulation = undulation;
    }

    public void setDiffStationId(String diffStationId) {
        this.diffStationId = diffStationId;
    }

    public UtcTime getUtcTime() {
        return utcTime;
    }

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }
}
