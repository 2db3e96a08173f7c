/*
 * Holds one global build channel number in a public static field that any code can read or write.
 */
package com.solravo;

/**
 * The customer build channel. The app sets it before the first Device.getInstance() call; the
 * default 0 is a plain build, outside every channel the code treats specially.
 */
public class AppChannel {
    public static int customChannel = 0;
}
