// Stand-in for Huawei scan kit's ScanUtil (com.huawei.hms, not served; a vendor service): starts no
// camera and opens no scanner, so no scan result ever comes back to the caller.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {

    /** What startScan answers: the scanner is not available. */
    public static final int ERROR_SCANNER_UNAVAILABLE = -1;

    /**
     * Always answers -1 and opens no scanner activity, unlike Scan Kit.
     */
    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        Log.i("ScanUtil", "no scanner in this build, request " + requestCode + " not started");
        return ERROR_SCANNER_UNAVAILABLE;
    }
}
