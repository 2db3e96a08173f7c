/*
 * Swipe-to-reveal row built on scrollX: the children sit side by side, and revealing the actions
 * scrolls the whole group left by up to their total width instead of moving any child. trackDrag
 * keeps the gesture state that both touch callbacks feed, so a drag that starts over a child
 * button is taken over once it passes the touch slop.
 */
package com.solravo.device.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row laid out horizontally: the first child fills the row, the children after it (the
 * edit and delete actions) sit beyond its right edge. Swiping the row left reveals them; on
 * release the row snaps open when dragged past half of them, else closed.
 */
public class RecyclerItemView extends ViewGroup {
    /**
     * Minimum horizontal travel in pixels before a touch counts as a drag.
     */
    private final int touchSlop;
    private float downX;
    /**
     * Each move scrolls by its distance from the previous event, while downX serves only the slop
     * test.
     */
    private float lastX;
    private boolean dragging;

    public RecyclerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        // The first pass finds the tallest child, whose height fixes the second pass, e.g. a 56px
        // content view and a 40px button both end up 56px tall.
        for (int pass = 0; pass < 2; pass++) {
            // The second pass gives every child the row's height, so the actions fill it.
            int heightSpec = pass == 0
                    ? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // The content child takes the full row width, so it alone is visible when the row
                // is closed; the actions get their exact layout width or their content width.
                int widthSpec = i == 0
                        ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                        : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                        child.getLayoutParams().width);
                child.measure(widthSpec, heightSpec);
                height = Math.max(height, child.getMeasuredHeight());
            }
            height = resolveSize(height, heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are placed edge to edge from x = 0, so the actions start at the row's right
            // edge, off-screen until the row scrolls.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /**
     * How far the row scrolls when open: the width of the actions.
     */
    private int actionsWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++)
            width += getChildAt(i).getMeasuredWidth();
        return width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackDrag(ev);
        // Once dragging, the group takes the rest of the gesture from the child under the finger.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackDrag(event);
        boolean handled = super.onTouchEvent(event);
        // Claiming ACTION_DOWN makes later moves arrive here when no child took the touch.
        return dragging || handled || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    private void trackDrag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    // The list must not take the gesture over as a vertical scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // lastX - x is positive for a left swipe and raises scrollX; the clamp stops
                    // at the actions' width, e.g. 150 with 120px of actions stays at 120.
                    int scroll = getScrollX() + Math.round(lastX - event.getX());
                    scrollTo(Math.max(0, Math.min(actionsWidth(), scroll)), 0);
                }
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The threshold is half the actions' width: with 120px of actions, a release at 61
                // opens to 120 and a release at 60 closes to 0.
                if (dragging)
                    scrollTo(getScrollX() > actionsWidth() / 2 ? actionsWidth() : 0, 0);
                break;
            default:
                break;
        }
    }
}
