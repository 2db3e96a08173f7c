/*
 * Answers two questions about the running app: whether GPS is on and which activity the user sees.
 * Both go through the utilcode library's app context and activity tracking.
 */
package com.solravo.utils;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

/**
 * State of the app and the phone.
 */
public class AppUtil {

    /**
     * True when the phone's GPS location provider is switched on.
     */
    public static boolean isGpsOpen() {
        // A null LocationManager counts as GPS off instead of throwing.
        LocationManager locationManager = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * True when the app is in the foreground and its top activity has the given class name,
     * relative to the app package as Activity.getLocalClassName() gives it.
     */
    public static boolean isForeground(Context context, String className) {
        Activity top = ActivityUtils.getTopActivity();
        // The null check runs before getLocalClassName() because no activity may be tracked, for
        // example before the first one has started.
        return AppUtils.isAppForeground() && top != null && top.getLocalClassName().equals(className);
    }
}
