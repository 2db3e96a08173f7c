/*
 * Holds one point name for raw recordings, starting empty; the setter takes any string, including
 * a name already used.
 */
package com.solravo.rtk.gnss;

/**
 * Name of the point a raw-data recording is stored under.
 */
public class RecordSetting {
    private String pointName = "";

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }
}
