/*
 * Binds the shared RTK command layer to RTK_GEOMAX and adds requestMeasure, a one-shot GGA request
 * sent through the inherited string sender.
 */
package com.solravo.rtk.command.geomax;

import com.solravo.rtk.command.RTK;
import com.solravo.rtk.enums.RTKEnum;

/**
 * GeoMax receivers. The dialect is RTK's; Device asks them for a fix every five seconds.
 */
public class GeoMaxRTK extends RTK {
    @Override
    protected RTKEnum type() {
        return RTKEnum.RTK_GEOMAX;
    }

    /**
     * Asks for one GGA fix (a log without a rate is output once).
     */
    public void requestMeasure() {
        // CR LF ends the command line.
        sendString2Rtk("GPGGA\r\n");
    }
}
