/*
 * Searches a byte array for a sub-sequence by trying every start position.
 */
package com.solravo.utils;

/**
 * Byte array helpers.
 */
public class BytesUtil {

    /**
     * Index of the first occurrence of pattern in source at or after fromIndex, or -1.
     */
    public static int getByteIndexOf(byte[] source, byte[] pattern, int fromIndex) {
        // A negative fromIndex counts as 0. For source {1,2,3,2,3}, pattern {2,3} and fromIndex 2
        // the result is 3; a pattern longer than what is left gives -1.
        for (int i = Math.max(0, fromIndex); i <= source.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && source[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }
}
