// Stand-in for the QXWZ correction SDK's SDKConfig (com.qxwz.sdk, a vendor service, not served).
package com.qxwz.sdk.configs;

import com.qxwz.sdk.core.IRtcmSDKCallback;

public class SDKConfig {

    private final IRtcmSDKCallback rtcmSDKCallback;

    private SDKConfig(IRtcmSDKCallback rtcmSDKCallback) {
        this.rtcmSDKCallback = rtcmSDKCallback;
    }

    public IRtcmSDKCallback getRtcmSDKCallback() {
        return rtcmSDKCallback;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private IRtcmSDKCallback rtcmSDKCallback;

        /**
         * The account is dropped here, unlike the QXWZ SDKConfig, which keeps it for
         * authentication.
         */
        public Builder setAccountInfo(AccountInfo accountInfo) {
            return this;
        }

        public Builder setRtcmSDKCallback(IRtcmSDKCallback rtcmSDKCallback) {
            this.rtcmSDKCallback = rtcmSDKCallback;
            return this;
        }

        public SDKConfig build() {
            return new SDKConfig(rtcmSDKCallback);
        }
    }
}
