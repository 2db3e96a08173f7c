/*
 * Provides a number entry field with a clear icon in the right compound-drawable slot, and an
 * input filter that drops single-space insertions. Focus changes and setEnabled show the icon for
 * a focused, enabled, non-empty field, and text changes show it for any enabled, non-empty one. A
 * tap on that area on release clears the text and calls the optional callback. With
 * autoUnitConvert on, setText(IText) stores the IText and writes it formatted with the units from
 * AppConfig.instance, getText wraps the raw text in an AutoUnitEditable, and a watcher drops the
 * stored IText after any other edit.
 */
package com.solravo.device.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.liuyanbing.surveyor.AppConfig;

import com.solravo.autounit.AngleUnit;
import com.solravo.autounit.DistanceUnit;
import com.solravo.autounit.IText;
import com.solravo.autounit.IUnitConfig;
import com.solravo.device.ui.R;

@SuppressLint("AppCompatCustomView")
public class CleanableNumberEditText extends EditText {
    private Drawable mRightDrawable; // 删除符号的图片

    public interface ClearButtonCallback {
        // 删除的回调
        void onDeleted();
    }

    private ClearButtonCallback clearButtonCallback;
    private boolean isHasFocus; // 是否获得了焦点

    private IText textDouble;
    private boolean textWatchSwitch = true;
    private boolean showUnit = false;
    private boolean autoUnitConvert = false;
    private boolean isAngleValue = false;

    public CleanableNumberEditText(Context context) {
        super(context);
        init(context, null);
    }

    public CleanableNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CleanableNumberEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        Drawable[] drawables = this.getCompoundDrawables();
        // Index 2 is the right slot of the left, top, right, bottom array, so a drawableRight from
        // XML is reused as the clear icon.
        mRightDrawable = drawables[2];
        if (mRightDrawable == null) {
            mRightDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_clear);
            // setCompoundDrawables draws a drawable at its bounds, which a loaded one lacks.
            mRightDrawable.setBounds(0, 0, mRightDrawable.getIntrinsicWidth(), mRightDrawable.getIntrinsicHeight());
        }


        // 焦点变化时切换图标
        setOnFocusChangeListener(new FocusChangeListenerImpl());

        //设置图片的显示
        addTextChangedListener(new TextWatcherImpl());
        // 默认隐藏删除图标
        setClearDrawableVisible(false);
        // 设置输入过滤
        InputFilter filter = new InputFilter() {
            // Drops the insertion only when the inserted text equals a single space, by returning
            // an empty replacement; null keeps the input as typed, so a pasted "1 2" still passes.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) return "";
                return null;
            }
        };
        setFilters(new InputFilter[]{filter});
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CleanableNumberEditText);
            showUnit = typedArray.getBoolean(R.styleable.CleanableNumberEditText_showUnit, false);
            autoUnitConvert = typedArray.getBoolean(R.styleable.CleanableNumberEditText_autoUnitConvert, false);
            isAngleValue = typedArray.getBoolean(R.styleable.CleanableNumberEditText_isAngle, false);
            typedArray.recycle();
        }

        // Drops the stored IText after any edit, including typing and plain setText calls;
        // setText(IText) turns textWatchSwitch off around its own write so that its value
        // survives.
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

    public void setAutoUnitConvert(boolean isConvert) {
        this.autoUnitConvert = isConvert;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 判断是否触摸了删除按钮
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // The hit area is the right compound padding, measured in from the right
                    // padding edge: with width 400, getCompoundPaddingRight() 58 and
                    // getPaddingRight() 10, an x strictly between 332 and 390 counts.
                    // super.onTouchEvent still runs afterwards, so normal cursor handling happens
                    // too.
                    boolean isClean = (event.getX() > (getWidth() - getCompoundPaddingRight() - getPaddingRight()))
                            && (event.getX() < (getWidth() - getPaddingRight()));
                    // 清空文本
                    if (isClean) {
                        // setText("") runs both text watchers before the callback fires, and the
                        // second watcher drops any stored IText.
                        setText("");
                        if (clearButtonCallback != null) {
                            clearButtonCallback.onDeleted();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling shows the icon only on a focused field with text, as the focus listener does.
        setClearDrawableVisible(enabled && isHasFocus && getText().toString().length() >= 1);
    }

    // 焦点监听
    private class FocusChangeListenerImpl implements OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Focus is kept in a field because setEnabled reads it as well; a later
            // setOnFocusChangeListener call would replace this listener and stop that tracking.
            isHasFocus = hasFocus;
            if (isHasFocus) {
                boolean isVisible = getText().toString().length() >= 1;
                setClearDrawableVisible(isVisible);
            } else {
                setClearDrawableVisible(false);
            }
        }
    }

    // 有无输入到文本框的监听
    private class TextWatcherImpl implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Unlike the focus listener, this does not check focus, only that the field is enabled
            // and that getText() is non-empty.
            boolean isVisible = getText().toString().length() >= 1;
            setClearDrawableVisible(isEnabled() && isVisible);
        }
    }

    /**
     * Only the right slot changes, and the other three drawables are read back and passed through.
     * setCompoundDrawables draws each drawable at its existing bounds, which init sets for the
     * default icon.
     */
    public void setClearDrawableVisible(boolean isVisible) {
        Drawable rightDrawable;
        if (isVisible) rightDrawable = mRightDrawable;
        else rightDrawable = null;

        // 设置删除图片
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], rightDrawable,
                getCompoundDrawables()[3]);
    }

    // 设置晃动动画
    public void setShakeAnimation() {
        this.startAnimation(shakeAnimation(5));
    }

    // cycleTimes 动画循环的次数
    public Animation shakeAnimation(int cycleTimes) {
        // Moves 10 pixels on both axes. The CycleInterpolator turns this into a sine swing between
        // -10 and +10, repeated cycleTimes times over 1000 ms, so the 5 cycles in
        // setShakeAnimation take 200 ms each.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 10);
        translateAnimation.setInterpolator(new CycleInterpolator(cycleTimes));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    //设置删除事件
    public CleanableNumberEditText setClearButtonCallback(ClearButtonCallback clearButtonCallback) {
        // Returns this for chaining; passing null removes the callback, and onTouchEvent checks
        // for null before calling it.
        this.clearButtonCallback = clearButtonCallback;
        return this;
    }

    public void setText(@NonNull IText text) {
        if (autoUnitConvert) {
            // Restores the previous switch value rather than forcing true, so a write nested
            // inside another keeps the outer state.
            boolean old = textWatchSwitch;
            textWatchSwitch = false;
            textDouble = text;
            SolraVoEditUtils.onSetIText(text, this, true, showUnit, unitConfig);
            textWatchSwitch = old;
        } else {
            setText(text.getString());
        }
    }

    /**
     * Reads AppConfig.instance on every call, so a change to the app's units applies at the next
     * format without rebuilding the view.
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

    @Nullable
    @Override
    public Editable getText() {
        if (autoUnitConvert) {
            // Builds a new wrapper on every call from the hint, the raw editable, the stored IText
            // (null after a user edit), the unit config and the angle flag; internal callers such
            // as the watchers and setEnabled get it too.
            return new AutoUnitEditable(getHint(), super.getText(), textDouble, unitConfig, isAngleValue);
        } else {
            return super.getText();
        }
    }
}
