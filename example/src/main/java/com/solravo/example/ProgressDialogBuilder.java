/*
 * Creates a BCProgressDialog on whichever activity is on top and wraps it in Device's IDialog. The
 * only state it keeps is the current message and a running count. Every change redraws the whole
 * title from the title resource, the message, the count and the maximum.
 */
package com.solravo.example;

import android.app.Activity;

import com.solravo.device.ProgressDialog;
import com.solravo.device.ui.widget.BCProgressDialog;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Device's progress dialog for receiver command batches, shown with the library's BCProgressDialog
 * on the top activity: its title line reads "title: message progress/max".
 */
public class ProgressDialogBuilder implements ProgressDialog.IBuilder {
    @Override
    public ProgressDialog.IDialog showNewProgressDialog(int titleResId, int messageResId, int maxProgress) {
        // The top activity at call time; it is also kept for resolving the title and message
        // strings on every redraw.
        Activity activity = ActivityUtils.getTopActivity();
        BCProgressDialog dialog = new BCProgressDialog.Builder(activity).build(false, false);
        dialog.show();
        ProgressDialog.IDialog progressDialog = new ProgressDialog.IDialog() {
            private String content = activity.getString(messageResId);
            private int progress;

            @Override
            public boolean isShowing() {
                return dialog.isShowing();
            }

            @Override
            public void dismiss() {
                dialog.dismiss();
            }

            @Override
            public void setContent(String content) {
                this.content = content;
                // Adding 0 redraws the title with the new message while leaving the count as it
                // was.
                incrementProgress(0);
            }

            @Override
            public void incrementProgress(int increment) {
                // The count is not capped, so increments past maxProgress show, for example, 6/5.
                progress += increment;
                dialog.setTitleString(activity.getString(titleResId) + ": " + content + " " + progress + "/" + maxProgress);
            }
        };
        // Draws the first title, at count 0, before the caller gets the dialog.
        progressDialog.incrementProgress(0);
        return progressDialog;
    }
}
