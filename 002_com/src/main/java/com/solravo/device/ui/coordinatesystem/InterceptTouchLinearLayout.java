package com.solravo.device.ui.coordinatesystem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Root of the coordinate-system pages. While intercept(true) is set it takes every touch, so no
 * child can be edited (read-only pages); intercept(false) gives touches back to the children.
 */
public class InterceptTouchLinearLayout extends LinearLayout {
    private boolean intercept;

    public InterceptTouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void intercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Intercepted touches are consumed here so they reach neither a child nor a click handler.
        return intercept || super.onTouchEvent(event);
    }
}
