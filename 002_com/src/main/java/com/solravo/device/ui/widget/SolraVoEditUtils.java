/*
 * Writes an IText into a TextView, choosing the formatter by the value's type.
 */
package com.solravo.device.ui.widget;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solravo.autounit.AngleUnit;
import com.solravo.autounit.IText;
import com.solravo.autounit.IUnitConfig;

public class SolraVoEditUtils {

    /**
     * A null text returns without touching the view. Angle values use the configured angle unit,
     * and distance or area values use the distance unit. The unit suffix is requested only when
     * the view is disabled and showUnit is set, so an enabled field never gets it. Other types
     * throw.
     */
    public static void onSetIText(@Nullable IText text, TextView textView, boolean isEdit, boolean showUnit, IUnitConfig unitConfig) {
        if (text == null) {
            return;
        }
        switch (text.valueType()) {
            case invalidateDouble:
            case fixedDouble:
                textView.setText(text.getString());
                break;
            case angle: {
                AngleUnit unit = unitConfig.angleUnit();
                textView.setText(text.getString(!textView.isEnabled() && showUnit, unit));
                break;
            }
            case distance:
            case area:
                textView.setText(text.getString(!textView.isEnabled() && showUnit, unitConfig.distanceUnit()));
                break;
            default:
                throw new RuntimeException("unknown valueType:" + text.valueType());
        }
    }
}
