/*
 * Maps string resources of the com.solravo.device.ui module to static methods, each returning the
 * generated R.string id of the same name with no computation, caching or state, so the methods can
 * be called in any order. Code that uses these methods needs no import of the module's R class.
 * The returned int is a resource id, not text. Android turns it into the localized string only
 * when it is passed to getString or to a setter that takes a string resource id.
 */
package device.ui;

import com.solravo.device.ui.R;

/**
 * 用于获取 com.solravo.device.ui 模块中字符串资源 id 的帮助类。
 */
public class Rstring {

    /**
     * Passing this int where text is expected, as in string concatenation or String.valueOf, shows
     * the raw id number instead of the message. Resolve it first, for example with
     * Context.getString(Rstring.save_to_root_folder()).
     */
    public static int save_to_root_folder() {
        return R.string.save_to_root_folder;
    }

    /**
     * continue_receive and pause are separate resources with separate ids. Nothing here tracks
     * which state is current, so a control that switches between the two labels must choose the id
     * itself.
     */
    public static int continue_receive() {
        return R.string.continue_receive;
    }
    public static int pause() {
        return R.string.pause;
    }

    /**
     * The wording lives in the module's resource files, not here, and the id stays the same across
     * locales. Changing the message means editing those files, while this method and its callers
     * stay unchanged.
     */
    public static int device_has_connected_please_try_after_disconnect() {
        return R.string.device_has_connected_please_try_after_disconnect;
    }
    public static int please_choose_device_first(){
        return R.string.please_choose_device_first;
    }
    /**
     * invalid_input, input_illegal and illegal_value are three distinct resources, so rewording
     * one leaves the other two as they were. Check which id a screen uses before changing its
     * text.
     */
    public static int invalid_input() {
        return R.string.invalid_input;
    }

    public static int phone_location() {
        return R.string.phone_location;
    }
    public static int emulator_mode() {
        return R.string.emulator_mode;
    }

    /**
     * bluetooth_is_not_available and bt_not_enabled further down are two different resources.
     * Which one a caller shows is decided outside this class, because nothing here checks the
     * Bluetooth adapter.
     */
    public static int bluetooth_is_not_available(){return R.string.bluetooth_is_not_available;}
    public static int none_paired(){return R.string.none_paired;}
    public static int device_has_connected(){return R.string.device_has_connected;}
    public static int hint() {
        return R.string.hint;
    }
    /**
     * instrument_connection_completed and instrument_setup_completed below return different ids. A
     * caller that reports the end of setup after connecting must switch to the other id rather
     * than reuse this one.
     */
    public static int instrument_connection_completed(){
        return R.string.instrument_connection_completed;
    }
    /**
     * return_home_page and return_last_page are separate ids. Where each one leads is set by the
     * code that shows it, not by the id.
     */
    public static int return_home_page(){
        return R.string.return_home_page;
    }
    public static int close(){
        return R.string.close;
    }
    public static int scanning(){
        return R.string.scanning;
    }
    public static int connecting_please_wait(){
        return R.string.connecting_please_wait;
    }
    public static int bt_not_enabled() {
        return R.string.bt_not_enabled;
    }
    public static int you_need_start_gnss_server_for_communication() {
        return R.string.you_need_start_gnss_server_for_communication;
    }
    public static int started(){
        return R.string.started;
    }
    public static int cancel(){
        return R.string.cancel;
    }
    /**
     * Permission strings come in pairs: a short one named after the permission and a longer one
     * with "need" in its name, such as location_permission with
     * bluetooth_need_location_permission. Each pair is two unrelated ids. This class does not link
     * them, so a caller building a permission prompt must request both itself.
     */
    public static int location_permission() {
        return R.string.location_permission;
    }
    public static int bluetooth_need_location_permission() {
        return R.string.bluetooth_need_location_permission;
    }
    public static int bluetooth_scan_permission(){
        return R.string.bluetooth_scan_permission;
    }
    public static int bluetooth_scan_need_permission(){
        return R.string.bluetooth_scan_need_permission;
    }
    public static int bluetooth_connect_permission() {
        return R.string.bluetooth_connect_permission;
    }
    public static int bluetooth_connect_need_permission(){
        return R.string.bluetooth_connect_need_permission;
    }
    /**
     * to_allow and refuse return two separate ids. Any link between them and a granted or denied
     * permission is made by the caller.
     */
    public static int to_allow(){
        return R.string.to_allow;
    }
    public static int refuse(){
        return R.string.refuse;
    }

