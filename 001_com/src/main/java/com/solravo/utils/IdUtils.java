/*
 * Makes random identifiers as 36-character UUID strings with hyphens.
 */
package com.solravo.utils;

import java.util.UUID;

/**
 * Unique ids.
 */
public class IdUtils {

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
