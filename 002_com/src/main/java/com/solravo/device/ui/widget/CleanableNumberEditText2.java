/*
 * Subclasses CleanableEditText with only the single-Context constructor and adds no behaviour of
 * its own.
 */
package com.solravo.device.ui.widget;

import android.content.Context;

import com.solravo.ui.CleanableEditText;

public class CleanableNumberEditText2 extends CleanableEditText {
    public CleanableNumberEditText2(Context context) {
        super(context);
    }
}
