// Stand-in for the Sixents correction SDK's SixentsSDKManagerImp (com.sixents.sdk, a vendor
// service, not rebuilt). It reaches no server: sdkStart() reports an unauthorised account (status
// 1206, authentication failed) unless a test called authorizeForTest; then it reports 1201
// (authorised) and answers every GGA with the test's correction bytes and status 1401. Callbacks
// run on the calling thread. Return codes: 0 done, -3 bad argument, -11 wrong state (start before
// init, GGA before start), -12 not initialised.
package com.sixents.sdk.base;

import com.sixents.sdk.conf.SdkConf;

public class SixentsSDKManagerImp {

    private static final int OK = 0;
    private static final int INVALID_ARGUMENT = -3;
    private static final int ILLEGAL_STATE = -11;
    private static final int NOT_INITIALIZED = -12;
    private static final int STATUS_AUTH_OK = 1201;
    private static final int STATUS_AUTH_FAILED = 1206;
    private static final int STATUS_RTCM_OK = 1401;

    private static final SixentsSDKManagerImp INSTANCE = new SixentsSDKManagerImp();
    /** The correction bytes a test gave; null for the unauthorised account. */
    private static volatile byte[] testCorrection;

    private volatile SdkConf conf;
    private volatile boolean started;

    public static SixentsSDKManagerImp getInstance() {
        return INSTANCE;
    }

    /** For tests only: authorise the account and answer each GGA with correction (null: unauthorised again). */
    public static void authorizeForTest(byte[] correction) {
        testCorrection = correction == null ? null : correction.clone();
    }

    public int sdkInit(SdkConf sdkConf) {
        if (sdkConf == null) {
            return INVALID_ARGUMENT;
        }
        conf = sdkConf;
        started = false;
        return OK;
    }

    public int sdkStart() {
        SdkConf current = conf;
        if (current == null) {
            return ILLEGAL_STATE;
        }
        started = true;
        current.getStatusCallBack().getstatus(testCorrection != null ? STATUS_AUTH_OK : STATUS_AUTH_FAILED);
        return OK;
    }

    public int sdkStop() {
        if (conf == null) {
            return NOT_INITIALIZED;
        }
        started = false;
        return OK;
    }

    public int sdkFinal() {
        if (conf == null) {
            return NOT_INITIALIZED;
        }
        conf = null;
        started = false;
        return OK;
    }

    public int sdkSendGGAStr(String gga) {
        SdkConf current = conf;
        if (current == null) {
            return NOT_INITIALIZED;
        }
        if (!started) {
            return ILLEGAL_STATE;
        }
        if (gga == null || gga.trim().isEmpty()) {
            return INVALID_ARGUMENT;
        }
        byte[] correction = testCorrection;
        if (correction != null) {
            current.getDiffDataCallBack().diffdata(correction.clone(), correction.length);
            current.getStatusCallBack().getstatus(STATUS_RTCM_OK);
        }
        return OK;
    }
}
