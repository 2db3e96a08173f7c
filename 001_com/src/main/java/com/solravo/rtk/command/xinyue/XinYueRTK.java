/*
 * Binds the shared RTK command layer to RTK_XINYUE by overriding only type().
 */
package com.solravo.rtk.command.xinyue;

import com.solravo.rtk.command.RTK;
import com.solravo.rtk.enums.RTKEnum;

/**
 * XinYue receivers (Nordic UART over BLE). The dialect is RTK's.
 */
public class XinYueRTK extends RTK {
    @Override
    protected RTKEnum type() {
        return RTKEnum.RTK_XINYUE;
    }
}
