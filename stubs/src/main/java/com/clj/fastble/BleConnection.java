// Part of the FastBle replacement (com.clj.fastble, not served): one GATT link of BleManager. Its state
// is only touched on the main thread: BleManager posts every request there, and every
// BluetoothGattCallback event is posted there too.
package com.clj.fastble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

/**
 * Runs one BLE GATT link: a connect attempt arms a timeout, a connected state starts service
 * discovery, and only successful discovery marks the link connected. Any earlier failure or
 * timeout closes that GATT and retries after the manager's interval while retries remain, then
 * reports onConnectFail. GATT events are reposted to the manager's handler and dropped unless they
 * come from the current GATT, so late events of a failed attempt do nothing. Writes queue and are
 * cut into packets (45 bytes at size 20 give 20, 20 and 5); each goes out after the previous one's
 * answer or timeout plus the job's interval.
 */
@SuppressLint("MissingPermission")
@SuppressWarnings("deprecation")
final class BleConnection {

    /** What notify and indicate report to. */
    interface Subscription {
        void onSuccess();

        void onFailure(BleException exception);

        void onChanged(byte[] data);
    }

    /** One write() call: its packets and how far it got. */
    private static final class WriteJob {
        final BluetoothGattCharacteristic characteristic;
        final byte[][] packets;
        final boolean stopOnFailure;
        final long interval;
        final BleWriteCallback callback;
        int index;

        WriteJob(BluetoothGattCharacteristic characteristic, byte[][] packets, boolean stopOnFailure, long interval,
                 BleWriteCallback callback) {
            this.characteristic = characteristic;
            this.packets = packets;
            this.stopOnFailure = stopOnFailure;
            this.interval = interval;
            this.callback = callback;
        }
    }

    /** Client characteristic configuration descriptor: switches notifications or indications on. */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BleManager manager;
    private final BleDevice device;
    private final BleGattCallback callback;
    private BluetoothGatt gatt;
    private int retriesLeft;
    private boolean connected;
    private boolean activeDisconnect;
    private boolean closed;

    private BleMtuChangedCallback mtuCallback;
    private final Map<UUID, Subscription> subscriptions = new HashMap<>();
    private final Map<UUID, Subscription> pendingSubscriptions = new HashMap<>();
    private final ArrayDeque<WriteJob> writeJobs = new ArrayDeque<>();
    private WriteJob writing;

