/*
 * Static accessors that return layout resource ids from the com.solravo.device.ui R class. Code in
 * the device.ui package, such as GifDialog.Builder, gets layouts through these methods instead of
 * referencing that R class directly. Each method simply reads the matching R.layout field when it
 * is called, so there is no caching or state.
 */
package device.ui;

import com.solravo.device.ui.R;

public class Rlayout {
    public static int activity_tool_comm_debug() { return R.layout.activity_tool_comm_debug; }
    /**
     * These coordsys accessors return the fragment layouts for coordinate-system pages: plane
     * transform, base correction, ellipsoid, projection, datum transform and elevation fitting.
     */
    public static int fragment_coordsys_plane_transform() { return R.layout.fragment_coordsys_plane_transform; }
    public static int fragment_coordsys_base_correction() { return R.layout.fragment_coordsys_base_correction; }
    public static int fragment_coordinate_system_ellipsoid() { return R.layout.fragment_coordinate_system_ellipsoid; }
    public static int fragment_coordsys_projection() { return R.layout.fragment_coordsys_projection; }
    /**
     * These rtk accessors return the fragment layouts for the rover, static and base settings
     * pages.
     */
    public static int fragment_rtk_rover_setting() { return R.layout.fragment_rtk_rover_setting; }
    public static int layout_progress_dialog() { return R.layout.layout_progress_dialog; }
    public static int fragment_rtk_static_setting() { return R.layout.fragment_rtk_static_setting; }
    public static int fragment_rtk_base_setting() { return R.layout.fragment_rtk_base_setting; }
    /**
     * This is the layout that GifDialog.Builder inflates. It must contain the title, content, GIF
     * view, both button ids and the divider id that the builder looks up.
     */
    public static int layout_gif_dialog() { return R.layout.layout_gif_dialog; }
    public static int dialog_import_parameters() { return R.layout.dialog_import_parameters; }
    public static int layout_gnss_config_item() { return R.layout.layout_gnss_config_item; }
    public static int fragment_coordsys_datum_transform() { return R.layout.fragment_coordsys_datum_transform; }
    public static int fragment_coordsys_elevation_fitting() { return R.layout.fragment_coordsys_elevation_fitting; }
    public static int dialog_coord_prefix() { return R.layout.dialog_coord_prefix; }
    public static int activity_connect_total_station() { return R.layout.activity_connect_total_station; }
    public static int activity_connect_level() { return R.layout.activity_connect_level; }
    public static int activity_base_survey() { return R.layout.activity_base_survey; }
    public static int dialog_ts_edm_setting() { return R.layout.dialog_ts_edm_setting; }
    /**
     * These setup_station accessors cover the check, current, input, known back-sight and
     * resection activities, along with the resection list item and its sub-screen.
     */
    public static int activity_setup_station_check() { return R.layout.activity_setup_station_check; }
    public static int activity_setup_station_current() { return R.layout.activity_setup_station_current; }
    public static int activity_setup_station_input() { return R.layout.activity_setup_station_input; }
    public static int activity_setup_station_known_back_sight() { return R.layout.activity_setup_station_known_back_sight; }
    public static int activity_setup_station_resection() { return R.layout.activity_setup_station_resection; }
    public static int recyclerview_item_setup_station_resection() { return R.layout.recyclerview_item_setup_station_resection; }
    public static int activity_setup_station_resection_sub() { return R.layout.activity_setup_station_resection_sub; }
    public static int recyclerview_item_matching_point() { return R.layout.recyclerview_item_matching_point; }
    public static int activity_rtk_matching_points() { return R.layout.activity_rtk_matching_points; }
    public static int activity_point_correct() { return R.layout.activity_point_correct; }
}
