// Stand-in for the CMCC correction SDK's JniLib (com.cmcc.sy.hap.sdk, a vendor service, not
// rebuilt). It reaches no server: startSdk reports state 2000 (started), and every GGA is answered
// as for an unauthorised account (state 3048, authentication invalid) unless a test called
// authorizeForTest; then each GGA is answered with the test's correction bytes and state 2001
// (authorised). The account, device and node settings are taken and not kept. Callbacks run on
// the calling thread.
package com.cmcc.sy.hap.sdk;

public class JniLib {

    private static final int STATE_STARTED = 2000;
    private static final int STATE_AUTHORIZED = 2001;
    private static final int STATE_AUTH_INVALID = 3048;

    private static volatile ICallback callback;
    private static volatile ServerPortEnum serverPort = ServerPortEnum.CMCC_PORT_A;
    /** The correction bytes a test gave; null for the unauthorised account. */
    private static volatile byte[] testCorrection;

    /** For tests only: authorise the account and answer each GGA with correction (null: unauthorised again). */
    public static void authorizeForTest(byte[] correction) {
        testCorrection = correction == null ? null : correction.clone();
    }

    public static void startSdk(ICallback sdkCallback) {
        callback = sdkCallback;
        sdkCallback.rtcmConsumer(null, 0, STATE_STARTED);
    }

    public static void stopSdk() {
        callback = null;
    }

    public static void setRtcmUserInfo(String userName, String password) {
    }

    public static void setDeviceID(String deviceId) {
    }

    public static void setServerPort(ServerPortEnum port) {
        serverPort = port;
    }

    public static ServerPortEnum getServerPort() {
        return serverPort;
    }

    public static void setSourceNode(SourceNodeEnum node) {
    }

    public static void logChange(SdkLogType logType) {
    }

    public static void sendGGA(String gga) {
        ICallback answer = callback;
        byte[] correction = testCorrection;
        if (answer == null) {
            return;
        }
        if (correction == null) {
            answer.rtcmConsumer(null, 0, STATE_AUTH_INVALID);
        } else {
            answer.rtcmConsumer(correction.clone(), correction.length, STATE_AUTHORIZED);
        }
    }
}
