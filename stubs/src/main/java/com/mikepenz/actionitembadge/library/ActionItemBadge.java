// Stands in for ActionItemBadge's update(Activity, MenuItem, int, String) (com.mikepenz.actionitembadge;
// the served 4.0.0 lacks this call): shows an icon with a small badge text on a menu item, in the
// action view res/layout/menu_action_item_badge. Clicking the view selects the menu item.
package com.mikepenz.actionitembadge.library;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.leon.lib.settingview.R;

public class ActionItemBadge {

    /** Shows icon (a drawable resource) with badge over it on the item; an empty badge hides the text. */
    public static void update(Activity activity, MenuItem menu, int icon, String badge) {
        if (menu == null) {
            return;
        }
        View actionView = menu.getActionView();
        if (actionView == null || actionView.findViewById(R.id.menu_action_item_badge_text) == null) {
            menu.setActionView(R.layout.menu_action_item_badge);
            actionView = menu.getActionView();
        }
        actionView.setOnClickListener(v -> activity.onOptionsItemSelected(menu));
        ((ImageView) actionView.findViewById(R.id.menu_action_item_badge_icon)).setImageResource(icon);
        TextView badgeView = actionView.findViewById(R.id.menu_action_item_badge_text);
        badgeView.setText(badge);
        badgeView.setVisibility(badge == null || badge.isEmpty() ? View.GONE : View.VISIBLE);
        menu.setIcon(icon);
    }
}
