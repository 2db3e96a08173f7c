package device;

import com.solravo.device.R;

/**
 * Returns mipmap resource ids; short R and the qualified com.solravo.device.R are the same imported
 * class.
 */
public class Rmipmap {

    public static int icon_phone_gps() {
        return com.solravo.device.R.mipmap.icon_phone_gps;
    }

    public static int icon_bluetooth() {
        return com.solravo.device.R.mipmap.icon_bluetooth;
    }

    public static int icon_wifi() {
        return com.solravo.device.R.mipmap.icon_wifi;
    }

    public static int icon_serial_port() {
        return com.solravo.device.R.mipmap.icon_serial_port;
    }

    public static int cors_phone_diff() {
        return R.mipmap.cors_phone_diff;
    }

}
