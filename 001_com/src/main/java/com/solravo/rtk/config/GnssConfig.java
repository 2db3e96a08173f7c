/*
 * Holds one named profile as five settings groups, each created empty at construction and reached
 * only through its getter. preset and id are fixed by the constructor; name alone has a setter.
 */
package com.solravo.rtk.config;

import com.solravo.rtk.gnss.GnssDevice;
import com.solravo.rtk.gnss.GnssExternal;
import com.solravo.rtk.gnss.GnssGps;
import com.solravo.rtk.gnss.GnssNetwork;
import com.solravo.rtk.gnss.GnssRadio;

/**
 * One saved base or rover profile. It has the shape of Gnss's settings; GnssUtil.config2Gnss
 * applies it. A preset profile keeps its data link and network mode.
 */
public class GnssConfig {
    private boolean preset;
    private String id;
    /**
     * Starts empty, not null, so a new profile has a name to show before one is set.
     */
    private String name = "";
    /**
     * No setter replaces these groups, so a reference taken from a getter stays live and edits
     * made through it become part of this profile.
     */
    private GnssDevice device = new GnssDevice();
    private GnssGps gps = new GnssGps();
    private GnssRadio radio = new GnssRadio();
    private GnssNetwork network = new GnssNetwork();
    private GnssExternal external = new GnssExternal();

    public GnssConfig(boolean preset, String id) {
        this.preset = preset;
        this.id = id;
    }

    public boolean isPreset() {
        return preset;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GnssDevice getDevice() {
        return device;
    }

    public GnssGps getGps() {
        return gps;
    }

    public GnssRadio getRadio() {
        return radio;
    }

    public GnssNetwork getNetwork() {
        return network;
    }

    public GnssExternal getExternal() {
        return external;
    }
}
