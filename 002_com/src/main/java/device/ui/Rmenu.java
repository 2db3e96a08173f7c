/*
 * Static accessors for menu resource ids from the generated R class, read when each method is
 * called.
 */
package device.ui;

import com.solravo.device.ui.R;

public class Rmenu {
    public static int menu_activity_tool_comm_debug() { return R.menu.menu_activity_tool_comm_debug; }
    public static int menu_activity_connect_rtk() { return R.menu.menu_activity_connect_rtk; }
    public static int menu_activity_connect_totalstaion() { return R.menu.menu_activity_connect_totalstaion; }
    public static int menu_activity_connect_level() { return R.menu.menu_activity_connect_level; }
    public static int menu_activity_base_survey() { return R.menu.menu_activity_base_survey; }
}
