/*
 * Lets a field show values in the user's unit while code that calls toString() on its Editable
 * gets radians or metres. Every editing, span and filter call goes straight to the wrapped
 * Editable, and only toString() converts, choosing among a bound IText, the hint, the raw text or
 * a parsed and converted number. The unit is read from the IUnitConfig at each call, so a unit
 * change applies to the next read.
 */
package com.solravo.device.ui.widget;

import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.solravo.autounit.AngleConverter;
import com.solravo.autounit.AngleUnit;
import com.solravo.autounit.DistanceConverter;
import com.solravo.autounit.DistanceUnit;
import com.solravo.autounit.IText;
import com.solravo.autounit.IUnitConfig;
import com.solravo.utils.StringUtil;

import java.math.BigDecimal;
import java.util.stream.IntStream;

// Editable wrapper whose toString() yields the input converted to radians or metres
public class AutoUnitEditable implements Editable {
    /**
     * Every Editable method delegates here. Only toString() is changed.
     */
    private final Editable delegate;
    /**
     * When set, supplies the value directly, and toString() ignores the typed text.
     */
    @Nullable private final IText value;
    /**
     * Null means the typed text is taken as radians or metres already.
     */
    @Nullable private final IUnitConfig unitConfig;
    /**
     * Chooses the angle branch of toString() over the distance branch, fixed at construction.
     */
    private final boolean isAngle;
    /**
     * Always false, so values are never returned with a unit suffix.
     */
    private final boolean withUnit = false;
    /**
     * Either "0" or "", decided once in the constructor.
     */
    private final String hintString;
    public AutoUnitEditable(@Nullable CharSequence hint, @Nullable Editable delegate, @Nullable IText value, @Nullable IUnitConfig unitConfig, boolean isAngle) {
        this.delegate = delegate;
        this.value = value;
        // Only a hint of exactly "0" is kept. Any other or null hint falls back to "", so empty
        // input yields "0" or "".
        this.hintString = hint == null ? "" : "0".equals(hint.toString()) ? "0" : "";
        this.unitConfig = unitConfig;
        this.isAngle = isAngle;
    }

    /**
     * Converts the typed angle from the configured unit to radians. A null config means the text
     * is already in radians.
     */
    private static String radianStringFromUseInputString(@Nullable IUnitConfig unitConfig, String displayString) {
        // With no config the unit is radian, so the conversion leaves the number as typed.
        AngleUnit angleUnit = unitConfig == null ? AngleUnit.radian : unitConfig.angleUnit();
        try {
            // If the converted value is infinite or NaN, new BigDecimal throws
            // NumberFormatException, and the catch returns the typed text.
            double displayDouble = Double.parseDouble(displayString);
            double value = AngleConverter.convertToRadian(angleUnit, displayDouble);
            // new BigDecimal(double) prints the exact binary value, so 0.1 comes out as
            // 0.1000000000000000055511151231257827021181583404541015625.
            return new BigDecimal(value).toString();
        } catch (NumberFormatException ignore) { }
        // Text that does not parse, such as "-" or ".", is returned as typed.
        return displayString;
    }
    private static String metreStringFromUseInputString(@Nullable IUnitConfig unitConfig, String displayString) {
        // Metres are the unit when no config is given.
        DistanceUnit distanceUnit = unitConfig == null ? DistanceUnit.inMetres : unitConfig.distanceUnit();
        return metreStringFromUseInputString(displayString, distanceUnit);
    }
    /**
     * Converts a typed distance to metres while keeping a leading "0" or "-0" that the user typed.
     */
    private static String metreStringFromUseInputString(String displayString, DistanceUnit currentUnit) {
        try {
            String preString = "";
            if (displayString == null) return "";
            // Example: "05" gives prefix "0", and "-05" gives "-0" with the number 5. "0", "0.5"
            // and "-0.5" get no prefix.
            if (displayString.length() > 1 && displayString.startsWith("0")) {
                // Only one zero is kept: in metres "005" also gets prefix "0" and the number 5,
                // giving "05.0".
                if (!displayString.startsWith("0.")) preString = "0"; //保留0开头的部分
            } else if (displayString.length() > 2 && displayString.startsWith("-0")) {
                // The length check leaves a lone "-0" without a prefix, so it is converted as a
                // number and comes back as "0", since BigDecimal has no negative zero.
                if (!displayString.startsWith("-0.")) preString = "-0"; //保留-0开头的部分
            }
            // Double.parseDouble accepts leading zeros, so "-05" parses to -5, and the prefix only
            // shapes the output.
            double displayDouble = Double.parseDouble(displayString);
            if (StringUtil.isNotEmpty(preString)) {
                // With a prefix, the magnitude is converted and appended with plain double
                // formatting, so "05" in metres becomes "05.0".
                double value = DistanceConverter.convertToMetre(currentUnit, Math.abs(displayDouble));
                return preString + value;
            } else {
                double value = DistanceConverter.convertToMetre(currentUnit, displayDouble);
                // Unprefixed values use the exact BigDecimal text, unlike the double formatting of
                // the prefixed branch.
                return new BigDecimal(value).toString();
            }
        } catch (NumberFormatException ignore) { }
        // Reached only through the catch, so text such as "-" typed mid-entry comes back
        // unchanged.
        return displayString;
    }

