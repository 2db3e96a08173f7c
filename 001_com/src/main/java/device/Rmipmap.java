/*
 * Static getters that each return the generated R.mipmap id of the same name. The ids are fixed
 * when the module is built, so these getters keep no state.
 */
package device;

import com.solravo.device.R;

/**
 * Returns mipmap resource ids.
 */
public class Rmipmap {

    public static int icon_phone_gps() {
        return R.mipmap.icon_phone_gps;
    }

    public static int icon_bluetooth() {
        return R.mipmap.icon_bluetooth;
    }

    public static int icon_wifi() {
        return R.mipmap.icon_wifi;
    }

    public static int icon_serial_port() {
        return R.mipmap.icon_serial_port;
    }

    public static int cors_phone_diff() {
        return R.mipmap.cors_phone_diff;
    }

}
