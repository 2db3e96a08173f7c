// Stands in for OkSocket's ReadException (com.xuhao.didi, not served): why the replacement's read loop
// ended. A close by the peer comes as a ReadException caused by a NullPointerException (no data
// left to read), the form NtripService looks for before authorisation.
package com.xuhao.didi.core.exceptions;

public class ReadException extends RuntimeException {

    public ReadException(Throwable cause) {
        super(cause);
    }
}
