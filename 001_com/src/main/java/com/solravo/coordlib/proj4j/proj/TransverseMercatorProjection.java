/*
 * Extends proj4j's transverse Mercator with a zone lookup that returns an IntResult instead of a
 * bare int, so a NaN or infinite longitude comes back as a failed result. The library's zone
 * computation is used unchanged for finite input.
 */
package com.solravo.coordlib.proj4j.proj;

import com.solravo.coordlib.proj4j.result.IntResult;

/**
 * proj4j's transverse Mercator, with a zone lookup that reports a non-finite longitude as an
 * invalid result.
 */
public class TransverseMercatorProjection extends org.locationtech.proj4j.proj.TransverseMercatorProjection {

    /**
     * The UTM zone (1..60) whose central meridian is nearest the given longitude in radians;
     * invalid for NaN or infinite longitudes.
     */
    public static IntResult getZoneFromNearestMeridianEx(double longitude) {
        // Non-finite input is checked before the proj4j call, so it never reaches the zone
        // computation.
        if (Double.isNaN(longitude) || Double.isInfinite(longitude)) {
            // The value 0 lies outside 1..60, but callers should test isValid rather than the
            // value.
            return new IntResult(false, 0);
        }
        // Example: 3° E is about 0.05236 rad, and (0.05236 + π)·30/π = 30.5, which floors to 30
        // and gives zone 31.
        return new IntResult(true, getZoneFromNearestMeridian(longitude));
    }
}
