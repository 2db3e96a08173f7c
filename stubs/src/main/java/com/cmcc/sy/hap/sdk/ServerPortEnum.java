// Stand-in for the CMCC correction SDK's ServerPortEnum (com.cmcc.sy.hap.sdk, a vendor service, not served).
package com.cmcc.sy.hap.sdk;

public enum ServerPortEnum {
    CMCC_PORT_A, CMCC_PORT_B, CMCC_PORT_C, CMCC_PORT_D
}
