/*
 * Pairs each connection method with a numeric code and a display label that StringUtils fetches
 * when the enum class first loads. valueOf(int) maps a stored code back to a constant. Static
 * groups list the methods offered for RTK, TS and LEVEL devices, and only the RTK group varies
 * with AppChannel.customChannel. Each Names method copies its group's labels in order, so position
 * i in a label list matches position i in the constant list.
 */
package com.solravo.device.enums;

import com.blankj.utilcode.util.StringUtils;

import com.solravo.AppChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rtk.Rstring;

/**
 * 连接方式
 */
public enum ConnectTypeEnum {
    CONNECT_TYPE_SPP(StringUtils.getString(Rstring.connect_type_spp()), 0),  //蓝牙一体机
    CONNECT_TYPE_BLE(StringUtils.getString(Rstring.connect_type_ble()), 1), //基于ble的剖面仪（中心设备）
    /**
     * Code 7 is declared between codes 1 and 2, so ordinal() and getValue() differ from this
     * constant onward; store getValue(), not the ordinal.
     */
    CONNECT_TYPE_QXBT(StringUtils.getString(Rstring.connect_type_qxwz_bt()), 7),
    CONNECT_TYPE_HOTSPOT(StringUtils.getString(Rstring.connect_type_hotspot()), 2), //外部热点（中心设备模式）
    CONNECT_TYPE_EMULATOR(StringUtils.getString(Rstring.connect_type_emulator()), 3),//电台/模拟
    CONNECT_TYPE_PHONE_LOCATION(StringUtils.getString(Rstring.connect_type_phone_location()), 4),//手机定位
    CONNECT_TYPE_OTG(StringUtils.getString(Rstring.connect_type_otg()), 5),//采集器OTG连接
    CONNECT_TYPE_TPCOM(StringUtils.getString(Rstring.connect_type_tpcom()), 6);//全站仪串口，和采集器公用

    ConnectTypeEnum(String name, int value) {
        this.name = name;
        this.value = value;
    }

    /**
     * The label is fixed when the class loads, so it keeps the language active at that moment; the
     * built-in name() still returns the identifier, such as CONNECT_TYPE_SPP.
     */
    private final String name;
    private final int value;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    /**
     * Overloads the built-in valueOf(String) with a linear scan by numeric code; an unknown code,
     * for example 9, falls back to CONNECT_TYPE_SPP instead of throwing or returning null.
     */
    public static ConnectTypeEnum valueOf(int value) {
        for (int i = 0; i < values().length; i++) {
            if (value == values()[i].getValue()) {
                return values()[i];
            }
        }

        return ConnectTypeEnum.CONNECT_TYPE_SPP;
    }

    //获取RTK连接方式
    public static List<ConnectTypeEnum> getRtkSupportConnectTypes() {
        // Channels 21, 24, 25 and 4 get the same three methods, channels 2000 through 2999 get
        // only SPP and BLE, and every other channel gets five; Arrays.asList gives a fixed-size
        // list, so callers cannot add or remove entries.
        if (AppChannel.customChannel == 21
                ||AppChannel.customChannel == 24) {
            return Arrays.asList(CONNECT_TYPE_SPP, CONNECT_TYPE_PHONE_LOCATION, CONNECT_TYPE_EMULATOR);
        } else if (AppChannel.customChannel == 25
                || AppChannel.customChannel == 4) {
            return Arrays.asList(CONNECT_TYPE_SPP, CONNECT_TYPE_PHONE_LOCATION, CONNECT_TYPE_EMULATOR);
        } else if (AppChannel.customChannel >= 2000 && AppChannel.customChannel < 3000){
            //定制渠道需要隐藏一些项
            return Arrays.asList(CONNECT_TYPE_SPP, CONNECT_TYPE_BLE);
        } else {
            return Arrays.asList(CONNECT_TYPE_SPP, CONNECT_TYPE_BLE, CONNECT_TYPE_QXBT, CONNECT_TYPE_PHONE_LOCATION, CONNECT_TYPE_EMULATOR);
        }
    }

    //获取RTK连接方式
    public static List<String> getRtkSupportConnectTypeNames() {
        List<String> result = new ArrayList<>();
        List<ConnectTypeEnum> supports = getRtkSupportConnectTypes();
        for (int i = 0; i < supports.size(); i++) {
            result.add(supports.get(i).name);
        }
        return result;
    }

    //获取TS连接方式
    public static List<ConnectTypeEnum> getTsSupportConnectTypes() {
        return Arrays.asList(CONNECT_TYPE_SPP, CONNECT_TYPE_BLE, CONNECT_TYPE_HOTSPOT, CONNECT_TYPE_OTG, CONNECT_TYPE_TPCOM);
    }

    //获取TS连接方式
    public static List<String> getTsSupportConnectTypeNames() {
        List<String> result = new ArrayList<>();
        List<ConnectTypeEnum> supports = getTsSupportConnectTypes();
        for (int i = 0; i < supports.size(); i++) {
            result.add(supports.get(i).name);
        }
        return result;
    }

    //获取LEVEL连接方式
    public static List<ConnectTypeEnum> getLevelSupportConnectTypes() {
        return Arrays.asList(CONNECT_TYPE_SPP);
    }

    //获取LEVEL连接方式
    public static List<String> getLevelSupportConnectTypeNames() {
        List<String> result = new ArrayList<>();
        List<ConnectTypeEnum> supports = getLevelSupportConnectTypes();
        for (int i = 0; i < supports.size(); i++) {
            result.add(supports.get(i).name);
        }
        return result;
    }

}
