/*
 * Lets package rtk reach string resource ids of the device module through static methods, one for
 * each connection type; callers get ids, not text.
 */
package rtk;

import com.solravo.device.R;

/**
 * Accessors for the connection-type names that ConnectTypeEnum shows. Each returns a string
 * resource id of com.solravo.device, not text.
 */
public class Rstring {
    /**
     * Each method returns the R id of the same name; a caller turns it into text with a Context,
     * for example through getString.
     */
    public static int connect_type_spp() { return R.string.connect_type_spp; }
    public static int connect_type_ble() { return R.string.connect_type_ble; }
    public static int connect_type_qxwz_bt() { return R.string.connect_type_qxwz_bt; }
    public static int connect_type_hotspot() { return R.string.connect_type_hotspot; }
    public static int connect_type_emulator() { return R.string.connect_type_emulator; }
    public static int connect_type_phone_location() { return R.string.connect_type_phone_location; }
    public static int connect_type_otg() { return R.string.connect_type_otg; }
    public static int connect_type_tpcom() { return R.string.connect_type_tpcom; }
}
