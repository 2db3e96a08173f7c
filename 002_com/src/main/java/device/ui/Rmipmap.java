/*
 * Static accessors for image resource ids from the generated R class. Satellite-system icons come
 * in valid and invalid pairs, so a caller picks one id per state. icon_prism_height is the one
 * accessor here that returns an R.drawable id rather than an R.mipmap id.
 */
package device.ui;

import com.solravo.device.ui.R;

public class Rmipmap {
    public static int icon_gps_valid() { return R.mipmap.icon_gps_valid; }
    public static int icon_gps_invalid() { return R.mipmap.icon_gps_invalid; }
    public static int icon_beidou_valid() { return R.mipmap.icon_beidou_valid; }
    public static int icon_beidou_invalid() { return R.mipmap.icon_beidou_invalid; }
    public static int icon_glonass_valid() { return R.mipmap.icon_glonass_valid; }
    public static int icon_glonass_invalid() { return R.mipmap.icon_glonass_invalid; }
    public static int icon_galileo_valid() { return R.mipmap.icon_galileo_valid; }
    public static int icon_galileo_invalid() { return R.mipmap.icon_galileo_invalid; }
    public static int icon_other_valid() { return R.mipmap.icon_other_valid; }
    public static int icon_other_invalid() { return R.mipmap.icon_other_invalid; }
    public static int icon_checksign_unselect() { return R.mipmap.icon_checksign_unselect; }
    public static int icon_checksign_select() { return R.mipmap.icon_checksign_select; }
    /**
     * These accessors return one icon per RTK solution status: fixed, float and single.
     */
    public static int icon_rtk_status_fixed(){ return R.mipmap.icon_rtk_status_fixed; }
    public static int icon_rtk_status_float(){ return R.mipmap.icon_rtk_status_float; }
    public static int icon_rtk_status_single(){ return R.mipmap.icon_rtk_status_single; }
    public static int icon_rtk_antenna_height(){ return R.mipmap.icon_rtk_antenna_height; }
    public static int icon_edm_sheet(){ return R.mipmap.icon_edm_sheet; }
    public static int icon_edm_np(){ return R.mipmap.icon_edm_np; }
    public static int icon_edm_prism(){ return R.mipmap.icon_edm_prism; }
    public static int icon_prism_height(){ return R.drawable.icon_pole_high_white; }
}
