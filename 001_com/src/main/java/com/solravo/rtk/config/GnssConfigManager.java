/*
 * Keeps the base and rover profile lists in memory, filled once from SharedPreferences when the
 * singleton is first built. Getters return the same list objects, so edits show at once but
 * persist only when saveBase or saveRover serialises that list with Gson and writes it back.
 * Nothing reloads the lists after construction.
 */
package com.solravo.rtk.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved base and rover profiles. The lists are live: screens edit their entries in place and
 * add new ones, then call saveBase or saveRover, which store the whole list as JSON in the
 * preferences file "rtk_gnss_config".
 */
public class GnssConfigManager {
    private static final String PREFERENCES = "rtk_gnss_config";
    private static final String KEY_BASE = "base_config_list";
    private static final String KEY_ROVER = "rover_config_list";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static GnssConfigManager instance;

    private final List<GnssConfig> baseConfigList;
    private final List<GnssConfig> roverConfigList;

    /**
     * Loads both lists from storage; the app uses the one instance of getInstance.
     */
    GnssConfigManager() {
        baseConfigList = load(KEY_BASE);
        roverConfigList = load(KEY_ROVER);
    }

    /**
     * synchronized makes the null check and the construction one step, so two first callers cannot
     * build two instances that each load their own lists.
     */
    public static synchronized GnssConfigManager getInstance() {
        if (instance == null) {
            instance = new GnssConfigManager();
        }
        return instance;
    }

    private static SharedPreferences preferences() {
        return Utils.getApp().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static List<GnssConfig> load(String key) {
        String json = preferences().getString(key, null);
        // A missing key gives null; Gson also returns null for empty or "null" JSON, and the next
        // line turns every such null into an empty list.
        List<GnssConfig> list = json == null ? null
                : new Gson().<List<GnssConfig>>fromJson(json, new TypeToken<ArrayList<GnssConfig>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    private void save(String key, List<GnssConfig> list) {
        // The whole list is written under one key and replaces the previous value; apply() stores
        // asynchronously, but the in-memory list is already current.
        preferences().edit().putString(key, new Gson().toJson(list)).apply();
    }

    public List<GnssConfig> getBaseConfigList() {
        return baseConfigList;
    }

    public List<GnssConfig> getRoverConfigList() {
        return roverConfigList;
    }

    public void saveBase() {
        save(KEY_BASE, baseConfigList);
    }

    public void saveRover() {
        save(KEY_ROVER, roverConfigList);
    }
}
