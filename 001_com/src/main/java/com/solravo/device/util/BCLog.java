package com.solravo.device.util;

import android.util.Log;

import device.BuildConfigs;

/**
 * 日志工具类
 */
public class BCLog {

    static public void d(String msg) {
        // Silent unless BuildConfigs.DEBUG() returns true; every message uses the tag
        // solravo_device.
        if (BuildConfigs.DEBUG())
            Log.d("solravo_device", msg);
    }
}
