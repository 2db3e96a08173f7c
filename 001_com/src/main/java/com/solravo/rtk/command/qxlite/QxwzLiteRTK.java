/*
 * Binds the shared RTK command layer to RTK_QXWZ_LITE, overriding only type() and inheriting all
 * parsing and sending.
 */
package com.solravo.rtk.command.qxlite;

import com.solravo.rtk.command.RTK;
import com.solravo.rtk.enums.RTKEnum;

/**
 * Qianxun Lite receivers (BLE service ffe0). The dialect is RTK's.
 */
public class QxwzLiteRTK extends RTK {
    @Override
    protected RTKEnum type() {
        return RTKEnum.RTK_QXWZ_LITE;
    }
}
