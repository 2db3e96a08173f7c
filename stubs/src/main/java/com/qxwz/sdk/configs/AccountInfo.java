// Stand-in for the QXWZ correction SDK's AccountInfo (com.qxwz.sdk, a vendor service, not served).
// The stand-in reaches no account server, so the account fields are taken and not kept.
package com.qxwz.sdk.configs;

import com.qxwz.sdk.types.KeyType;

public class AccountInfo {

    private AccountInfo() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        public Builder setKeyType(KeyType keyType) {
            return this;
        }

        public Builder setKey(String key) {
            return this;
        }

        public Builder setSecret(String secret) {
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            return this;
        }

        public Builder setDeviceType(String deviceType) {
            return this;
        }

        public AccountInfo build() {
            return new AccountInfo();
        }
    }
}
