/*
 * Binds the shared RTK command layer to RTK_QXWZ; only type() is overridden, so sending and
 * parsing come from RTK.
 */
package com.solravo.rtk.command.qxwz;

import com.solravo.rtk.command.RTK;
import com.solravo.rtk.enums.RTKEnum;

/**
 * Qianxun receivers driven through the GnssServer app (QxwzMessengerService), which hands on their position and satellites itself.
 */
public class QxwzRTK extends RTK {
    @Override
    protected RTKEnum type() {
        return RTKEnum.RTK_QXWZ;
    }
}
