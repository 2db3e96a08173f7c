// Stands in for FastBle's BleScanAndConnectCallback (com.clj.fastble, not served): scan events of the
// replacement BleScanner, followed by the connection events of the device it found.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

public abstract class BleScanAndConnectCallback extends BleGattCallback {

    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    /** The matching device, or null when none was seen before the timeout. */
    public abstract void onScanFinished(BleDevice scanResult);
}
