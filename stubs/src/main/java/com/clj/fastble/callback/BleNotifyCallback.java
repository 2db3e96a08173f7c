// Stands in for FastBle's BleNotifyCallback (com.clj.fastble, not served).
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    /** One notification's value. */
    public abstract void onCharacteristicChanged(byte[] data);
}
