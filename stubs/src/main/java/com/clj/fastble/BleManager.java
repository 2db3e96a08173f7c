// Stands in for FastBle's BleManager (com.clj.fastble, not served): a small BLE client over
// android.bluetooth with the members the project calls. Every callback runs on the main thread.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

public class BleManager {

    private static final BleManager INSTANCE = new BleManager();

    Application context;
    Handler handler;
    private BluetoothAdapter bluetoothAdapter;
    private boolean logEnabled;
    int splitWriteNum = 20;
    int reConnectCount;
    long reConnectInterval = 5000;
    long connectOverTime = 10000;
    long operateTimeout = 5000;
    /** Links by MAC address, from the first connect attempt until they close. */
    private final Map<String, BleConnection> connections = new ConcurrentHashMap<>();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
        handler = new Handler(Looper.getMainLooper());
        BluetoothManager bluetoothManager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
    }

    public BleManager enableLog(boolean enable) {
        logEnabled = enable;
        return this;
    }

    /** Largest packet a split write sends. */
    public BleManager setSplitWriteNum(int num) {
        splitWriteNum = num;
        return this;
    }

    /** How many times a failed connect is tried again, and the pause before each try. */
    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = count;
        reConnectInterval = interval;
        return this;
    }

    /** How long one connect attempt may take before it counts as failed. */
    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    /** How long an MTU request, a subscription or a packet write may wait for its answer. */
    public BleManager setOperateTimeout(int timeout) {
        operateTimeout = timeout;
        return this;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    public void connect(String mac, BleGattCallback callback) {
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            handler.post(() -> callback.onConnectFail(null, new BleException("Bluetooth not enable!")));
            return;
        }
        connect(new BleDevice(bluetoothAdapter.getRemoteDevice(mac)), callback);
    }

    /** Connects to a device the scanner found; a link to the same address is replaced. */
    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        // Neither Bluetooth being off nor a missing device is checked on this path, so a connect
        // that BleScanner starts skips both checks. FastBle's connect(BleDevice, ...) reports each
        // of these through onConnectFail.
        BleConnection connection = new BleConnection(this, bleDevice, callback);
        handler.post(() -> {
            BleConnection old = connections.put(bleDevice.getMac(), connection);
            if (old != null) {
                old.close();
            }
            connection.connect();
        });
    }

    /**
     * Any mtu is passed on without a range check, while FastBle answers onSetMTUFailure when mtu
     * is above 512 or below 23.
     */
    public void setMtu(BleDevice bleDevice, int mtu, BleMtuChangedCallback callback) {
        handler.post(() -> {
            BleConnection connection = connectedLink(bleDevice);
            if (connection == null) {
                callback.onSetMTUFailure(new BleException("This device not connect!"));
            } else {
                connection.setMtu(mtu, callback);
            }
        });
    }

    public BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        BleConnection connection = connections.get(bleDevice.getMac());
        return connection == null ? null : connection.getGatt();
    }

    public void notify(BleDevice bleDevice, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        subscribe(bleDevice, serviceUuid, notifyUuid, false, new BleConnection.Subscription() {
            @Override
            public void onSuccess() {
                callback.onNotifySuccess();
            }

            @Override
            public void onFailure(BleException exception) {
                callback.onNotifyFailure(exception);
            }

            @Override
            public void onChanged(byte[] data) {
                callback.onCharacteristicChanged(data);
            }
        });
    }

    public void indicate(BleDevice bleDevice, String serviceUuid, String indicateUuid, BleIndicateCallback callback) {
        subscribe(bleDevice, serviceUuid, indicateUuid, true, new BleConnection.Subscription() {
            @Override
            public void onSuccess() {
                callback.onIndicateSuccess();
            }

            @Override
            public void onFailure(BleException exception) {
                callback.onIndicateFailure(exception);
            }

            @Override
            public void onChanged(byte[] data) {
                callback.onCharacteristicChanged(data);
            }
        });
    }

    private void subscribe(BleDevice bleDevice, String serviceUuid, String characteristicUuid, boolean indicate,
                           BleConnection.Subscription subscription) {
        handler.post(() -> {
            BleConnection connection = connectedLink(bleDevice);
            if (connection == null) {
                subscription.onFailure(new BleException("This device not connect!"));
            } else {
                connection.subscribe(UUID.fromString(serviceUuid), UUID.fromString(characteristicUuid), indicate, subscription);
            }
        });
    }

    /**
     * Writes data to the characteristic. With split, data goes out in packets of at most
     * splitWriteNum bytes; each packet waits for the previous one's answer and then the interval
     * (ms). With sendNextWhenLastSuccess, a failed packet drops the rest of this data. Writes
     * queue behind each other.
     */
    public void write(BleDevice bleDevice, String serviceUuid, String writeUuid, byte[] data, boolean split,
                      boolean sendNextWhenLastSuccess, long intervalBetweenTwoPackage, BleWriteCallback callback) {
        handler.post(() -> {
            BleConnection connection = connectedLink(bleDevice);
            if (connection == null) {
                callback.onWriteFailure(new BleException("This device not connect!"));
            } else {
                // Null data is not checked here: with split off, data.length throws inside the
                // posted task. FastBle reports null data through onWriteFailure.
                connection.write(UUID.fromString(serviceUuid), UUID.fromString(writeUuid), data,
                        split ? splitWriteNum : data.length, sendNextWhenLastSuccess, intervalBetweenTwoPackage, callback);
            }
        });
    }

    /** Closes every link; an established one reports onDisConnected(true, ...). */
    public void disconnectAllDevice() {
        handler.post(() -> {
            for (BleConnection connection : connections.values()) {
                connection.disconnect();
            }
        });
    }

    /** Closes every link without callbacks. */
    public void destroy() {
        handler.post(() -> {
            for (BleConnection connection : connections.values()) {
                connection.close();
            }
            connections.clear();
        });
    }

    void remove(BleConnection connection) {
        connections.remove(connection.getDevice().getMac(), connection);
    }

    private BleConnection connectedLink(BleDevice bleDevice) {
        BleConnection connection = bleDevice == null ? null : connections.get(bleDevice.getMac());
        return connection != null && connection.isConnected() ? connection : null;
    }

    void log(String message) {
        if (logEnabled) {
            Log.d("FastBle", message);
        }
    }
}
