/*
 * Holds the external radio port's baud rate, EXT_RADIO_BAUD_38400 by default, and the rates on
 * offer, which start as every ExtRadioBaudEnum value in a mutable list that callers may trim.
 */
package com.solravo.rtk.gnss;

import com.solravo.rtk.enums.ExtRadioBaudEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * External radio port of the receiver.
 */
public class GnssExternal {
    private List<ExtRadioBaudEnum> availableExtRadioBaud = new ArrayList<>(Arrays.asList(ExtRadioBaudEnum.values()));
    private ExtRadioBaudEnum baud = ExtRadioBaudEnum.EXT_RADIO_BAUD_38400;

    public List<ExtRadioBaudEnum> getAvailableExtRadioBaud() {
        return availableExtRadioBaud;
    }

    public ExtRadioBaudEnum getBaud() {
        return baud;
    }

    public void setBaud(ExtRadioBaudEnum baud) {
        this.baud = baud;
    }
}
