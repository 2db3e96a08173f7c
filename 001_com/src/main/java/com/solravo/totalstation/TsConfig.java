/*
 * Keeps one in-memory copy of the total-station settings and the station setup, filled from the
 * "TsConfig" SharedPreferences when getInstance first builds it. Callers read and change fields
 * through the getters and setters, and nothing reaches storage until save() writes every field
 * back in one editor. Doubles travel as strings and the point lists as Gson JSON, so getDouble and
 * getPoints read back exactly what save() writes. The backsight and check point lists are live:
 * callers edit them in place, and save() stores whatever they hold at that moment.
 */
package com.solravo.totalstation;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solravo.coordlib.model.Coordinate;
import com.solravo.coordlib.model.CoordinateWithError;
import com.solravo.totalstation.enums.PrismTypeEnum;
import com.solravo.totalstation.enums.SetupStationMethodEnum;
import com.solravo.totalstation.enums.TargetTypeEnum;
import com.solravo.totalstation.enums.TotalStationEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 全站仪配置: the instrument model, its network address, the station setup and the EDM state.
 * Loaded from the app's "TsConfig" preferences on first use; save() writes everything back.
 * Lengths in metres, angles in radians, prism constants in mm.
 */
public class TsConfig {
    private static final String PREFS_NAME = "TsConfig";
    /**
     * Created lazily by getInstance and then shared by every caller, so a value set anywhere is
     * seen everywhere, even before it is saved.
     */
    private static TsConfig instance;

    //当前全站仪型号
    public TotalStationEnum lastTsType;

    private String ip;
    private int port;
    private String model;
    private String instrumentSn;

    private String stationName;
    private double stationX;
    private double stationY;
    private double stationZ;
    private double hi;//仪器高
    private double hr;//棱镜高
    // Clockwise horizontal reading minus grid azimuth: azimuth = clockwiseHa - angleDifference.
    private double angleDifference;
    private SetupStationMethodEnum setupStationMethod;
    private long setupStationTime;
    /**
     * Final so every reference a caller holds stays valid; the constructor fills these lists with
     * addAll instead of replacing them.
     */
    private final List<CoordinateWithError> backSightPoints = new ArrayList<>();
    private final List<CoordinateWithError> checkPoints = new ArrayList<>();
    //后方交会中误差
    private double mdx;
    private double mdy;
    private double mdz;

    private TargetTypeEnum targetType;
    // The prism used while the target is a reflector; kept while measuring reflectorless.
    private PrismTypeEnum refUsePrismType;
    private double userAbsConstant;
    private boolean laserOn;

    /**
     * Synchronized so two threads making the first call together cannot build two copies that each
     * keep their own edits. The first call reads preferences through Utils.getApp(), so the
     * application has to be available by then.
     */
    public static synchronized TsConfig getInstance() {
        if (instance == null) {
            instance = new TsConfig();
        }
        return instance;
    }

    /**
     * Reads the stored values (the defaults when nothing is stored yet).
     */
    TsConfig() {
        SharedPreferences sp = preferences();
        lastTsType = TotalStationEnum.valueOf(sp.getInt("lastTsType", 0));
        ip = sp.getString("ip", "");
        port = sp.getInt("port", 0);
        model = sp.getString("model", "");
        instrumentSn = sp.getString("instrumentSn", "");
        stationName = sp.getString("stationName", "");
        stationX = getDouble(sp, "stationX", 0);
        stationY = getDouble(sp, "stationY", 0);
        stationZ = getDouble(sp, "stationZ", 0);
        hi = getDouble(sp, "hi", 0);
        hr = getDouble(sp, "hr", 0);
        angleDifference = getDouble(sp, "angleDifference", 0);
        // Stored by ordinal, unlike the enums around it, which use getValue. Adding or reordering
        // SetupStationMethodEnum constants therefore changes which method a saved number selects,
        // and an index past the end throws ArrayIndexOutOfBoundsException.
        setupStationMethod = SetupStationMethodEnum.values()[sp.getInt("setupStationMethod", 0)];
        setupStationTime = sp.getLong("setupStationTime", 0);
        backSightPoints.addAll(getPoints(sp, "backSightPoints"));
        checkPoints.addAll(getPoints(sp, "checkPoints"));
        mdx = getDouble(sp, "mdx", 0);
        mdy = getDouble(sp, "mdy", 0);
        mdz = getDouble(sp, "mdz", 0);
        // Before anything is saved, the target is a reflector with the round prism, and the user
        // constant starts at the absolute constant of PRISM_USER_ROUND.
        targetType = TargetTypeEnum.valueOf(sp.getInt("targetType", TargetTypeEnum.REFLECTOR.getValue()));
        refUsePrismType = PrismTypeEnum.valueOf(sp.getInt("refUsePrismType", PrismTypeEnum.PRISM_ROUND.getIntValue()));
        userAbsConstant = getDouble(sp, "userAbsConstant", PrismTypeEnum.PRISM_USER_ROUND.getAbsConstant());
        laserOn = sp.getBoolean("laserOn", false);
    }

