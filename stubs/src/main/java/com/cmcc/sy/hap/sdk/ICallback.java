// Stand-in for the CMCC correction SDK's ICallback (com.cmcc.sy.hap.sdk, a vendor service, not served).
package com.cmcc.sy.hap.sdk;

public interface ICallback {

    /** buff (may be null) holds length correction bytes; state is the SDK's state code. */
    void rtcmConsumer(byte[] buff, Integer length, Integer state);
}
