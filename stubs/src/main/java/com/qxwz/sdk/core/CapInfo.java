// Stand-in for the QXWZ correction SDK's CapInfo (com.qxwz.sdk, a vendor service, not served): a
// capability the account holds.
package com.qxwz.sdk.core;

public class CapInfo {

    private final int capId;

    CapInfo(int capId) {
        this.capId = capId;
    }

    @Override
    public String toString() {
        return "CapInfo{capId=" + capId + "}";
    }
}
