// Stand-in for Huawei scan kit's HmsScanAnalyzerOptions (com.huawei.hms, not served): the options
// ScanUtil.startScan takes; the stand-in has none to set.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {

    private HmsScanAnalyzerOptions() {
    }

    public static class Creator {

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions();
        }
    }
}
