// Stand-in for the QXWZ correction SDK's RtcmSDKManager (com.qxwz.sdk, a vendor service, not
// rebuilt). It reaches no server: auth() answers as an unauthorised account (-301, authentication
// failed) unless a test called authorizeForTest; then auth() grants capability 1, start() starts
// it, and every GGA sent is answered with the test's correction bytes. Callbacks run on the
// calling thread.
package com.qxwz.sdk.core;

import com.qxwz.sdk.configs.SDKConfig;

import java.util.Collections;

public class RtcmSDKManager {

    private static final int AUTH_OK = 201;
    private static final int AUTH_FAILED = -301;
    private static final int START_OK = 101;
    private static final int START_FAILED = -203;
    private static final int DATA_TYPE_RTCM = 0;
    private static final int CAPABILITY = 1;

    private static final RtcmSDKManager INSTANCE = new RtcmSDKManager();
    /** The correction bytes a test gave; null for the unauthorised account. */
    private static volatile byte[] testCorrection;

    private volatile IRtcmSDKCallback callback;
    private volatile boolean authorized;
    private volatile boolean started;

    public static RtcmSDKManager getInstance() {
        return INSTANCE;
    }

    /** For tests only: authorise the account and answer each GGA with correction (null: unauthorised again). */
    public static void authorizeForTest(byte[] correction) {
        testCorrection = correction == null ? null : correction.clone();
    }

    /** Keeps the callback; 0 = initialised. */
    public int init(SDKConfig config) {
        callback = config.getRtcmSDKCallback();
        authorized = false;
        started = false;
        return 0;
    }

    public void auth() {
        IRtcmSDKCallback answer = callback;
        if (answer == null) {
            return;
        }
        authorized = testCorrection != null;
        if (authorized) {
            answer.onAuth(AUTH_OK, Collections.singletonList(new CapInfo(CAPABILITY)));
        } else {
            answer.onAuth(AUTH_FAILED, Collections.emptyList());
        }
    }

    public void start(int capId) {
        IRtcmSDKCallback answer = callback;
        if (answer == null) {
            return;
        }
        started = authorized && capId == CAPABILITY;
        answer.onStart(started ? START_OK : START_FAILED, capId);
    }

    public void stop(int capId) {
        started = false;
    }

    public void cleanup() {
        callback = null;
        authorized = false;
        started = false;
    }

    public void sendGga(String gga) {
        IRtcmSDKCallback answer = callback;
        byte[] correction = testCorrection;
        if (answer != null && started && correction != null) {
            answer.onData(DATA_TYPE_RTCM, correction.clone());
        }
    }
}
