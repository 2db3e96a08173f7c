/*
 * Holds what the rover knows of its correction base; xyz and blh stay null until set, baseID
 * starts empty, receivedBase starts false, and this class offers only setters.
 */
package com.solravo.rtk.model;

import com.solravo.coordlib.model.Blh;
import com.solravo.coordlib.model.Coordinate;

/**
 * The correction base station the rover uses: its ECEF position, its BLH and its id.
 */
public class BaseInfo {
    private Coordinate xyz;
    private Blh blh;
    private String baseID = "";
    private boolean receivedBase;

    public void setXYZ(Coordinate xyz) {
        this.xyz = xyz;
    }

    public void setBlh(Blh blh) {
        this.blh = blh;
    }

    public void setBaseID(String baseID) {
        this.baseID = baseID;
    }

    public void setReceivedBase(boolean receivedBase) {
        this.receivedBase = receivedBase;
    }
}
