/*
 * The flag is read on every event, so switching it takes effect at the next touch without
 * rebuilding the page.
 */
package com.solravo.device.ui.coordinatesystem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Root of the coordinate-system pages. While intercept(true) is set it takes every touch, so no
 * child can be edited (read-only pages), and only scrolls a ScrollView child; intercept(false)
 * gives touches back to the children.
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
        // Returning true sends the rest of the gesture to onTouchEvent below instead of to the
        // child under the finger.
        return intercept || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!intercept)
            return super.onTouchEvent(event);
        // Intercepted touches reach no field, but a scrolling child still follows the finger, so
        // the whole read-only page can be read.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ScrollView) {
                // The event is shifted into the child's coordinates and shifted back afterwards,
                // because the same event object is reused for the next ScrollView child and by the
                // caller.
                event.offsetLocation(-child.getLeft(), -child.getTop());
                child.onTouchEvent(event);
                event.offsetLocation(child.getLeft(), child.getTop());
            }
        }
        // Claims the gesture even when no ScrollView exists, so later moves still arrive here and
        // never reach a field.
        return true;
    }
}
