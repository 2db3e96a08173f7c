/*
 * Singleton holding the sky view that the NMEA parser publishes. The parser replaces the list's
 * contents after each complete GSV group and sets validate.
 */
package com.solravo.rtk.parser.nmea0183;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The receiver's current sky view. The list is live and may be replaced from the link's thread
 * while the screen reads it.
 */
public class SatelliteData {
    /**
     * Created lazily in the synchronized getInstance and never replaced.
     */
    private static SatelliteData instance;

    /**
     * A CopyOnWriteArrayList lets the screen iterate over a snapshot while the parser clears and
     * refills it, without ConcurrentModificationException.
     */
    private final List<SatInfo> satInfoArray = new CopyOnWriteArrayList<>();
    private boolean validate;

    public static synchronized SatelliteData getInstance() {
        if (instance == null) {
            instance = new SatelliteData();
        }
        return instance;
    }

    /**
     * Returns the live list, not a copy; the parser mutates it through this getter.
     */
    public List<SatInfo> getSatInfoArray() {
        return satInfoArray;
    }

    public void setValidate(boolean validate) {
        this.validate = validate;
    }
}
