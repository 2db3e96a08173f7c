/*
 * Reads a colour from the theme of the given context, so each screen's own theme decides the
 * result.
 */
package com.solravo.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Theme colours.
 */
public class ColorUtil {

    /**
     * The colour of the context theme's colorPrimary attribute.
     */
    public static int getColorPrimary(Context context) {
        TypedValue typedValue = new TypedValue();
        // resolveRefs set to true follows a reference through to the final colour value.
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, typedValue, true);
        return typedValue.data;
    }
}
