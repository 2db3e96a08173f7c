/*
 * Twelve brand constants, each holding its numeric instrument code; valueOf(int) turns a stored
 * code back into a constant by scanning values() in order.
 */
package com.solravo.rtk.enums;

/**
 * Receiver brand. RTK.getInstance() and RtkCommand.getInstance() pick their class from it. The
 * values are the old instrument codes: 100, or 102 and up (101 was the phone).
 */
public enum RTKEnum {
    RTK_ALPHA(100),
    RTK_QXWZ(102),
    RTK_QXWZ_LITE(103),
    RTK_ZHD_OLD(104),
    RTK_HUACE(105),
    RTK_SOUTH(106),
    RTK_FJD(107),
    RTK_GEO(108),
    RTK_GEOMAX(109),
    RTK_SHARE(110),
    RTK_XINYUE(111),
    RTK_DAS_MINI(112);

    private final int value;

    RTKEnum(int value) {
        this.value = value;
    }

    /**
     * Unknown codes, 0 (no stored key) included, map to RTK_ALPHA instead of throwing.
     */
    public static RTKEnum valueOf(int value) {
        // For example, valueOf(107) returns RTK_FJD, while valueOf(101) matches nothing and falls
        // through to RTK_ALPHA, the same result as code 100.
        for (RTKEnum rtkEnum : values()) {
            if (rtkEnum.value == value) {
                return rtkEnum;
            }
        }
        return RTK_ALPHA;
    }
}
