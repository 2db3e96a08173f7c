// Stand-in for the Sixents correction SDK's IDiffDataCallBack (com.sixents.sdk, a vendor service, not served).
package com.sixents.sdk.base;

public interface IDiffDataCallBack {

    /** data holds exactly len correction bytes. */
    void diffdata(byte[] data, int len);
}
