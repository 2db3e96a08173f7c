/*
 * Emptiness tests that treat null as empty; whitespace such as " " counts as not empty.
 */
package com.solravo.utils;

/**
 * Null-safe string tests.
 */
public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
