// Stand-in for the QXWZ correction SDK's KeyType (com.qxwz.sdk, a vendor service, not served).
package com.qxwz.sdk.types;

public enum KeyType {
    QXWZ_SDK_KEY_TYPE_DSK
}