    public static int discovery_finished() {
        return R.string.discovery_finished;
    }
    /**
     * cannot_be_empty and number_format_exception only name messages. No input is parsed or
     * checked in this class, so validation and the choice of message stay with the caller.
     */
    public static int cannot_be_empty() {
        return R.string.cannot_be_empty;
    }
    public static int number_format_exception() {
        return R.string.number_format_exception;
    }
    public static int ellipsoid() {
        return R.string.ellipsoid;
    }
    /**
     * Only an id is returned. The latitude and longitude limits that make a value invalid are
     * neither defined nor checked here.
     */
    public static int latitude_invalid() {
        return R.string.latitude_invalid;
    }
    public static int longitude_invalid() {
        return R.string.longitude_invalid;
    }
    public static int rtk_not_positioning() {
        return R.string.rtk_not_positioning;
    }
    public static int utm_zone() {
        return R.string.utm_zone;
    }
    public static int hemisphere() {
        return R.string.hemisphere;
    }
    public static int projection_model() {
        return R.string.projection_model;
    }
    public static int mount_point() {
        return R.string.mount_point;
    }
    /**
     * mount_point and mount_point_is_empty are separate ids. The emptiness test is not here, so a
     * check elsewhere decides when this message appears.
     */
    public static int mount_point_is_empty() {
        return R.string.mount_point_is_empty;
    }
    public static int return_last_page() {
        return R.string.return_last_page;
    }
    public static int instrument_setup_completed() {
        return R.string.instrument_setup_completed;
    }
    public static int invalid_station_spacing() {
        return R.string.invalid_station_spacing;
    }
    public static int radio_frequency_illegal() {
        return R.string.radio_frequency_illegal;
    }
    /**
     * Each not_empty method only returns a message id and none of them inspects a field. The
     * caller's empty check and the id it picks must therefore agree.
     */
    public static int device_id_key_not_empty() {
        return R.string.device_id_key_not_empty;
    }
    public static int base_station_fuselage_number_not_empty() {
        return R.string.base_station_fuselage_number_not_empty;
    }
    public static int cors_password_not_empty() {
        return R.string.cors_password_not_empty;
    }
    public static int cors_user_not_empty() {
        return R.string.cors_user_not_empty;
    }
    public static int port_input_invalid() {
        return R.string.port_input_invalid;
    }
    /**
     * The range 0 to 65535 appears only in the resource name. This method checks no port, so a
     * range check must live in the caller, and the check and the message text have to be kept in
     * step if either one changes.
     */
    public static int port_number_ranges_from_0_to_65535() {
        return R.string.port_number_ranges_from_0_to_65535;
    }
    public static int gnss_config_name_can_not_be_empty() {
        return R.string.gnss_config_name_can_not_be_empty;
    }
    public static int scan_success() {
        return R.string.scan_success;
    }
    /**
     * Each method body must name an existing R.string field exactly. Renaming only the method
     * compiles here but breaks every caller. Renaming only the resource breaks this line, because
     * R.string then has no field with the old name.
     */
    public static int enter_correct_ip_ob_access_point() {
        return R.string.enter_correct_ip_ob_access_point;
    }
    public static int host_network_slow_wait_try_again() {
        return R.string.host_network_slow_wait_try_again;
    }
    public static int pull_mount_point_by_rtk() {
        return R.string.pull_mount_point_by_rtk;
    }
    public static int pull_mount_point_by_phone_network() {
        return R.string.pull_mount_point_by_phone_network;
    }
    public static int coordinate_frame(){
        return R.string.coordinate_frame;
    }
    public static int please_wait(){
        return R.string.please_wait;
    }
    public static int server_machine(){ return R.string.server_machine;}
    public static int cors_provider(){ return  R.string.cors_provider;}
    public static int channel_spacing(){return R.string.channel_spacing;}
    public static int radio_power_mode() {return R.string.radio_power_mode;}
    public static int protocol() {return R.string.protocol;}
    public static int radio_channel() {return R.string.radio_channel;}
    public static int operator() {return R.string.operator;}
    public static int network_gsm_band() {return R.string.network_gsm_band;}
    public static int upload_gga_interval(){return R.string.upload_gga_interval;}
    public static int connection_mode() {return R.string.connection_mode;}
    /**
     * datalink() and data_link() further down return two different resources, and both exist in R.
     * Choosing the wrong one still compiles and only shows up as different text on screen.
     */
    public static int datalink() {return R.string.datalink;}
    public static int ele_mask() {return R.string.ele_mask;}
    public static int install() {return R.string.install;}
    public static int please_install_gnss_server_for_qxwz_rtk() {return R.string.please_install_gnss_server_for_qxwz_rtk;}
    /**
     * The 4 to 8 and 2 to 4 in these names are part of the resource names only. The length rules
     * they describe are not enforced by this class.
     */
    public static int please_enter_a_4_8_alphanumeric_name() {return R.string.please_enter_a_4_8_alphanumeric_name;}
    public static int please_enter_a_2_4_alphanumeric_name() {return R.string.please_enter_a_2_4_alphanumeric_name;}
    public static int point_name_can_not_be_empty() {return R.string.point_name_can_not_be_empty;}
    /**
     * The illegal and can_not_be_empty variants for antenna height and file interval are four
     * separate ids. They let a caller report an empty field differently from a value that fails
     * its own parsing or range check.
     */
    public static int gnss_config_antenna_height_input_illegal() {return R.string.gnss_config_antenna_height_input_illegal;}
    public static int gnss_config_file_interval_illegal() {return R.string.gnss_config_file_interval_illegal;}
    public static int gnss_config_antenna_height_can_not_be_empty() {return R.string.gnss_config_antenna_height_can_not_be_empty;}
    public  static int gnss_config_file_interval_can_not_be_empty() {return R.string.gnss_config_file_interval_can_not_be_empty;}
    public static int antenna_measure_mode() {return R.string.antenna_measure_mode;}
    public static int sampling_interval() {return R.string.sampling_interval;}
    public static int pdop_threshold() {return R.string.pdop_threshold;}
    public static int geodetic_height() {return R.string.geodetic_height;}
    public static int longitude() {return R.string.longitude;}
    public static int can_not_use_project_coordinate_before_point_correct() {return R.string.can_not_use_project_coordinate_before_point_correct;}
    public static int startup_type() {return R.string.startup_type;}
    public static int coordinate_type() {return R.string.coordinate_type;}
    public static int differential_format() {return R.string.differential_format;}
    public static int delay_startup(){return R.string.delay_startup;}
    public static int please_check_base_lat_lon_alt_antenna_height(){return R.string.please_check_base_lat_lon_alt_antenna_height;}
    public static int baud_rate(){return R.string.baud_rate;}
    public static int coordinate_north() {return R.string.coordinate_north;}
    public static int coordinate_east() {return R.string.coordinate_east;}
    public static int coordinate_height(){return R.string.coordinate_height;}
    public static int latitude() {return R.string.latitude;}
    public static int import_parameter() {return R.string.import_parameter;}
    public static int share_transform_parameters(){return R.string.share_transform_parameters;}
    public static int copy() {return R.string.copy;}
    public static int has_copy_to_clipboard() {return R.string.has_copy_to_clipboard;}
    public static int import_transform_parameters(){return R.string.import_transform_parameters;}
    public static int import_transform_parameters_successful() {return R.string.import_transform_parameters_successful;}
    public static int preset_gnss_config_can_not_be_deleted(){return R.string.preset_gnss_config_can_not_be_deleted;}
    public static int cut_angle() {return R.string.cut_angle;}
    public static int base_id() {return R.string.base_id;}
    /**
     * data_link and its extend_blue_radio, extend_usb_radio and ppp variants are separate
     * resources. A new data-link option needs a new resource and a new method here, since nothing
     * enumerates them.
     */
    public static int data_link() {return R.string.data_link;}
    public static int external_radio() {return R.string.external_radio;}
    public static int data_link_extend_blue_radio() {return R.string.data_link_extend_blue_radio;}
    public static int data_link_extend_usb_radio() {return R.string.data_link_extend_usb_radio;}
    public static int data_link_ppp(){return R.string.data_link_ppp;}
    public static int channel() {return R.string.channel;}
    public static int uhf() {return R.string.uhf;}
    public static int base_serial_number() {return R.string.base_serial_number;}
    public static int connect_mode() {return R.string.connect_mode;}
    public static int port() {return R.string.port;}
    public static int ip() {return R.string.ip;}
    public static int password() {return R.string.password;}
    public static int user() {return R.string.user;}
    public static int service_provider() {return R.string.service_provider;}
    public static int sixents() {return R.string.sixents;}
    public static int huace() {return R.string.huace;}
    public static int qxwz() {return R.string.qxwz;}
    public static int apn_operator_cmcc() {return R.string.apn_operator_cmcc;}
    public static int swipe_left_edit() {return R.string.swipe_left_edit;}
    public static int cmcc_sdk() {return R.string.cmcc_sdk;}
    public static int luowang_sdk() {return R.string.luowang_sdk;}
    public static int cellular_network(){return R.string.cellular_network;}
    public static int one_key_fix() {return R.string.one_key_fix;}
    public static int phone_network(){return R.string.phone_network;}
    public static int work_mode(){return R.string.work_mode;}
    public static int defaults(){return R.string.defaults;}
    public static int hotspot_open_success() {return R.string.hotspot_open_success;}
    public static int find_tether_setting_and_open() {return R.string.find_tether_setting_and_open;}
    public static int please_input_correct_ip() {return R.string.please_input_correct_ip;}
    public static int please_input_correct_port(){return R.string.please_input_correct_port;}
    public static int please_open_hotspot_first() { return R.string.please_open_hotspot_first;}
    public static int tp_com_not_installed() { return R.string.tp_com_not_installed;}
    public static int please_input_correct_mac() {return R.string.please_input_correct_mac;}
    public static int disconnect() {return R.string.disconnect;}
    /**
     * Whether this text is used as a plain prefix or filled in with getString(id, args) depends on
     * the resource text itself. This method returns the same id either way.
     */
    public static int complete_coordinate_prefix() {return R.string.complete_coordinate_prefix;}
    public static int save() {return R.string.save;}
    public static int please_test_in_program() {return R.string.please_test_in_program;}
    public static int buy_bluetooth_adapter_explain(){return R.string.buy_bluetooth_adapter_explain;}
    public static int buy(){return R.string.buy;}
    public static int instrument_name(){return R.string.instrument_name;}
    public static int instrument_type_name(){return R.string.instrument_type_name;}
    public static int test_result(){return R.string.test_result;}
    public static int comm_delay(){return R.string.comm_delay;}
    public static int none_found(){return R.string.none_found;}
    public static int antenna_measure_height() {return R.string.antenna_measure_height;}
    public static int antenna_height() {return R.string.antenna_height;}
    public static int edit_antenna_height() {return R.string.edit_antenna_height;}
    public static int please_sync_antenna_height_with_rtk() {return R.string.please_sync_antenna_height_with_rtk;}
    public static int input_illegal() {return R.string.input_illegal;}
    public static int edit_ts_hr(){return R.string.edit_ts_hr;}
    public static int please_sync_hr_with_ts(){return R.string.please_sync_hr_with_ts;}
    public static int hr() {return R.string.hr;}
    public static int edit_hr_successful() {return R.string.edit_hr_successful;}
    public static int current_device_not_support_tilt() {return R.string.current_device_not_support_tilt;}
    public static int close_tilt() {return R.string.close_tilt;}
    public static int tilt_is_normal(){return R.string.tilt_is_normal;}
    public static int diff_age(){return R.string.diff_age;}
    public static int satellite(){return R.string.satellite;}
    public static int battery(){return R.string.battery;}
    public static int tilt_over() {return R.string.tilt_over;}
    /**
     * coordinate_is_empty_cannot_copy, have_pasted and paste_format_error cover three
     * copy-and-paste outcomes. Pasted text is not parsed here, so the caller picks the id after
     * its own check.
     */
    public static int coordinate_is_empty_cannot_copy(){return R.string.coordinate_is_empty_cannot_copy;}
    public static int have_pasted(){return R.string.have_pasted;}
    public static int paste_format_error(){return R.string.paste_format_error;}
    public static int open_point_successful(){return R.string.open_point_successful;}
    /**
     * input_can_not_empty, cannot_be_empty and point_name_can_not_be_empty are three separate
     * resources. A generic check and a point-name check can show different text, and changing one
     * leaves the others as they are.
     */
    public static int input_can_not_empty(){return R.string.input_can_not_empty;}
    public static int setup_station_success(){return R.string.setup_station_success;}
    public static int unknown() {return R.string.unknown;}
    public static int setup_station() {return R.string.setup_station;}
    public static int station_cannot_equal_back_sight() { return R.string.station_cannot_equal_back_sight; }
    public static int confirm() {return R.string.confirm;}
    public static int upgrade(){return R.string.upgrade;}
    public static int config(){return R.string.config;}
    public static int confirm_delete_resection_survey_result(){return R.string.confirm_delete_resection_survey_result;}
    public static int please_check_back_sight_and_observation_point(){return R.string.please_check_back_sight_and_observation_point;}
    /**
     * The minimum of 2 appears only in the name. The count of back sight points is compared
     * wherever this message is chosen, not here.
     */
    public static int no_less_than_2_back_sight_points(){return R.string.no_less_than_2_back_sight_points;}
    public static int station_coordinate(){return R.string.station_coordinate;}
    public static int survey_result_null(){return R.string.survey_result_null;}
    public static int horizontal(){return R.string.horizontal;}
    public static int vertical(){return R.string.vertical;}
    public static int confirm_delete(){return R.string.confirm_delete;}
    /**
     * The rule that at least one option must be checked is not enforced here. The caller that
     * inspects both options decides when to show this id.
     */
    public static int use_horizontal_or_use_vertical_must_check_at_least_one(){return R.string.use_horizontal_or_use_vertical_must_check_at_least_one;}
    public static int illegal_value(){return R.string.illegal_value;}
    public static int parameter_calc(){return R.string.parameter_calc;}
    public static int seven_or_four_para_hint(){return R.string.seven_or_four_para_hint;}
    public static int go_to_config(){return R.string.go_to_config;}
    public static int configured(){return R.string.configured;}
    public static int tgo_method(){return R.string.tgo_method;}
    public static int four_parameters(){return R.string.four_parameters;}
    public static int seven_parameters(){return R.string.seven_parameters;}
    public static int seven_parameters_strict(){return R.string.seven_parameters_strict;}
    public static int fixed_correction(){return R.string.fixed_correction;}
    public static int plane_fitting() {return R.string.plane_fitting;}
    public static int surface_fitting() {return R.string.surface_fitting;}
    public static int tgo_fitting() {return R.string.tgo_fitting;}
    /**
     * These five messages name minimum matching points for each fitting method, for example six
     * vertical points for curve fitting against three for plane fitting. No counts are checked
     * here, so a caller comparing its point count must keep its thresholds and its choice of
     * message in step.
     */
    public static int tgo_parameters_at_least_need_one_hor_matching_point() {return R.string.tgo_parameters_at_least_need_one_hor_matching_point;}
    public static int height_fix_fitting_at_least_need_one_vertical_matching_point() {return R.string.height_fix_fitting_at_least_need_one_vertical_matching_point;}
    public static int height_plane_fitting_at_least_need_three_vertical_matching_points() {return R.string.height_plane_fitting_at_least_need_three_vertical_matching_points;}
    public static int height_curve_fitting_at_least_need_six_vertical_matching_points() {return R.string.height_curve_fitting_at_least_need_six_vertical_matching_points;}
    public static int height_tgo_fitting_at_least_need_one_vertical_matching_point() {return R.string.height_tgo_fitting_at_least_need_one_vertical_matching_point;}
    public static int tgo_parameters() {return R.string.tgo_parameters;}
    /**
     * The tgo_parameters ids are six separate labels: basex, basey, dx, dy, rotate and k. A screen
     * listing them must request each id, since this class offers no array or loop over them.
     */
    public static int tgo_parameters_basex() {return R.string.tgo_parameters_basex;}
    public static int tgo_parameters_basey() {return R.string.tgo_parameters_basey;}
    public static int tgo_parameters_dx() {return R.string.tgo_parameters_dx;}
    public static int tgo_parameters_dy() {return R.string.tgo_parameters_dy;}
    public static int tgo_parameters_rotate() {return R.string.tgo_parameters_rotate;}
    public static int tgo_parameters_k() {return R.string.tgo_parameters_k;}
    public static int elevation_fitting() {return R.string.elevation_fitting;}
    public static int elevation_fitting_base_n() {return R.string.elevation_fitting_base_n;}
    public static int elevation_fitting_base_e() {return R.string.elevation_fitting_base_e;}
    public static int residual() {return R.string.residual;}
    public static int unit() {return R.string.unit;}
    public static int zh_di() {return R.string.zh_di;}
    public static int row_point() {return R.string.row_point;}
    public static int transverse_residual() {return R.string.transverse_residual;}
    public static int residual_overrun() {return R.string.residual_overrun;}
    public static int vertical_residual() {return R.string.vertical_residual;}
    public static int tgo_parameters_elevation_fitting_result() {return R.string.tgo_parameters_elevation_fitting_result;}
    /**
     * The number two appears only in the name. No point pairs are counted in this class.
     */
    public static int point_pair_number_is_better_more_than_two() {return R.string.point_pair_number_is_better_more_than_two;}
    public static int global_apply() {return R.string.global_apply;}
    public static int apply_success() {return R.string.apply_success;}
    public static int transform_fail() {return R.string.transform_fail;}
    public static int four_parameters_at_least_need_one_matching_point() {return R.string.four_parameters_at_least_need_one_matching_point;}
    /**
     * The four_parameters group has four ids and the seven_parameters group below has seven: dx,
     * dy, dz, rx, ry, rz and ppm. A label list still needs one call per id.
     */
    public static int four_parameters_dx() {return R.string.four_parameters_dx;}
    public static int four_parameters_dy() {return R.string.four_parameters_dy;}
    public static int four_parameters_rotate() {return R.string.four_parameters_rotate;}
    public static int four_parameters_k() {return R.string.four_parameters_k;}
    public static int four_parameters_elevation_fitting_result() {return R.string.four_parameters_elevation_fitting_result;}
    public static int seven_parameters_at_least_need_three_horizontal_vertical_matching_points() {return R.string.seven_parameters_at_least_need_three_horizontal_vertical_matching_points;}
    public static int seven_parameters_dx() {return R.string.seven_parameters_dx;}
    public static int seven_parameters_dy() {return R.string.seven_parameters_dy;}
    public static int seven_parameters_dz() {return R.string.seven_parameters_dz;}
    public static int seven_parameters_rx() {return R.string.seven_parameters_rx;}
    public static int seven_parameters_ry() {return R.string.seven_parameters_ry;}
    public static int seven_parameters_rz() {return R.string.seven_parameters_rz;}
    public static int seven_parameters_ppm() {return R.string.seven_parameters_ppm;}
    public static int seven_parameters_result() {return R.string.seven_parameters_result;}
    /**
     * ellipsoid_template and ellipsoid_from_rtcm are two distinct ids. Which source a screen
     * labels with them is decided by its caller.
     */
    public static int ellipsoid_template() {return R.string.ellipsoid_template;}
    public static int ellipsoid_from_rtcm() {return R.string.ellipsoid_from_rtcm;}
    /**
     * Like every method here, this returns a field of R.string directly. If the resource is
     * removed, this line stops compiling, which marks the calls that need updating.
     */
    public static int rtk_type_not_support() {return R.string.rtk_type_not_support;}
}
