/*
 * Static getters that return the module's R.string ids as plain ints, one method per resource
 * entry. The class keeps no state and never loads the text. Callers resolve the returned id
 * against Android resources themselves. The ids cover connection results, services already
 * running, RTK states, and CORS and one-key or one-click fix messages.
 */
package device;

import com.solravo.device.R;

public class Rstring {


    /**
     * Each method returns the R.string constant of the same name. If a resource is renamed or
     * removed, the matching method here must change too, or the module will not compile.
     */
    public static int timeout_please_cancel_and_try_again() {
        return R.string.timeout_please_cancel_and_try_again;
    }

    public static int execution_progress() {
        return R.string.execution_progress;
    }

    public static int please_wait() {
        return R.string.please_wait;
    }

    public static int success() {
        return R.string.success;
    }

    public static int ble_service_is_running() {
        return R.string.ble_service_is_running;
    }

    public static int send_message_is_empty() {
        return R.string.send_message_is_empty;
    }

    public static int no_instrument_connected() {
        return R.string.no_instrument_connected;
    }

    public static int connected_to() {
        return R.string.connected_to;
    }

    public static int disconnect() {
        return R.string.disconnect;
    }

    public static int bluetooth_is_not_available() {
        return R.string.bluetooth_is_not_available;
    }

    public static int rtk_emulator_service_is_running() {
        return R.string.rtk_emulator_service_is_running;
    }

    /**
     * The rtk_state_ getters are not grouped together. Fixed is here, single follows below, and
     * none, super_wide_lane, base, float and diff_3D sit near the end.
     */
    public static int rtk_state_fixed() {
        return R.string.rtk_state_fixed;
    }

    public static int service_start_success() {
        return R.string.service_start_success;
    }

    public static int location_service_is_running() {
        return R.string.location_service_is_running;
    }

    public static int native_positioning_service_is_running() {
        return R.string.native_positioning_service_is_running;
    }

    public static int rtk_state_single() {
        return R.string.rtk_state_single;
    }

    public static int location_service_start_success() {
        return R.string.location_service_start_success;
    }

    public static int otg_comm_service_is_running() {
        return R.string.otg_comm_service_is_running;
    }

    public static int otg_device_has_connected() {
        return R.string.otg_device_has_connected;
    }

    public static int otg_output_service_is_running() {
        return R.string.otg_output_service_is_running;
    }

    public static int device_has_connected() {
        return R.string.device_has_connected;
    }

    public static int otg_relay_service_is_running() {
        return R.string.otg_relay_service_is_running;
    }

    public static int socket_service_is_running() {
        return R.string.socket_service_is_running;
    }

    public static int ts_service_is_running() {
        return R.string.ts_service_is_running;
    }

    public static int serial_port_service_is_running() {
        return R.string.serial_port_service_is_running;
    }

    public static int ruide_aidl_service_is_running() {
        return R.string.ruide_aidl_service_is_running;
    }

    public static int connect_success() {
        return R.string.connect_success;
    }

    public static int network_connection_successful() {
        return R.string.network_connection_successful;
    }

    public static int bluetooth_service_is_running() {
        return R.string.bluetooth_service_is_running;
    }

    public static int bluetooth_addr_abnormal() {
        return R.string.bluetooth_addr_abnormal;
    }

    /**
     * The one_key_fix and one_click_fixed ids are separate resources from the general CORS ids, so
     * both sets must exist in the string files.
     */
    public static int one_key_fix_service() {
        return R.string.one_key_fix_service;
    }

    public static int cmcc_cors_service() {
        return R.string.cmcc_cors_service;
    }

    public static int luowang_cors_service() {
        return R.string.luowang_cors_service;
    }

    public static int initialize() {
        return R.string.initialize;
    }

    public static int one_key_fix_invalid() {
        return R.string.one_key_fix_invalid;
    }

    public static int phone_network_diff_service() {
        return R.string.phone_network_diff_service;
    }

    /**
     * From here on, a one_click_fixed_ id is often followed by a general counterpart. For example,
     * the account-password one is followed by cors_account_password_incorrect.
     */
    public static int one_click_fixed_service_exception() {
        return R.string.one_click_fixed_service_exception;
    }

    public static int server_successfully_authenticating() {
        return R.string.server_successfully_authenticating;
    }

    public static int data_link_anomaly() {
        return R.string.data_link_anomaly;
    }

    public static int server_successfully_connected() {
        return R.string.server_successfully_connected;
    }

    public static int one_click_fixed_account_password_error() {
        return R.string.one_click_fixed_account_password_error;
    }

    public static int cors_account_password_incorrect() {
        return R.string.cors_account_password_incorrect;
    }
    /**
     * Paired with access_point_error just below, the same one_click_fixed_ and general pattern as
     * the account ids.
     */
    public static int one_click_fixed_access_point_mount_point_error(){
        return R.string.one_click_fixed_access_point_mount_point_error;
    }

    public static int access_point_error(){
        return R.string.access_point_error;
    }

    public static int one_click_fixed_account_error_expired(){
        return R.string.one_click_fixed_account_error_expired;
    }

    public static int account_incorrect_expired(){
        return R.string.account_incorrect_expired;
    }

    public static int one_click_fixed_server_connection_failed(){
        return R.string.one_click_fixed_server_connection_failed;
    }

    public static int cors_server_fails_connected(){
        return R.string.cors_server_fails_connected;
    }

    /**
     * The qxwz, sixents, cmcc and luowang service ids are separate entries and are used as the
     * names stand.
     */
    public static int qxwz_cors_service() {
        return R.string.qxwz_cors_service;
    }
    public static int qxwz_sdk_service() {
        return R.string.qxwz_sdk_service;
    }

    public static int sixents_cors_service() {
        return R.string.sixents_cors_service;
    }

    /**
     * This id and incorrect_mac just below are input-check messages for a Bluetooth name or
     * address.
     */
    public static int bt_name_or_mac_can_not_be_empty(){
        return R.string.bt_name_or_mac_can_not_be_empty;
    }
    public static int incorrect_mac(){
        return R.string.incorrect_mac;
    }

    public static int connecting_please_wait(){
        return R.string.connecting_please_wait;
    }

    public static int rtk_type_not_support(){
        return R.string.rtk_type_not_support;
    }

    public static int gnss_server_is_running(){
        return R.string.gnss_server_is_running;
    }

    public static int rtk_state_none(){
        return R.string.rtk_state_none;
    }

    public static int rtk_state_super_wide_lane(){
        return R.string.rtk_state_super_wide_lane;
    }

    public static int rtk_state_base(){
        return R.string.rtk_state_base;
    }

    public static int rtk_state_float(){
        return R.string.rtk_state_float;
    }

    public static int rtk_state_diff_3D(){
        return R.string.rtk_state_diff_3D;
    }

    /**
     * The blank first line inside the body changes nothing; the method returns the constant like
     * the other getters.
     */
    public static int device_connect_failed(){

        return R.string.device_connect_failed;
    }
}
