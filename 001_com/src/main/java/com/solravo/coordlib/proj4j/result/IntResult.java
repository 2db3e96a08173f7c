/*
 * Immutable pair of a validity flag and an int, returned where a lookup can fail without throwing.
 * The zone lookup, for example, returns (false, 0) for a NaN longitude.
 */
package com.solravo.coordlib.proj4j.result;

/**
 * An int that may be missing: {@link #isValid()} tells whether {@link #getValue()} means anything.
 */
public class IntResult {
    private final boolean valid;
    private final int value;

    public IntResult(boolean valid, int value) {
        this.valid = valid;
        this.value = value;
    }

    public boolean isValid() {
        return valid;
    }

    public int getValue() {
        return value;
    }
}
