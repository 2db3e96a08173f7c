/*
 * Device kinds with fixed codes 0 to 2. getValue and valueOf(int) convert between a constant and
 * its code.
 */
package com.solravo.device.enums;

/**
 * 仪器类型
 */
public enum DeviceTypeEnum {
    DEVICE_TYPE_TS(0),    //全站仪
    DEVICE_TYPE_RTK(1),   //RTK
    DEVICE_TYPE_LEVEL(2); //水准仪

    DeviceTypeEnum(int value) {
        this.value = value;
    }

    private final int value;

    public int getValue() {
        return value;
    }

    /**
     * Unknown numbers map to DEVICE_TYPE_TS, as ConnectTypeEnum.valueOf(int) maps them to its first
     * constant.
     */
    public static DeviceTypeEnum valueOf(int value) {
        // Linear scan over values(); the codes are distinct, so at most one constant matches.
        for (DeviceTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return DEVICE_TYPE_TS;
    }
}
