// Stands in for FastBle's BleNotifyCallback (clj.fastble, not served).
package clj.fastble.callback;

import clj.fastble.exception.BleException;

public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    /** One notification's value. */
    public abstract void onCharacteristicChanged(byte[] data);
}
