/*
 * Lets package coordlib reach a string resource id of the device module through a method.
 */
package coordlib;

import com.solravo.device.R;

/**
 * Accessor for the coordinate-system name given to a system built from RTCM messages. Returns a
 * string resource id of com.solravo.device, not text.
 */
public class Rstring {
    public static int ellipsoid_from_rtcm() { return R.string.ellipsoid_from_rtcm; }
}
