// Stands in for ActionItemBadge's update(Activity, MenuItem, int, String) (com.mikepenz.actionitembadge;
// the served 4.0.0 lacks this call): gives a menu item an action view with an icon and a small
// badge text on top of it. Clicking the view selects the menu item.
package com.mikepenz.actionitembadge.library;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class ActionItemBadge {

    /** Marks the action views this class made. */
    private static final Object BADGE_VIEW = new Object();

    /** Shows icon (a drawable resource) with badge over it on the item; an empty badge hides the text. */
    public static void update(Activity activity, MenuItem menu, int icon, String badge) {
        if (menu == null) {
            return;
        }
        View actionView = menu.getActionView();
        if (actionView == null || actionView.getTag() != BADGE_VIEW) {
            actionView = createView(activity, menu);
            menu.setActionView(actionView);
        }
        FrameLayout root = (FrameLayout) actionView;
        ((ImageView) root.getChildAt(0)).setImageResource(icon);
        TextView badgeView = (TextView) root.getChildAt(1);
        badgeView.setText(badge);
        badgeView.setVisibility(badge == null || badge.isEmpty() ? View.GONE : View.VISIBLE);
        menu.setIcon(icon);
    }

    private static View createView(Activity activity, MenuItem menu) {
        FrameLayout root = new FrameLayout(activity);
        root.setTag(BADGE_VIEW);
        root.setMinimumWidth(dp(activity, 48));
        root.setOnClickListener(v -> activity.onOptionsItemSelected(menu));

        ImageView iconView = new ImageView(activity);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(dp(activity, 32), dp(activity, 32), Gravity.CENTER);
        root.addView(iconView, iconParams);

        TextView badgeView = new TextView(activity);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setSingleLine(true);
        badgeView.setPadding(dp(activity, 4), 0, dp(activity, 4), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(0xC6, 0x28, 0x28));
        background.setCornerRadius(dp(activity, 8));
        badgeView.setBackground(background);
        root.addView(badgeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }

    private static int dp(Activity activity, int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics()));
    }
}
