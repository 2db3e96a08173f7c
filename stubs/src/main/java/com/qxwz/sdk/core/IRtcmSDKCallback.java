// Stand-in for the QXWZ correction SDK's IRtcmSDKCallback (com.qxwz.sdk, a vendor service, not served).
package com.qxwz.sdk.core;

import java.util.List;

public interface IRtcmSDKCallback {

    void onData(int dataType, byte[] data);

    void onStatus(int code);

    void onAuth(int code, List<CapInfo> caps);

    void onStart(int code, int capId);
}
