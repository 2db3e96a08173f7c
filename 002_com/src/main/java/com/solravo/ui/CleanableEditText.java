/*
 * Adds no behaviour of its own and offers only a Context constructor, so it can be created in code
 * but not inflated from XML.
 */
package com.solravo.ui;

import android.content.Context;

import com.solravo.device.ui.widget.CleanableNumberEditText;

/**
 * An edit text with a clear button. The clear button, its focus and text handling come from
 * CleanableNumberEditText, which does the same job; unit conversion stays off by default.
 */
public class CleanableEditText extends CleanableNumberEditText {
    public CleanableEditText(Context context) {
        super(context);
    }
}
