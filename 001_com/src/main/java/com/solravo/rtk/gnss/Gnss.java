/*
 * Keeps one process-wide settings tree for the current receiver, created on the first getInstance
 * call from the JSON stored under key "gnss". Callers edit the nested objects returned by the
 * getters in place and then call save(), which serializes the whole tree with Gson; until then the
 * changes live only in memory. The nested objects have no setters here, so each keeps the same
 * identity for the life of the instance.
 */
package com.solravo.rtk.gnss;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import com.google.gson.Gson;
import com.solravo.rtk.enums.RTKEnum;

/**
 * The current receiver: its brand, its settings and what it offers. Stored as one JSON text in
 * the preferences file "rtk_gnss"; save() writes it back. Loading needs only the application
 * context, so Device's first-call migration may use it.
 */
public class Gnss {
    private static final String PREFERENCES = "rtk_gnss";
    private static final String KEY = "gnss";
    private static Gnss instance;

    public RTKEnum lastRtkType = RTKEnum.RTK_ALPHA;
    private GnssDevice device = new GnssDevice();
    private GnssGps gps = new GnssGps();
    private GnssRadio radio = new GnssRadio();
    private GnssNetwork network = new GnssNetwork();
    private GnssExternal external = new GnssExternal();
    /**
     * Whether the rover screen pulls mount points over the phone's network; one flag for all
     * profiles.
     */
    private boolean pullMountListByPhone = false;

    /**
     * Synchronized so concurrent first calls build a single instance; when there is no stored
     * text, or the text parses to null, a fresh Gnss supplies the defaults from its field
     * initializers.
     */
    public static synchronized Gnss getInstance() {
        if (instance == null) {
            String json = preferences().getString(KEY, null);
            instance = json == null ? null : new Gson().fromJson(json, Gnss.class);
            if (instance == null) {
                instance = new Gnss();
            }
        }
        return instance;
    }

    private static SharedPreferences preferences() {
        return Utils.getApp().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void save() {
        // apply() commits asynchronously, which is enough because later reads go through the
        // in-memory instance, not the file.
        preferences().edit().putString(KEY, new Gson().toJson(this)).apply();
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

    public boolean isPullMountListByPhone() {
        return pullMountListByPhone;
    }

    public void setPullMountListByPhone(boolean pullMountListByPhone) {
        this.pullMountListByPhone = pullMountListByPhone;
    }
}
