/*
 * Binds the shared RTK command layer to the RTK_ALPHA brand code by overriding only type().
 */
package com.solravo.rtk.command.alpha;

import com.solravo.rtk.command.RTK;
import com.solravo.rtk.enums.RTKEnum;

/**
 * Alpha receivers (BLE service fff0). The dialect is RTK's.
 */
public class AlphaRTK extends RTK {
    @Override
    protected RTKEnum type() {
        return RTKEnum.RTK_ALPHA;
    }
}
