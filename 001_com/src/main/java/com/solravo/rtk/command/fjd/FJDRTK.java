/*
 * Binds the shared RTK command layer to RTK_FJD and replaces the parser, so each received line
 * becomes an FJDMessage.
 */
package com.solravo.rtk.command.fjd;

import com.solravo.rtk.command.RTK;
import com.solravo.rtk.enums.RTKEnum;
import com.solravo.rtk.sentence.FJDMessage;
import com.solravo.rtk.sentence.Sentence;

/**
 * FJD receivers. The dialect is RTK's; Device matches their answers by the command they echo.
 */
public class FJDRTK extends RTK {
    @Override
    protected RTKEnum type() {
        return RTKEnum.RTK_FJD;
    }

    /**
     * Each raw line from the receiver is wrapped as an FJDMessage instead of whatever the base
     * class creates.
     */
    @Override
    protected Sentence createSentence(byte[] line) {
        return new FJDMessage(line);
    }
}
