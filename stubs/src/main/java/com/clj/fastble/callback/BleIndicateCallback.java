// Stands in for FastBle's BleIndicateCallback (com.clj.fastble, not served).
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleIndicateCallback {

    public abstract void onIndicateSuccess();

    public abstract void onIndicateFailure(BleException exception);

    /** One indication's value. */
    public abstract void onCharacteristicChanged(byte[] data);
}
