// Stand-in for the LuoWang correction SDK's client (com.sinognss.luowang.client, a vendor service,
// not rebuilt). It reaches no server: connect() reports an unauthorised account (status -301,
// authentication failed) unless a test called authorizeForTest; then it reports 201 (authorised)
// and 101 (capability started) and answers every GGA with the test's correction bytes. Callbacks
// are posted on the handler given to the builder. The device fields are taken and not kept.
package com.sinognss.luowang.client;

import android.content.Context;
import android.os.Handler;

public class LuoWangeClient implements IDifferentialDataClient {

    private static final int STATUS_AUTH_OK = 201;
    private static final int STATUS_AUTH_FAILED = -301;
    private static final int STATUS_STARTED = 101;

    /** The correction bytes a test gave; null for the unauthorised account. */
    private static volatile byte[] testCorrection;

    private final DifferentialDataClientCallback callback;
    private final Handler handler;
    private volatile int status;

    private LuoWangeClient(DifferentialDataClientCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    /** For tests only: authorise the account and answer each GGA with correction (null: unauthorised again). */
    public static void authorizeForTest(byte[] correction) {
        testCorrection = correction == null ? null : correction.clone();
    }

    public void connect(ConnectOptions options) {
        if (testCorrection == null) {
            changeStatus(STATUS_AUTH_FAILED);
        } else {
            changeStatus(STATUS_AUTH_OK);
            changeStatus(STATUS_STARTED);
        }
    }

    public void disconnect() {
        status = 0;
    }

    public void publishGga(String gga) {
        byte[] correction = testCorrection;
        if (status == STATUS_STARTED && correction != null) {
            handler.post(() -> callback.onDifferentialDataReceived(this, correction.clone()));
        }
    }

    private void changeStatus(int newStatus) {
        int oldStatus = status;
        status = newStatus;
        handler.post(() -> callback.onStatusChanged(this, oldStatus, newStatus));
    }

    public static class Builder {

        private DifferentialDataClientCallback callback;
        private Handler handler;

        public Builder(Context context) {
        }

        public Builder setDeviceType(String deviceType) {
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            return this;
        }

        public Builder setIsSinoReceiver(boolean isSinoReceiver) {
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            return this;
        }

        public Builder setCallback(DifferentialDataClientCallback callback, Handler handler) {
            this.callback = callback;
            this.handler = handler;
            return this;
        }

        public LuoWangeClient create() {
            return new LuoWangeClient(callback, handler);
        }
    }
}