    /**
     * All keys go into one editor, so they are applied together. apply() updates the in-memory
     * preferences at once and writes the file in the background, so a value set after this call
     * needs another save().
     */
    public void save() {
        Gson gson = new Gson();
        preferences().edit()
                .putInt("lastTsType", lastTsType.getValue())
                .putString("ip", ip)
                .putInt("port", port)
                .putString("model", model)
                .putString("instrumentSn", instrumentSn)
                .putString("stationName", stationName)
                .putString("stationX", String.valueOf(stationX))
                .putString("stationY", String.valueOf(stationY))
                .putString("stationZ", String.valueOf(stationZ))
                .putString("hi", String.valueOf(hi))
                .putString("hr", String.valueOf(hr))
                .putString("angleDifference", String.valueOf(angleDifference))
                .putInt("setupStationMethod", setupStationMethod.ordinal())
                .putLong("setupStationTime", setupStationTime)
                .putString("backSightPoints", gson.toJson(backSightPoints))
                .putString("checkPoints", gson.toJson(checkPoints))
                .putString("mdx", String.valueOf(mdx))
                .putString("mdy", String.valueOf(mdy))
                .putString("mdz", String.valueOf(mdz))
                .putInt("targetType", targetType.getValue())
                .putInt("refUsePrismType", refUsePrismType.getIntValue())
                .putString("userAbsConstant", String.valueOf(userAbsConstant))
                .putBoolean("laserOn", laserOn)
                .apply();
    }

    private static SharedPreferences preferences() {
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // SharedPreferences has no double type, so doubles are stored as strings.
    private static double getDouble(SharedPreferences sp, String key, double defValue) {
        // The default goes through the same string path, so on a fresh install getDouble(sp, "hi",
        // 0) parses "0.0" to 0.0. Stored text that is not a number makes parseDouble throw
        // NumberFormatException.
        return Double.parseDouble(sp.getString(key, String.valueOf(defValue)));
    }

    private static List<CoordinateWithError> getPoints(SharedPreferences sp, String key) {
        // A missing key falls back to "[]", which gives an empty list.
        List<CoordinateWithError> points = new Gson().fromJson(sp.getString(key, "[]"),
                new TypeToken<List<CoordinateWithError>>() {}.getType());
        // Gson.fromJson returns null for empty text. This check makes sure the result is never
        // null, so the addAll calls in the constructor always get a list.
        return points == null ? new ArrayList<>() : points;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getModel() {
        return model;
    }

    void setModel(String model) {
        this.model = model;
    }

    public String getInstrumentSn() {
        return instrumentSn;
    }

    void setInstrumentSn(String instrumentSn) {
        this.instrumentSn = instrumentSn;
    }

    /**
     * The station as one coordinate, built from the same fields as the separate getters.
     */
    public Coordinate getStation() {
        // Builds a new Coordinate on every call, so changing the returned object leaves the stored
        // station as it was; use the setters to change the station.
        return new Coordinate(stationName, stationX, stationY, stationZ);
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public double getStationX() {
        return stationX;
    }

    public void setStationX(double stationX) {
        this.stationX = stationX;
    }

    public double getStationY() {
        return stationY;
    }

    public void setStationY(double stationY) {
        this.stationY = stationY;
    }

    public double getStationZ() {
        return stationZ;
    }

    public void setStationZ(double stationZ) {
        this.stationZ = stationZ;
    }

    public double getHi() {
        return hi;
    }

    public void setHi(double hi) {
        this.hi = hi;
    }

    public double getHr() {
        return hr;
    }

    // Set only from the value the instrument reports (TotalStation.requestChangeHr).
    void setHr(double hr) {
        this.hr = hr;
    }

    public double getAngleDifference() {
        return angleDifference;
    }

    public void setAngleDifference(double angleDifference) {
        this.angleDifference = angleDifference;
    }

    public SetupStationMethodEnum getSetupStationMethod() {
        return setupStationMethod;
    }

    public void setSetupStationMethod(SetupStationMethodEnum setupStationMethod) {
        this.setupStationMethod = setupStationMethod;
    }

    public void setSetupStationTime(long setupStationTime) {
        this.setupStationTime = setupStationTime;
    }

    /**
     * Returns the live list, not a copy: adding or clearing points here changes what the next
     * save() stores.
     */
    public List<CoordinateWithError> getBackSightPoints() {
        return backSightPoints;
    }

    public List<CoordinateWithError> getCheckPoints() {
        return checkPoints;
    }

    public void setMdx(double mdx) {
        this.mdx = mdx;
    }

    public void setMdy(double mdy) {
        this.mdy = mdy;
    }

    public void setMdz(double mdz) {
        this.mdz = mdz;
    }

    public TargetTypeEnum getTargetType() {
        return targetType;
    }

    /**
     * Package-private like the other EDM setters, so only code in this package changes the target
     * type, prism, user constant and laser state.
     */
    void setTargetType(TargetTypeEnum targetType) {
        this.targetType = targetType;
    }

    public PrismTypeEnum getRefUsePrismType() {
        return refUsePrismType;
    }

    void setRefUsePrismType(PrismTypeEnum refUsePrismType) {
        this.refUsePrismType = refUsePrismType;
    }

    public double getUserAbsConstant() {
        return userAbsConstant;
    }

    void setUserAbsConstant(double userAbsConstant) {
        this.userAbsConstant = userAbsConstant;
    }

    public boolean isLaserOn() {
        return laserOn;
    }

    void setLaserOn(boolean laserOn) {
        this.laserOn = laserOn;
    }
}
