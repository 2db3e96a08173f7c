/*
 * Lazily created singleton whose offerBuffer accepts byte chunks and discards them; getInstance is
 * synchronized so concurrent callers share one instance.
 */
package com.solravo.level;

/**
 * 水准仪. The links hand the digital level's bytes here. No screen or listener of this library
 * reads level measurements, so the bytes are taken and not parsed.
 */
public class Level {
    private static Level instance;

    public static synchronized Level getInstance() {
        if (instance == null) {
            instance = new Level();
        }
        return instance;
    }

    public void offerBuffer(byte[] data) {
    }
}
