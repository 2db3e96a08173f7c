/*
 * Seven cut-off angles from 0° to 30° in 5° steps, each pairing a label with its whole-degree
 * value; getValue gives the number, getName the label with its degree sign.
 */
package com.solravo.rtk.enums;

/**
 * Elevation cut-off angle in degrees.
 */
public enum EleMaskEnum {
    ELE_MASK_0("0°", 0),
    ELE_MASK_5("5°", 5),
    ELE_MASK_10("10°", 10),
    ELE_MASK_15("15°", 15),
    ELE_MASK_20("20°", 20),
    ELE_MASK_25("25°", 25),
    ELE_MASK_30("30°", 30);

    private final String name;
    private final int value;

    EleMaskEnum(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
