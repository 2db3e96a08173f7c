/*
 * Provides an EditText whose getText always returns an AutoUnitEditable built from the raw text
 * and an optionally stored IText. setText(IText) stores the value and writes its formatted string
 * through SolraVoEditUtils, using the units read from AppConfig.instance. A text watcher drops the
 * stored value after any other change, and textWatchSwitch is off during that write so the value
 * survives its own text change.
 */
package com.solravo.device.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import cn.liuyanbing.surveyor.AppConfig;

import com.solravo.autounit.AngleUnit;
import com.solravo.autounit.DistanceUnit;
import com.solravo.autounit.IText;
import com.solravo.autounit.IUnitConfig;

import device.ui.Rstyleable;

@Keep
public class SolraVoEditText extends AppCompatEditText {

    private boolean textWatchSwitch = true;
    private IText textDouble;
    private boolean showUnit = false;
    private boolean isAngleValue = false;

    public SolraVoEditText(@NonNull Context context) {
        super(context);
        listenChange(context, null);
    }

    public SolraVoEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        listenChange(context, attrs);
    }

    public SolraVoEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listenChange(context, attrs);
    }

    /**
     * The showUnit and isAngle attributes default to false and are read only when the view is
     * inflated with attributes.
     */
    private void listenChange(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, Rstyleable.SolraVoEditText());
            showUnit = typedArray.getBoolean(Rstyleable.SolraVoEditText_showUnit(), false);
            isAngleValue = typedArray.getBoolean(Rstyleable.SolraVoEditText_isAngle(), false);
            typedArray.recycle();
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textWatchSwitch) {// 只有直接修改的时候才会为null
                    textDouble = null;
                }
            }
        });
    }

    /**
     * The previous switch value is restored rather than true, so nested writes keep the outer
     * state; a null text leaves the shown text unchanged but still sets textDouble to null.
     */
    public void setText(IText text) {
        boolean old = textWatchSwitch;
        textWatchSwitch = false;
        textDouble = text;
        SolraVoEditUtils.onSetIText(text, this, true, showUnit, unitConfig);
        textWatchSwitch = old;
    }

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

    @Nullable
    @Override
    public Editable getText() {
        // Wraps on every call, with no plain branch, passing the hint, the raw editable, the
        // stored IText, the unit config and the angle flag.
        return new AutoUnitEditable(getHint(), super.getText(), textDouble, unitConfig, isAngleValue);
    }
}
