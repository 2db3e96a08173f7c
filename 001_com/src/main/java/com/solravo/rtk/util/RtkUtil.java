/*
 * Copies a byte range out of an array.
 */
package com.solravo.rtk.util;

import java.util.Arrays;

/**
 * Byte helpers of the RTK layer.
 */
public final class RtkUtil {
    private RtkUtil() {
    }

    /**
     * The count bytes of src from begin on, as a new array.
     */
    public static byte[] subBytes(byte[] src, int begin, int count) {
        // copyOfRange pads with zero bytes past the end, and throws when count is negative or
        // begin lies past the end.
        return Arrays.copyOfRange(src, begin, begin + count);
    }
}
