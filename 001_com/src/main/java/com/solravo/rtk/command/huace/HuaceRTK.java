/*
 * Binds the shared RTK command layer to RTK_HUACE and replaces the parser, so each received line
 * becomes a ZhdHuaceMessage.
 */
package com.solravo.rtk.command.huace;

import com.solravo.rtk.command.RTK;
import com.solravo.rtk.enums.RTKEnum;
import com.solravo.rtk.sentence.Sentence;
import com.solravo.rtk.sentence.ZhdHuaceMessage;

/**
 * Huace receivers. The dialect is RTK's; Device matches their answers by their data.
 */
public class HuaceRTK extends RTK {
    @Override
    protected RTKEnum type() {
        return RTKEnum.RTK_HUACE;
    }

    /**
     * Old ZHD receivers use this same ZhdHuaceMessage parser, so the two brands read lines alike.
     */
    @Override
    protected Sentence createSentence(byte[] line) {
        return new ZhdHuaceMessage(line);
    }
}
