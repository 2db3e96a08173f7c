/*
 * Builds display strings for the bearing and horizontal distance from the instrument station to a
 * design point, and passes through the current device info. stationData checks the device type on
 * the Device singleton. For a total station it reads the station coordinate from the TsConfig
 * singleton and converts it with toBasePoint. It then measures direction and 2D distance with
 * PointUtils and formats both with the caller's decimal counts. The immutable StationData holder
 * carries the two strings back.
 */
package com.solravo.device.util;

import androidx.annotation.Keep;

import cn.liuyanbing.surveyor.model.base.BasePoint;

import com.solravo.coordlib.model.Coordinate;
import com.solravo.data.DeviceInfoData;
import com.solravo.device.Device;
import com.solravo.device.enums.DeviceTypeEnum;
import com.solravo.totalstation.TsConfig;
import com.solravo.utils.PointUtils;
import com.solravo.utils.Util;

import java.util.List;

/**
 * 设备工具类
 */
@Keep
public class DeviceUtils {

    /**
     * 取得仪器测站到设计点的方位角和平距
     *
     * @param designPoint 设计点
     * @param number      角度字符串的小数位数
     * @param distNumber  距离字符串的小数位数
     */
    static public StationData stationData(BasePoint designPoint, int number, int distNumber) {
        String angle;
        String dist;
        // Only the total-station type gets real values; every other type falls to the else branch
        // and gets empty strings, never null.
        if (Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_TS) {
            // PointUtils gives degrees, and the value is turned into radians here because the
            // angle difference and radianToDmsString below both work on that radian value.
            double station_angle = Math.toRadians(PointUtils.getDirectionDegrees(DeviceUtils.toBasePoint(TsConfig.getInstance().getStation()), designPoint));
            // The distance is planar, so any Z difference between station and design point does
            // not change it.
            double distance = PointUtils.getDistance2D(DeviceUtils.toBasePoint(TsConfig.getInstance().getStation()), designPoint);
            double angleDifference = TsConfig.getInstance().getAngleDifference();
            // The configured angle difference is added before formatting, and number sets the
            // decimal places of the DMS text.
            angle = Util.radianToDmsString(station_angle + angleDifference, number);
            dist = Util.formatDouble2String(distance, distNumber);
        } else {//非全站仪不需要测站信息
            angle = "";
            dist = "";
        }
        return new StationData(angle, dist);
    }

    /**
     * Coordinate 转BasePoint
     */
    private static BasePoint toBasePoint(Coordinate coordinate){
        // Copies X, Y and Z straight across in the same order; no axis swap happens.
        return new BasePoint(coordinate.getX(),coordinate.getY(),coordinate.getZ());
    }

    static public class StationData {
        final public String stationAngle;
        final public String stationDistance;

        public StationData(String angle, String dist) {
            stationAngle = angle;
            stationDistance = dist;
        }

    }


    /**
     * 收集当前设备数据
     */
    public static DeviceInfoData collectDeviceInfo(){
        // Hands back what the Device singleton's getDeviceInfoData returns, with nothing added
        // here.
        return Device.getInstance().getDeviceInfoData();
    }

    public static DeviceInfoData average (List<DeviceInfoData> deviceInfoDataList){
        return null;
    }


}
