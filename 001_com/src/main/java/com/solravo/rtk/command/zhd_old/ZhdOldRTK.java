/*
 * Binds the shared RTK command layer to RTK_ZHD_OLD, parses each line as a ZhdHuaceMessage, and
 * answers a receiver restart by posting UI message 103 to Device.
 */
package com.solravo.rtk.command.zhd_old;

import com.solravo.device.Device;
import com.solravo.rtk.command.RTK;
import com.solravo.rtk.enums.RTKEnum;
import com.solravo.rtk.sentence.Sentence;
import com.solravo.rtk.sentence.ZhdHuaceMessage;
import com.solravo.utils.ThreadPoolUtil;

/**
 * Old ZHD receivers. The dialect is RTK's; Device matches their answers by their data. They forget
 * their session settings when they restart, so a restart has Device set them up again.
 */
public class ZhdOldRTK extends RTK {
    @Override
    protected RTKEnum type() {
        return RTKEnum.RTK_ZHD_OLD;
    }

    @Override
    protected Sentence createSentence(byte[] line) {
        return new ZhdHuaceMessage(line);
    }

    /**
     * The Device call is posted through ThreadPoolUtil.executeInMain and not made on the calling
     * thread; this method returns without waiting for it.
     */
    @Override
    protected void onReceiverRestarted() {
        // Message 103 needs a thread with a Looper.
        ThreadPoolUtil.executeInMain(() -> Device.getInstance().rtkUpdateUiMessage(103));
    }
}
