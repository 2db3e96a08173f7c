/*
 * Holds a single licence check, which a constant answers rather than any lookup.
 */
package com.solravo.utils;

/**
 * Licence checks.
 */
public class SdkUtils {

    /**
     * Pad-code or trial licence check. No pad-code or trial scheme exists in this project, so no
     * licence is ever valid.
     */
    public static boolean isPadCodeOrTrialValidate() {
        return false;
    }
}
