// Stands in for LSettingView's LSettingItem (com.leon.lib.settingview, not served; the project uses
// its own variant of the API): a settings row with a label on the left and, on the right, a value
// with an arrow, a switch, or an editable field (optionally with a clickable icon).
// XML attributes: res/values/attrs.xml (LSettingView).
package com.leon.lib.settingview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public class LSettingItem extends LinearLayout {

    /** Called when the row (or its icon) is clicked; a switch row passes its new state. */
    public interface onSettingItemClick {
        void click(boolean isChecked);
    }

    private static final int STYLE_ARROW = 0;
    private static final int STYLE_SWITCHER = 2;
    private static final int STYLE_INPUT = 3;

    private final int rightStyle;
    private final TextView leftTextView;
    /** An EditText on input rows, a TextView otherwise. */
    private final TextView rightTextView;
    private final Switch switcher;
    /** The arrow of arrow rows, the optional icon of input rows; null otherwise. */
    private final TextView rightIcon;
    private boolean checked;
    private boolean inputEnabled = true;
    private onSettingItemClick onSettingItemClick;

    public LSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LSettingView);
        String leftText = a.getString(R.styleable.LSettingView_leftText);
        String rightText = a.getString(R.styleable.LSettingView_rightText);
        rightStyle = a.getInt(R.styleable.LSettingView_rightStyle, STYLE_ARROW);
        boolean showRightIcon = a.getBoolean(R.styleable.LSettingView_showRightIcon, false);
        a.recycle();

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        setPadding(dp(16), dp(4), dp(16), dp(4));
        TypedValue pressed = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, pressed, true)) {
            setBackgroundResource(pressed.resourceId);
        }

        leftTextView = new TextView(context);
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        leftTextView.setText(leftText);
        addView(leftTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (rightStyle == STYLE_INPUT) {
            EditText field = new EditText(context);
            field.setSingleLine(true);
            field.setInputType(InputType.TYPE_CLASS_TEXT);
            rightTextView = field;
        } else {
            rightTextView = new TextView(context);
        }
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        rightTextView.setText(rightText);
        LayoutParams rightParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        rightParams.setMarginStart(dp(16));
        addView(rightTextView, rightParams);

        if (rightStyle == STYLE_SWITCHER) {
            // The row handles the clicks, so that only the user's toggles reach the listener.
            switcher = new Switch(context);
            switcher.setClickable(false);
            switcher.setFocusable(false);
            addView(switcher, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        } else {
            switcher = null;
        }

        if (rightStyle == STYLE_ARROW || (rightStyle == STYLE_INPUT && showRightIcon)) {
            rightIcon = new TextView(context);
            rightIcon.setText("\u203A");
            rightIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            rightIcon.setPadding(dp(8), 0, 0, 0);
            rightIcon.setOnClickListener(v -> onRowClick());
            addView(rightIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        } else {
            rightIcon = null;
        }

        setOnClickListener(v -> onRowClick());
    }

    private void onRowClick() {
        if (!isEnabled()) {
            return;
        }
        if (rightStyle == STYLE_SWITCHER) {
            setChecked(!checked);
        }
        if (onSettingItemClick != null) {
            onSettingItemClick.click(checked);
        }
    }

    public void setOnSettingItemClick(onSettingItemClick onSettingItemClick) {
        this.onSettingItemClick = onSettingItemClick;
    }

    public void setLeftText(String text) {
        leftTextView.setText(text);
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
    }

    /** The value shown or typed on the right; never null. */
    public String getRightText() {
        return rightTextView.getText().toString();
    }

    /** Sets the switch without calling the listener. */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (switcher != null) {
            switcher.setChecked(checked);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    /** Whether the field of an input row can be edited. */
    public void setInputEnable(boolean enable) {
        inputEnabled = enable;
        rightTextView.setEnabled(isEnabled() && enable);
    }

    public void setRightIconVisibility(int visibility) {
        if (rightIcon != null) {
            rightIcon.setVisibility(visibility);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
        rightTextView.setEnabled(enabled && inputEnabled);
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
