package com.solravo.data;

/**
 * 采集器状态数据
 */
public class TSStatusData {
    //设备类型
    private int deviceType;
    //架设基站类型
    private int setupStationType;
    //设备型号
    private String deviceModel;
    //设备序列号
    private String deviceSn;
    //仪器点坐标X
    private double x;
    //仪器点坐标Y
    private double y;
    //仪器点坐标Z
    private double z;
    //仪器高
    private double hr;
    //基准站点名
    private String stationName;
    //基站点坐标X
    private double stationX;
    //基站点坐标Y
    private double stationY;
    //基站点坐标Z
    private double stationZ;
    //仪器高（基站）
    private double hi;
    //基站后视水平角
    private double ha;
    //基站后视竖直角
    private double va;
    //基站后视斜距角
    private double sd;
    //基站（图形定向）与仪器（检测定向）方位差，仅采集器侧显示用
    private double angleDifference;
    //采集器电源电量
    private int powerLevel;
    /**
     * No default is set: both lists stay null unless the constructor or a setter supplies one.
     * Device passes each list serialised as JSON text.
     */
    private String backSightPoints;
    private String checkPoints;
    //棱镜型号
    private int prismType;
    //棱镜常数
    private double prismConstant;
    //棱镜名称
    private String prismName;

    /**
     * Parameters follow a different order from the fields: setupStationType comes after hr, and
     * deviceModel and deviceSn come after both point lists, followed by the three prism values.
     * Callers pass all twenty-three values by position, so a swapped pair of doubles compiles but
     * mixes up coordinates or angles.
     */
    public TSStatusData(int deviceType, double x, double y, double z, double hr, int setupStationType, String stationName,
                        double stationX, double stationY, double stationZ, double hi, double ha, double va, double sd,
                        double angleDifference, int powerLevel, String backSightPoints,
                        String checkPoints, String deviceModel, String deviceSn, int prismType,
                        double prismConstant, String prismName) {
        this.deviceType = deviceType;
        this.x = x;
        this.y = y;
        this.z = z;
        this.hr = hr;
        this.setupStationType = setupStationType;
        this.stationName = stationName;
        this.stationX = stationX;
        this.stationY = stationY;
        this.stationZ = stationZ;
        this.hi = hi;
        this.ha = ha;
        this.va = va;
        this.sd = sd;
        this.angleDifference = angleDifference;
        this.powerLevel = powerLevel;
        this.deviceModel = deviceModel;
        this.deviceSn = deviceSn;
        // Both lists are stored as given, and null is accepted.
        this.backSightPoints = backSightPoints;
        this.checkPoints = checkPoints;
        this.prismType = prismType;
        this.prismConstant = prismConstant;
        this.prismName = prismName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getSetupStationType() {
        return setupStationType;
    }

    public void setSetupStationType(int setupStationType) {
        this.setupStationType = setupStationType;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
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

    public double getHr() {
        return hr;
    }

    public void setHr(double hr) {
        this.hr = hr;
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

    public double getHa() {
        return ha;
    }

    public void setHa(double ha) {
        this.ha = ha;
    }

    public double getVa() {
        return va;
    }

    public void setVa(double va) {
        this.va = va;
    }

    public double getSd() {
        return sd;
    }

    public void setSd(double sd) {
        this.sd = sd;
    }

    public double getAngleDifference() {
        return angleDifference;
    }

    public void setAngleDifference(double angleDifference) {
        this.angleDifference = angleDifference;
    }

    public int getPowerLevel() {
        return powerLevel;
    }

    /**
     * Stored as given; no range is checked.
     */
    public void setPowerLevel(int powerLevel) {
        this.powerLevel = powerLevel;
    }

    /**
     * Returns the stored text of the list.
     */
    public String getBackSightPoints() {
        return backSightPoints;
    }

    /**
     * Keeps the given text; null is accepted.
     */
    public void setBackSightPoints(String backSightPoints) {
        this.backSightPoints = backSightPoints;
    }

    /**
     * Returns the stored text of the list.
     */
    public String getCheckPoints() {
        return checkPoints;
    }

    /**
     * Keeps the given text; null is accepted.
     */
    public void setCheckPoints(String checkPoints) {
        this.checkPoints = checkPoints;
    }

    public int getPrismType() {
        return prismType;
    }

    public double getPrismConstant() {
        return prismConstant;
    }

    public String getPrismName() {
        return prismName;
    }
}
