/*
 * Gives the device model name as android.os.Build reports it.
 */
package com.solravo.utils;

import android.os.Build;

/**
 * System properties of the device.
 */
public class PropertiesGet {

    /**
     * The device model (ro.product.model).
     */
    public static String getModel() {
        return Build.MODEL;
    }
}
