// Stands in for FastBle's BleScanAndConnectCallback (clj.fastble, not served): scan events of the
// replacement BleScanner, followed by the connection events of the device it found.
package clj.fastble.callback;

import clj.fastble.data.BleDevice;

public abstract class BleScanAndConnectCallback extends BleGattCallback {

    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    /** The matching device, or null when none was seen before the timeout. */
    public abstract void onScanFinished(BleDevice scanResult);
}
