// Stands in for FastBle's BleDevice (com.clj.fastble, not served): the BLE device a connection of the
// replacement BleManager belongs to.
package com.clj.fastble.data;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

public class BleDevice {

    private final BluetoothDevice device;

    /**
     * A null device is accepted, but then getName and getMac throw, while FastBle's BleDevice
     * returns null from both.
     */
    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    @SuppressLint("MissingPermission")
    public String getName() {
        return device.getName();
    }

    public String getMac() {
        return device.getAddress();
    }
}
