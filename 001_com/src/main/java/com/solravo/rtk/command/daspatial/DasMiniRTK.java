/*
 * Binds the shared RTK command layer to RTK_DAS_MINI by overriding only type().
 */
package com.solravo.rtk.command.daspatial;

import com.solravo.rtk.command.RTK;
import com.solravo.rtk.enums.RTKEnum;

/**
 * DasMini receivers (BLE service ffe0). The dialect is RTK's.
 */
public class DasMiniRTK extends RTK {
    @Override
    protected RTKEnum type() {
        return RTKEnum.RTK_DAS_MINI;
    }
}