    /**
     * Priority: a bound IText value, then the hint for a missing delegate, then raw text when the
     * unit is already radians or metres, then the hint for empty text, then the converted text.
     */
    @NonNull @Override public String toString() {
        if (isAngle) {
            // A bound value is read in radians without a unit, and unitConfig is not consulted.
            if (value != null)
                return value.getString(withUnit, AngleUnit.radian);
            if (delegate == null) return hintString;
            // Already in radians: the raw text is returned, and empty text stays "" rather than
            // becoming the hint.
            if (unitConfig != null && unitConfig.angleUnit() == AngleUnit.radian) return delegate.toString();
            String displayString = delegate.toString();
            // Empty text gives the hint without parsing, e.g. "0" for a field whose hint was "0".
            if (StringUtil.isEmpty(displayString)) return hintString;
            // Any other unit, or no config, is parsed and converted; with a null config "0.1"
            // passes through as radians but comes back in the long BigDecimal form.
            return radianStringFromUseInputString(unitConfig, displayString);
        }
        // The distance branch follows the same order as the angle branch and reads a bound value
        // in metres.
        if (value != null)
            return value.getString(withUnit, DistanceUnit.inMetres);
        if (delegate == null) return hintString;
        // Already in metres: the raw text is returned, and empty text stays "" rather than
        // becoming the hint.
        if (unitConfig != null && unitConfig.distanceUnit() == DistanceUnit.inMetres) return delegate.toString();
        String displayString = delegate.toString();
        if (StringUtil.isEmpty(displayString)) return hintString;
        {
            // The braces only scope result, which may be a prefixed form such as "05.0".
            String result = metreStringFromUseInputString(unitConfig, displayString);
            // A null conversion result gives "", which is mapped to the hint here.
            return StringUtil.isEmpty(result) ? hintString : result;
        }
    }
    /**
     * These delegating methods need a non-null delegate; only toString() checks for null.
     */
    @Override public Editable replace(int st, int en, CharSequence source, int start, int end) { return delegate.replace(st, en, source, start, end); }
    @Override public Editable replace(int st, int en, CharSequence text) { return delegate.replace(st, en, text); }
    @Override public Editable insert(int where, CharSequence text, int start, int end) { return delegate.insert(where, text, start, end); }
    @Override public Editable insert(int where, CharSequence text) { return delegate.insert(where, text); }
    @Override public Editable delete(int st, int en) { return delegate.delete(st, en); }
    @NonNull @Override public Editable append(CharSequence text) { return delegate.append(text); }
    @NonNull @Override public Editable append(CharSequence text, int start, int end) { return delegate.append(text, start, end); }
    @NonNull @Override public Editable append(char text) { return delegate.append(text); }
    @Override public void clear() { delegate.clear(); }
    @Override public void clearSpans() { delegate.clearSpans(); }
    @Override public void setFilters(InputFilter[] filters) { delegate.setFilters(filters); }
    @Override public InputFilter[] getFilters() { return delegate.getFilters(); }
    @Override public void getChars(int start, int end, char[] dest, int destoff) { delegate.getChars(start, end, dest, destoff); }
    @Override public void setSpan(Object what, int start, int end, int flags) { delegate.setSpan(what, start, end, flags); }
    @Override public void removeSpan(Object what) { delegate.removeSpan(what); }
    @Override public <T> T[] getSpans(int start, int end, Class<T> type) { return delegate.getSpans(start, end, type); }
    @Override public int getSpanStart(Object tag) { return delegate.getSpanStart(tag); }
    @Override public int getSpanEnd(Object tag) { return delegate.getSpanEnd(tag); }
    @Override public int getSpanFlags(Object tag) { return delegate.getSpanFlags(tag); }
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    @Override public int nextSpanTransition(int start, int limit, Class type) { return delegate.nextSpanTransition(start, limit, type); }
    @Override public int length() { return delegate.length(); }
    @Override public char charAt(int index) { return delegate.charAt(index); }
    @NonNull @Override public CharSequence subSequence(int start, int end) { return delegate.subSequence(start, end); }
    /**
     * The delegate's own chars() and codePoints() are called only from API 24 on, and the
     * inherited defaults are used below that.
     */
    @NonNull @Override @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public IntStream chars() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? delegate.chars() : Editable.super.chars(); }
    @NonNull @Override @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public IntStream codePoints() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? delegate.codePoints() : Editable.super.codePoints(); }
}
