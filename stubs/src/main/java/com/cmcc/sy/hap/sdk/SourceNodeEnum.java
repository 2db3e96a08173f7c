// Stand-in for the CMCC correction SDK's SourceNodeEnum (com.cmcc.sy.hap.sdk, a vendor service, not served).
package com.cmcc.sy.hap.sdk;

public enum SourceNodeEnum {
    NODE11
}
