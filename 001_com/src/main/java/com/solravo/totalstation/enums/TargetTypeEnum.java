/*
 * Pairs the two target kinds with the display names a picker shows and the codes sent to the
 * instrument, and maps a code back to its constant.
 */
package com.solravo.totalstation.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 目标类型. The int value is the GeoCOM BAP_TARGET_TYPE code sent by BAP_SetTargetType.
 */
public enum TargetTypeEnum {
    REFLECTOR("Prism", 0),
    REFLECTOR_LESS("Reflectorless", 1);

    TargetTypeEnum(String name, int value) {
        this.name = name;
        this.value = value;
    }

    private final String name;
    private final int value;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans values() for the code; any code other than 0 or 1 falls back to REFLECTOR, so callers
     * never get null.
     */
    public static TargetTypeEnum valueOf(int value) {
        for (TargetTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return REFLECTOR;
    }

    /**
     * Display names in the order of values(), so a picked position maps back through values().
     */
    public static List<String> getNameList() {
        List<String> names = new ArrayList<>();
        for (TargetTypeEnum type : values()) {
            names.add(type.getName());
        }
        return names;
    }
}
