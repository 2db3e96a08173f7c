/*
 * Two ways a base gets its position, each paired with the display label getName returns.
 */
package com.solravo.rtk.enums;

/**
 * How a base station gets its own position: given coordinates, or a self-surveyed one.
 */
public enum BasePositionTypeEnum {
    FIX("Fixed coordinates"),
    AUTO("Self-survey");

    private final String name;

    BasePositionTypeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
