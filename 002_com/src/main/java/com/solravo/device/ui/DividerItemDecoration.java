/*
 * Wraps the library divider so callers pass only the drawable, and the application context from
 * Utils.getApp() serves as the decoration's context.
 */
package com.solravo.device.ui;

import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.Utils;

/**
 * RecyclerView's DividerItemDecoration for a vertical list, drawing the given drawable below every row.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {
    public DividerItemDecoration(Drawable divider) {
        super(Utils.getApp(), VERTICAL);
        setDrawable(divider);
    }
}
