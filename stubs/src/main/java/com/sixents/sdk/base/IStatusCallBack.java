// Stand-in for the Sixents correction SDK's IStatusCallBack (com.sixents.sdk, a vendor service, not served).
package com.sixents.sdk.base;

public interface IStatusCallBack {

    void getstatus(int status);
}
