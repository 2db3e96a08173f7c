/*
 * Callbacks that RTCMParser calls synchronously from parseRTCM, in frame order. Message numbers
 * without a typed callback reach only onRTCMMessageNumber.
 */
package com.solravo.rtk.rtcm;

import com.solravo.rtk.rtcm.bean.RTCM1005;
import com.solravo.rtk.rtcm.bean.RTCM1021;
import com.solravo.rtk.rtcm.bean.RTCM1022;
import com.solravo.rtk.rtcm.bean.RTCM1023;
import com.solravo.rtk.rtcm.bean.RTCM1024;
import com.solravo.rtk.rtcm.bean.RTCM1025;
import com.solravo.rtk.rtcm.bean.RTCM1026;
import com.solravo.rtk.rtcm.bean.RTCM1027;

/**
 * Receives what {@link RTCMParser} decodes from a correction stream.
 */
public interface RTCMParserListener {
    /**
     * Called for every message whose frame passed the CRC, before its typed callback.
     */
    void onRTCMMessageNumber(int messageNumber);

    void onRTCM1005(RTCM1005 rtcm1005);

    void onRTCM1021(RTCM1021 rtcm1021);

    /**
     * RTCM1022 extends RTCM1021, but a 1022 frame arrives only here, never through onRTCM1021.
     */
    void onRTCM1022(RTCM1022 rtcm1022);

    void onRTCM1023(RTCM1023 rtcm1023);

    void onRTCM1024(RTCM1024 rtcm1024);

    void onRTCM1025(RTCM1025 rtcm1025);

    void onRTCM1026(RTCM1026 rtcm1026);

    void onRTCM1027(RTCM1027 rtcm1027);

    /**
     * A frame failed its CRC, a message was shorter than its fields, or a callback threw.
     */
    void onException(Exception e);
}
