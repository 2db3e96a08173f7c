/*
 * Hides the soft keyboard without the caller passing a view or an activity, by taking the top
 * activity that utilcode tracks.
 */
package com.solravo.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;

/**
 * Soft keyboard.
 */
public class SoftKeyUtils {

    /**
     * Hides the soft keyboard of the activity in front, if any.
     */
    public static void hideSoftKey() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            KeyboardUtils.hideSoftInput(activity);
        }
    }
}
