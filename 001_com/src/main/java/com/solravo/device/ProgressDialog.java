/*
 * Defines the contract for a progress dialog: IBuilder opens one from string resource IDs and a
 * maximum progress, returning an IDialog used to update text, advance progress and dismiss.
 */
package com.solravo.device;

import androidx.annotation.Keep;
import androidx.annotation.StringRes;

/**
 * @Description 进度弹窗
 */
@Keep
public class ProgressDialog {
    @Keep
    public interface IBuilder {
        IDialog showNewProgressDialog(@StringRes int titleResId, @StringRes int messageResId, int maxProgress);
    }

    @Keep
    public interface IDialog {
        boolean isShowing();

        void dismiss();

        void setContent(String content);

        void incrementProgress(int increment);
    }
}
