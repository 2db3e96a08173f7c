// Stands in for OkSocket's OriginalData (com.xuhao.didi, not served): one raw chunk as read from the
// socket; the replacement adds no header and strips none.
package com.xuhao.didi.core.pojo;

public class OriginalData {

    private final byte[] bodyBytes;

    public OriginalData(byte[] bodyBytes) {
        this.bodyBytes = bodyBytes;
    }

    public byte[] getBodyBytes() {
        return bodyBytes;
    }
}