    private final Runnable connectTimeout = () -> attemptFailed(new BleException("Timeout Exception Occurred!"));
    private final Runnable mtuTimeout = () -> mtuAnswered(0, BluetoothGatt.GATT_FAILURE, "Timeout Exception Occurred!");
    private final Runnable writeTimeout = () -> packetAnswered(BluetoothGatt.GATT_FAILURE, "Timeout Exception Occurred!");

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            manager.handler.post(() -> connectionStateChanged(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            manager.handler.post(() -> servicesDiscovered(g, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            manager.handler.post(() -> {
                if (g == gatt) {
                    mtuAnswered(mtu, status, "MTU request answered with GATT status " + status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            manager.handler.post(() -> {
                Subscription subscription = g == gatt ? pendingSubscriptions.remove(descriptor.getCharacteristic().getUuid()) : null;
                if (subscription == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    subscription.onSuccess();
                } else {
                    subscriptions.remove(descriptor.getCharacteristic().getUuid());
                    subscription.onFailure(new BleException("descriptor write answered with GATT status " + status));
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            manager.handler.post(() -> {
                if (g == gatt) {
                    packetAnswered(status, "write answered with GATT status " + status);
                }
            });
        }

        // Android 13 and later call this form only; earlier versions call the one below.
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            changed(g, characteristic.getUuid(), value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            changed(g, characteristic.getUuid(), characteristic.getValue());
        }
    };

    BleConnection(BleManager manager, BleDevice device, BleGattCallback callback) {
        this.manager = manager;
        this.device = device;
        this.callback = callback;
        this.retriesLeft = manager.reConnectCount;
    }

    BleDevice getDevice() {
        return device;
    }

    BluetoothGatt getGatt() {
        return gatt;
    }

    boolean isConnected() {
        return connected;
    }

    void connect() {
        callback.onStartConnect();
        attempt();
    }

    private void attempt() {
        if (closed) {
            return;
        }
        manager.log("connect " + device.getMac());
        gatt = device.getDevice().connectGatt(manager.context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        manager.handler.postDelayed(connectTimeout, manager.connectOverTime);
    }

    private void connectionStateChanged(BluetoothGatt g, int status, int newState) {
        if (closed || g != gatt) {
            return;
        }
        manager.log("connection state " + newState + ", status " + status);
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            if (!connected && !gatt.discoverServices()) {
                attemptFailed(new BleException("discover services failed"));
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
            if (connected) {
                BluetoothGatt lost = gatt;
                close();
                manager.remove(this);
                callback.onDisConnected(activeDisconnect, device, lost, status);
            } else {
                attemptFailed(new BleException("connect failed with GATT status " + status));
            }
        }
    }

    private void servicesDiscovered(BluetoothGatt g, int status) {
        if (closed || g != gatt || connected) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            attemptFailed(new BleException("discover services answered with GATT status " + status));
            return;
        }
        manager.handler.removeCallbacks(connectTimeout);
        connected = true;
        callback.onConnectSuccess(device, gatt, status);
    }

    /** Drops this attempt's GATT; tries again while retries are left, else reports the failure. */
    private void attemptFailed(BleException exception) {
        manager.handler.removeCallbacks(connectTimeout);
        if (gatt != null) {
            BluetoothGatt failed = gatt;
            gatt = null;
            failed.disconnect();
            failed.close();
        }
        if (closed) {
            return;
        }
        if (retriesLeft > 0) {
            retriesLeft--;
            manager.handler.postDelayed(this::attempt, manager.reConnectInterval);
        } else {
            closed = true;
            manager.remove(this);
            callback.onConnectFail(device, exception);
        }
    }

    void setMtu(int mtu, BleMtuChangedCallback mtuChangedCallback) {
        mtuCallback = mtuChangedCallback;
        if (!gatt.requestMtu(mtu)) {
            mtuAnswered(0, BluetoothGatt.GATT_FAILURE, "gatt requestMtu fail");
        } else {
            manager.handler.postDelayed(mtuTimeout, manager.operateTimeout);
        }
    }

    private void mtuAnswered(int mtu, int status, String failure) {
        manager.handler.removeCallbacks(mtuTimeout);
        BleMtuChangedCallback answered = mtuCallback;
        mtuCallback = null;
        if (answered == null) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            answered.onMtuChanged(mtu);
        } else {
            answered.onSetMTUFailure(new BleException(failure));
        }
    }

    void subscribe(UUID serviceUuid, UUID characteristicUuid, boolean indicate, Subscription subscription) {
        BluetoothGattCharacteristic characteristic = characteristic(serviceUuid, characteristicUuid);
        if (characteristic == null || !gatt.setCharacteristicNotification(characteristic, true)) {
            subscription.onFailure(new BleException("this characteristic not support " + (indicate ? "indicate!" : "notify!")));
            return;
        }
        subscriptions.put(characteristicUuid, subscription);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null) {
            subscription.onSuccess();
            return;
        }
        descriptor.setValue(indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        pendingSubscriptions.put(characteristicUuid, subscription);
        if (!gatt.writeDescriptor(descriptor)) {
            pendingSubscriptions.remove(characteristicUuid);
            subscriptions.remove(characteristicUuid);
            subscription.onFailure(new BleException("gatt writeDescriptor fail"));
        }
    }

    private void changed(BluetoothGatt g, UUID characteristicUuid, byte[] value) {
        byte[] data = value == null ? new byte[0] : value.clone();
        manager.handler.post(() -> {
            Subscription subscription = g == gatt ? subscriptions.get(characteristicUuid) : null;
            if (subscription != null) {
                subscription.onChanged(data);
            }
        });
    }

    void write(UUID serviceUuid, UUID characteristicUuid, byte[] data, int packetSize, boolean stopOnFailure,
               long interval, BleWriteCallback writeCallback) {
        BluetoothGattCharacteristic characteristic = characteristic(serviceUuid, characteristicUuid);
        if (characteristic == null) {
            writeCallback.onWriteFailure(new BleException("this characteristic not support write!"));
            return;
        }
        int size = Math.max(1, packetSize);
        byte[][] packets = new byte[(data.length + size - 1) / size][];
        for (int i = 0; i < packets.length; i++) {
            packets[i] = Arrays.copyOfRange(data, i * size, Math.min(data.length, (i + 1) * size));
        }
        writeJobs.add(new WriteJob(characteristic, packets, stopOnFailure, interval, writeCallback));
        if (writing == null) {
            nextJob();
        }
    }

    private void nextJob() {
        writing = writeJobs.poll();
        if (writing != null) {
            writePacket();
        }
    }

    private void writePacket() {
        if (writing == null || gatt == null) {
            return;
        }
        if (writing.index >= writing.packets.length) {
            nextJob();
            return;
        }
        writing.characteristic.setValue(writing.packets[writing.index]);
        if (gatt.writeCharacteristic(writing.characteristic)) {
            manager.handler.postDelayed(writeTimeout, manager.operateTimeout);
        } else {
            packetAnswered(BluetoothGatt.GATT_FAILURE, "gatt writeCharacteristic fail");
        }
    }

    private void packetAnswered(int status, String failure) {
        manager.handler.removeCallbacks(writeTimeout);
        WriteJob job = writing;
        if (job == null) {
            return;
        }
        byte[] packet = job.packets[job.index];
        job.index++;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            job.callback.onWriteSuccess(job.index, job.packets.length, packet);
        } else {
            job.callback.onWriteFailure(new BleException(failure));
            if (job.stopOnFailure) {
                job.index = job.packets.length;
            }
        }
        manager.handler.postDelayed(this::writePacket, job.interval);
    }

    private BluetoothGattCharacteristic characteristic(UUID serviceUuid, UUID characteristicUuid) {
        BluetoothGattService service = gatt == null ? null : gatt.getService(serviceUuid);
        return service == null ? null : service.getCharacteristic(characteristicUuid);
    }

    /** An established link answers with onDisConnected(true, ...); a link still connecting just ends. */
    void disconnect() {
        if (connected) {
            activeDisconnect = true;
            gatt.disconnect();
        } else {
            close();
            manager.remove(this);
        }
    }

    /** Ends the link without callbacks. */
    void close() {
        closed = true;
        connected = false;
        manager.handler.removeCallbacks(connectTimeout);
        manager.handler.removeCallbacks(mtuTimeout);
        manager.handler.removeCallbacks(writeTimeout);
        writeJobs.clear();
        writing = null;
        mtuCallback = null;
        subscriptions.clear();
        pendingSubscriptions.clear();
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }
}
