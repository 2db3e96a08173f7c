/*
 * Binds the shared RTK command layer to RTK_SOUTH by overriding only type().
 */
package com.solravo.rtk.command.south;

import com.solravo.rtk.command.RTK;
import com.solravo.rtk.enums.RTKEnum;

/**
 * South receivers. The dialect is RTK's.
 */
public class SouthRTK extends RTK {
    @Override
    protected RTKEnum type() {
        return RTKEnum.RTK_SOUTH;
    }
}
