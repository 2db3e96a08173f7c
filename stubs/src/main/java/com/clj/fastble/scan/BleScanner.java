// Stands in for FastBle's BleScanner (com.clj.fastble, not served): an LE scan for one device, which is
// then connected through BleManager. Callbacks run on the main thread.
package com.clj.fastble.scan;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import java.util.List;
import java.util.UUID;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.data.BleDevice;

@SuppressLint("MissingPermission")
public class BleScanner {

    private static final BleScanner INSTANCE = new BleScanner();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothLeScanner scanner;
    private ScanCallback scanCallback;
    private Runnable scanTimeout;

    public static BleScanner getInstance() {
        return INSTANCE;
    }

    /**
     * Scans until a device matches every given filter (service UUIDs, one of the names - equal,
     * or contained when fuzzy - and the MAC address; null or empty filters match all), then
     * reports it through onScanning and onScanFinished and connects to it. Without a match
     * within timeOut ms, onScanFinished(null) ends the scan. A new scan ends the previous one.
     */
    public void scanAndConnect(UUID[] serviceUuids, String[] names, String mac, boolean fuzzy, long timeOut,
                               BleScanAndConnectCallback callback) {
        handler.post(() -> {
            // A running scan is stopped and replaced, while FastBle answers onScanStarted(false)
            // and keeps the running scan.
            stopScan();
            BluetoothAdapter adapter = BleManager.getInstance().getBluetoothAdapter();
            scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
            if (scanner == null) {
                callback.onScanStarted(false);
                return;
            }
            ScanCallback thisScan = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    handler.post(() -> {
                        if (scanCallback == this && matches(result, serviceUuids, names, mac, fuzzy)) {
                            BleDevice bleDevice = new BleDevice(result.getDevice());
                            callback.onScanning(bleDevice);
                            stopScan();
                            callback.onScanFinished(bleDevice);
                            BleManager.getInstance().connect(bleDevice, callback);
                        }
                    });
                }

                @Override
                public void onScanFailed(int errorCode) {
                    handler.post(() -> {
                        if (scanCallback == this) {
                            stopScan();
                            callback.onScanFinished(null);
                        }
                    });
                }
            };
            scanCallback = thisScan;
            scanTimeout = () -> {
                if (scanCallback == thisScan) {
                    stopScan();
                    callback.onScanFinished(null);
                }
            };
            scanner.startScan(scanCallback);
            // A timeOut of zero or less still arms the timeout, so onScanFinished(null) follows
            // right after onScanStarted(true). FastBle arms it only for a positive value and
            // otherwise scans until stopped.
            handler.postDelayed(scanTimeout, timeOut);
            callback.onScanStarted(true);
        });
    }

    private static boolean matches(ScanResult result, UUID[] serviceUuids, String[] names, String mac, boolean fuzzy) {
        BluetoothDevice device = result.getDevice();
        if (mac != null && !mac.isEmpty() && !mac.equalsIgnoreCase(device.getAddress())) {
            return false;
        }
        if (serviceUuids != null && serviceUuids.length > 0) {
            List<ParcelUuid> advertised = result.getScanRecord() == null ? null : result.getScanRecord().getServiceUuids();
            for (UUID uuid : serviceUuids) {
                if (advertised == null || !advertised.contains(new ParcelUuid(uuid))) {
                    return false;
                }
            }
        }
        if (names == null || names.length == 0) {
            return true;
        }
        String name = device.getName();
        if (name == null && result.getScanRecord() != null) {
            name = result.getScanRecord().getDeviceName();
        }
        for (String wanted : names) {
            if (name != null && wanted != null && (fuzzy ? name.contains(wanted) : name.equals(wanted))) {
                return true;
            }
        }
        return false;
    }

    private void stopScan() {
        if (scanner != null && scanCallback != null) {
            scanner.stopScan(scanCallback);
        }
        if (scanTimeout != null) {
            handler.removeCallbacks(scanTimeout);
        }
        scanCallback = null;
        scanTimeout = null;
    }
}
