/*
 * Two constants with no data; renaming one changes what is reported outside.
 */
package com.solravo.rtk.enums;

/**
 * Receiver work mode. The constant names are reported outside the app (RTKStatusData).
 */
public enum WorkModeEnum {
    BASE,
    ROVER
}
