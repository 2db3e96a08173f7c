/*
 * Provides a MaterialEditText with the same IText handling as SolraVoEditText: setText(IText)
 * stores the value and formats it with the units from AppConfig.instance, a watcher drops it after
 * any other change, and getText always returns an AutoUnitEditable. It can also append the current
 * angle or distance unit string to the floating label, and it swaps in its own colour resources
 * for one package name.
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
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.AppUtils;

import cn.liuyanbing.surveyor.AppConfig;

import com.solravo.autounit.AngleConverter;
import com.solravo.autounit.AngleUnit;
import com.solravo.autounit.DistanceConverter;
import com.solravo.autounit.DistanceUnit;
import com.solravo.autounit.IText;
import com.solravo.autounit.IUnitConfig;
import com.solravo.device.ui.R;
import com.solravo.utils.StringUtil;
import com.rengwuxian.materialedittext.MaterialEditText;

import device.ui.Rstyleable;

@Keep
public final class SolraVoMaterialEditText extends MaterialEditText {

    private IText textDouble;
    private boolean showUnit = false;
    private boolean showLabelUnit = false;
    private boolean textWatchSwitch = true;
    private boolean isAngleValue = false;

    public SolraVoMaterialEditText(@NonNull Context context) {
        super(context);
        listenChange(context, null);
    }

    public SolraVoMaterialEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        listenChange(context, attrs);
    }

    public SolraVoMaterialEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listenChange(context, attrs);
    }

    /**
     * showLabelUnit stays false until the attributes are read here, so any call to the overridden
     * setFloatingLabelText before this point takes the plain branch.
     */
    private void listenChange(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, Rstyleable.SolraVoMaterialEditText());
            showUnit = typedArray.getBoolean(Rstyleable.SolraVoMaterialEditText_showUnit(), false);
            showLabelUnit = typedArray.getBoolean(Rstyleable.SolraVoMaterialEditText_showFloatLabelUnit(), false);
            isAngleValue = typedArray.getBoolean(Rstyleable.SolraVoMaterialEditText_isAngle(), false);
            typedArray.recycle();
        }

        // The four colour setters run only when the running app's package name equals the string
        // in this check; otherwise the MaterialEditText colours stay.
        if ("com.example.surveyor".equals(AppUtils.getAppPackageName())) {
            setMetTextColor(ContextCompat.getColor(context, R.color.met_text_color));
            setFloatingLabelTextColor(ContextCompat.getColor(context, R.color.met_floating_label_text_color));
            setUnderlineColor(ContextCompat.getColor(context, R.color.met_under_line_color));
            setHintTextColor(ContextCompat.getColor(context, R.color.met_text_color_hint));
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

        // Appends the unit to the label already present, which got none earlier; for a distance
        // label "Height" and a unit string of "m" the result is "Height(m)". The string is built
        // once, so a later unit change reaches the label only when it is set again.
        CharSequence floatLabel = getFloatingLabelText();
        if (floatLabel != null && !StringUtil.isEmpty(floatLabel.toString()) && showLabelUnit) {
            super.setFloatingLabelText(floatLabel.toString() + "(" + ((isAngleValue) ? AngleConverter.angleUnitString() : DistanceConverter.distanceUnitString()) + ")");
        }
    }

    @Override
    public void setFloatingLabelText(@Nullable CharSequence floatingLabelText) {
        if (showLabelUnit == false) {
            super.setFloatingLabelText(floatingLabelText);
        } else {
            // A null label becomes an empty string, so the label shows just the bracketed unit,
            // such as "(m)".
            String string = (floatingLabelText != null) ? floatingLabelText.toString() : "";
            super.setFloatingLabelText(string + "(" + ((isAngleValue) ? AngleConverter.angleUnitString() : DistanceConverter.distanceUnitString()) + ")");
        }
    }

    public void setText(IText text) {
        // Restores the previous switch value, so the watcher goes back to dropping textDouble only
        // after this write.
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
        // Wraps on every call, like SolraVoEditText, using the hint, the raw editable, the stored
        // IText, the unit config and the angle flag.
        return new AutoUnitEditable(getHint(), super.getText(), textDouble, unitConfig, isAngleValue);
    }
}
