// Stands in for FastBle's BleGattCallback (com.clj.fastble, not served): connection events of the
// replacement BleManager, delivered on the main thread.
package com.clj.fastble.callback;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

/**
 * Extends nothing in this stub, while FastBle's BleGattCallback extends BluetoothGattCallback.
 */
public abstract class BleGattCallback {

    public abstract void onStartConnect();

    /** After every retry failed, or when Bluetooth is off. */
    public abstract void onConnectFail(BleDevice bleDevice, BleException exception);

    /** The link is up and its services are discovered (gatt.getServices() is filled). */
    public abstract void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status);

    /** An established link closed: isActiveDisConnected when this side asked for it. */
    public abstract void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status);
}
