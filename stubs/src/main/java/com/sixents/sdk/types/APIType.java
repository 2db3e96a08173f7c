// Stand-in for the Sixents correction SDK's APIType (com.sixents.sdk, a vendor service, not served).
package com.sixents.sdk.types;

public enum APIType {
    API_TYPE_AK
}
