/*
 * Provides a TextView that shows an IText formatted in the app's configured units but returns it
 * from getText in fixed units: angles with AngleUnit.radian, and distances and areas with
 * DistanceUnit.inMetres, never with a unit suffix. Plain text writes clear the stored IText, after
 * which getText returns the displayed text.
 */
package com.solravo.device.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.liuyanbing.surveyor.AppConfig;

import com.solravo.autounit.AngleUnit;
import com.solravo.autounit.DistanceUnit;
import com.solravo.autounit.IText;
import com.solravo.autounit.IUnitConfig;

import device.ui.Rstyleable;

@Keep
public final class SolraVoTextView extends AppCompatTextView {
    /**
     * Set by setText(IText) and cleared by a plain setText(CharSequence).
     */
    private IText textDouble;
    private boolean showUnit = false;

    public SolraVoTextView(@NonNull Context context) {
        super(context);
        listenChange(context, null);
    }

    public SolraVoTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        listenChange(context, attrs);
    }

    public SolraVoTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listenChange(context, attrs);
    }

    private void listenChange(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, Rstyleable.SolraVoTextView());
            showUnit = typedArray.getBoolean(Rstyleable.SolraVoTextView_showUnit(), false);
            typedArray.recycle();
        }
    }

    @Override
    public CharSequence getText() {
        // Unknown value types throw, as in SolraVoEditUtils.
        if (textDouble != null) {
            switch (textDouble.valueType()) {
                case invalidateDouble:
                case fixedDouble:
                    return textDouble.getString();
                case angle:
                    return textDouble.getString(false, AngleUnit.radian);
                case distance:
                case area:
                    return textDouble.getString(false, DistanceUnit.inMetres);
                default:
                    throw new RuntimeException("unknown valueType:" + textDouble.valueType());
            }
        } else {
            return super.getText();
        }
    }

    /**
     * textDouble is assigned after formatting because onSetIText calls setText(CharSequence),
     * which reaches the override below and clears the field. A null text leaves the display
     * unchanged but clears textDouble, so getText then returns what is shown.
     */
    public void setText(IText text) {
        SolraVoEditUtils.onSetIText(text, this, false, showUnit, unitConfig);
        textDouble = text;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The setText(CharSequence) overloads of TextView route here, so every plain write clears
        // textDouble.
        textDouble = null;
        super.setText(text, type);
    }

    /**
     * Only setText(IText) uses this config; getText uses fixed units instead.
     */
    private final IUnitConfig unitConfig = new IUnitConfig() {
        @Override
        public DistanceUnit distanceUnit() {
            return AppConfig.instance.distanceUnit();
        }

        @Override
        public AngleUnit angleUnit() {
            return AppConfig.instance.angleUnit();
        }
    };

}
