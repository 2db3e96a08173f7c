// Stands in for OkSocket's SLog (com.xuhao.didi, not served): the replacement's log switch.
package com.xuhao.didi.core.utils;

import android.util.Log;

public class SLog {

    private static volatile boolean isDebug;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void i(String message) {
        if (isDebug) {
            Log.i("OkSocket", message);
        }
    }
}
