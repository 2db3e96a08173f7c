// Stands in for FastBle's BleMtuChangedCallback (clj.fastble, not served).
package clj.fastble.callback;

import clj.fastble.exception.BleException;

public abstract class BleMtuChangedCallback {

    public abstract void onSetMTUFailure(BleException exception);

    public abstract void onMtuChanged(int mtu);
}
