// Stands in for FastBle's BleIndicateCallback (clj.fastble, not served).
package clj.fastble.callback;

import clj.fastble.exception.BleException;

public abstract class BleIndicateCallback {

    public abstract void onIndicateSuccess();

    public abstract void onIndicateFailure(BleException exception);

    /** One indication's value. */
    public abstract void onCharacteristicChanged(byte[] data);
}
