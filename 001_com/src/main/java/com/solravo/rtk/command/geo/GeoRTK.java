/*
 * Binds the shared RTK command layer to RTK_GEO by overriding only type().
 */
package com.solravo.rtk.command.geo;

import com.solravo.rtk.command.RTK;
import com.solravo.rtk.enums.RTKEnum;

/**
 * Geo receivers. The dialect is RTK's.
 */
public class GeoRTK extends RTK {
    @Override
    protected RTKEnum type() {
        return RTKEnum.RTK_GEO;
    }
}
