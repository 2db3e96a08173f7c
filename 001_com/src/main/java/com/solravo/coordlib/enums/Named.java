/*
 * Package-private interface that gives each coordlib enum a display name; its static helper builds
 * the picker's string array, so every enum's listNames shares one loop.
 */
package com.solravo.coordlib.enums;

/**
 * The display name that every enum of this package offers to the pickers.
 */
interface Named {
    String getName();

    /**
     * Display names in ordinal order: the pickers preselect {@code ordinal()} and map the picked
     * index back through {@code values()}.
     */
    static String[] listNames(Named[] values) {
        // The array has the same length and order as values; an empty input gives an empty array.
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            names[i] = values[i].getName();
        }
        return names;
    }
}
