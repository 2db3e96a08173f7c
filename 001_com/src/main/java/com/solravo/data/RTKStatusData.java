/*
 * An immutable snapshot of receiver state. Every field is public and final and is set once by the
 * single constructor; readers use the fields directly.
 */
package com.solravo.data;

/**
 * RTK状态数据: a snapshot of the connected receiver, built by Device.getRTKStatus().
 */
public class RTKStatusData {
    //仪器类型
    public final int deviceType;
    //仪器工作方式
    public final String workMode;
    //RTK内部定位状态
    public final int positionType;
    //解状态
    public final int solutionState;
    //WGS84坐标 (-1 each without a fix)
    public final double latitude;
    public final double longitude;
    public final double altitude;
    //当前流动站坐标 (-1 each without a fix)
    public final double x;
    public final double y;
    public final double z;
    //倾斜是否打开
    public final boolean tiltOpen;
    //倾斜是否可用
    public final boolean tiltEnable;
    //差分龄期
    public final double diffAge;
    //原始PDOP
    public final double pdop;
    //平面精度
    public final double hrms;
    //高程精度
    public final double vrms;
    //杆高
    public final double poleHeight;
    //电量
    public final int powerLevel;
    //跟踪卫星数
    public final int satTrackNum;
    //用来参与计算的卫星数
    public final int satSolutionNum;
    //仪器型号
    public final String deviceModel;
    //仪器SN
    public final String deviceSn;

    /**
     * The parameters follow the field order. Neighbours of the same type (latitude, longitude and
     * altitude; x, y and z; hrms and vrms; satTrackNum and satSolutionNum) can be swapped without
     * a compile error.
     */
    public RTKStatusData(int deviceType, String workMode, int positionType, int solutionState,
                         double latitude, double longitude, double altitude, double x, double y, double z,
                         boolean tiltOpen, boolean tiltEnable, double diffAge, double pdop, double hrms,
                         double vrms, double poleHeight, int powerLevel, int satTrackNum, int satSolutionNum,
                         String deviceModel, String deviceSn) {
        // Plain assignments with no checks, so the strings may be null and the numbers take any
        // value.
        this.deviceType = deviceType;
        this.workMode = workMode;
        this.positionType = positionType;
        this.solutionState = solutionState;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.x = x;
        this.y = y;
        this.z = z;
        this.tiltOpen = tiltOpen;
        this.tiltEnable = tiltEnable;
        this.diffAge = diffAge;
        this.pdop = pdop;
        this.hrms = hrms;
        this.vrms = vrms;
        this.poleHeight = poleHeight;
        this.powerLevel = powerLevel;
        this.satTrackNum = satTrackNum;
        this.satSolutionNum = satSolutionNum;
        this.deviceModel = deviceModel;
        this.deviceSn = deviceSn;
    }
}
