/*
 * Binds the shared RTK command layer to RTK_SHARE by overriding only type().
 */
package com.solravo.rtk.command.share;

import com.solravo.rtk.command.RTK;
import com.solravo.rtk.enums.RTKEnum;

/**
 * Share receivers (BLE service a002). The dialect is RTK's.
 */
public class ShareRTK extends RTK {
    @Override
    protected RTKEnum type() {
        return RTKEnum.RTK_SHARE;
    }
}
