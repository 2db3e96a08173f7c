/*
 * Runs as an Android foreground service that owns a single BLE link through the FastBle library,
 * serving either the primary instrument slot or a second RTK slot. It registers itself with the
 * Device, RtkListener, TsListener and LevelListener singletons, so their connect and disconnect
 * requests arrive here and their outgoing strings and bytes are written to the link's TX
 * characteristic. A first connection runs through FirstBleGattCallback: direct connect or
 * scan-and-connect, an MTU request, then fixed or discovered RX/TX UUIDs, a subscription, and a
 * success report. Passive link losses reconnect through ReConnectBleGattCallback, which reuses the
 * static UUIDs. Received data goes to the TotalStation, RTK or Level buffers, and the shared
 * isDevice2 flag decides which slot's state and events each step touches.
 */
package com.solravo.device.service.comm.ble;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanner;

import com.solravo.coordlib.event.DebugMessageEvent;
import com.solravo.device.Device;
import com.solravo.device.enums.DeviceTypeEnum;
import com.solravo.device.service.ntrip_sdk.CmccSdkService;
import com.solravo.device.service.ntrip_sdk.LuoWangSdkService;
import com.solravo.device.service.ntrip_sdk.NtripService;
import com.solravo.device.service.ntrip_sdk.QxwzSdkService;
import com.solravo.device.service.ntrip_sdk.SixentsSdkService;
import com.solravo.device.util.BCLog;
import com.solravo.level.Level;
import com.solravo.level.LevelListener;
import com.solravo.rtk.RtkListener;
import com.solravo.rtk.command.RTK;
import com.solravo.rtk.command.alpha.AlphaRTK;
import com.solravo.rtk.command.daspatial.DasMiniRTK;
import com.solravo.rtk.command.qxlite.QxwzLiteRTK;
import com.solravo.rtk.command.share.ShareRTK;
import com.solravo.rtk.command.xinyue.XinYueRTK;
import com.solravo.totalstation.TotalStation;
import com.solravo.totalstation.TsConfig;
import com.solravo.totalstation.TsListener;
import com.solravo.totalstation.enums.TotalStationEnum;
import com.solravo.totalstation.protocol.alpha.AlphaSimpleInterface;
import com.solravo.totalstation.protocol.foif.FoifGeoComInterface;
import com.solravo.totalstation.protocol.geomax.GeoMaxZt30Interface;
import com.solravo.totalstation.protocol.pentax.PentaxAlphaInterface;
import com.solravo.utils.ThreadPoolUtil;
import com.solravo.utils.Util;

import device.Rmipmap;
import device.Rstring;

import org.greenrobot.eventbus.EventBus;

public class BleService extends Service implements Device.IDeviceRequestListener, Device.IDevice2RequestListener,
        Device.ISend2DeviceListener,
        RtkListener.ISend2RtkListener,
        TsListener.ISend2TsListener,
        LevelListener.Send2LevelListener{

    public class MyBinder extends Binder {//IBinder是一个接口，这里继承Binder作为对该接口的实现
        /**
         * Hands bound clients the live service instance, so in-process callers can use
         * sendMessage, sendBytes or disconnect directly.
         */
        public BleService getService() {
            return BleService.this;
        }
    }

    /**
     * Created once in the constructor and returned by every onBind call, so all bound clients
     * share one binder.
     */
    public MyBinder myBinder;
    /**
     * One instance serves both slots; every passive-loss reconnect in either callback class
     * connects with it.
     */
    public ReConnectBleGattCallback reconnectBleGattCallback;
    /**
     * Notification id passed to startForeground, which rejects an id of 0.
     */
    public static final int NOTICE_ID = 277;
    /**
     * Set by both callbacks' onConnectSuccess and used as the target of every write; it still
     * holds the last device after a disconnect.
     */
    public BleDevice bleDevice;
    /**
     * The four UUIDs are static, so they outlive a disconnect and even this service instance; the
     * reconnect path relies on that, since it never looks them up again.
     */
    public static String RX_SERVICE_UUID = null;
    public static String TX_SERVICE_UUID = null;
    public static String RX_CHARACTERISTIC_UUID = null;
    public static String TX_CHARACTERISTIC_UUID = null;


    /**
     * Used for each first connection attempt, both direct connect and scan-and-connect, for either
     * slot.
     */
    public FirstBleGattCallback firstBleGattCallback;

    public BleService() {
        myBinder = new MyBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //    1、创建通知
        Intent intentMain = new Intent(Intent.ACTION_MAIN);
        intentMain.setAction(Intent.ACTION_MAIN);
        intentMain.addCategory(Intent.CATEGORY_LAUNCHER);
        // With an activity on top, the notification reopens that activity's class; otherwise the
        // intent carries only the main action and launcher category.
        if (ActivityUtils.getTopActivity() != null)
            intentMain.setComponent(new ComponentName(this, ActivityUtils.getTopActivity().getClass()));
        intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Request code 5 with FLAG_UPDATE_CURRENT makes a later call reuse and update the same
        // PendingIntent; FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 5, intentMain, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String id = "fore_service";
        String title = "前台服务";
        // Re-creating an existing channel with the same id keeps the importance it was first
        // given.
        NotificationChannel channel = new NotificationChannel(id, title, NotificationManager.IMPORTANCE_HIGH);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }

        //        2、创建Notification
        Notification notification = new NotificationCompat.Builder(this, id)
                .setContentTitle(AppUtils.getAppName())
                .setContentText(getString(Rstring.ble_service_is_running()))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(Rmipmap.icon_bluetooth())
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true)
                .build();

//        3、启动前台服务
        startForeground(NOTICE_ID, notification);

        firstBleGattCallback = new FirstBleGattCallback();
        reconnectBleGattCallback = new ReConnectBleGattCallback();

        // 初始化BLE蓝牙管理
        BleManager.getInstance().init(Utils.getApp());

        // Writes are split into 509-byte packets; a failed connect is retried up to 5 times, 5000
        // ms apart; a connect gives up after 20000 ms, and other operations time out after 5000
        // ms.
        BleManager.getInstance().
                enableLog(true)
                .setSplitWriteNum(509)
                .setReConnectCount(5, 5000)
                .setConnectOverTime(20000)
                .setOperateTimeout(5000);

        // From here on, requests and outgoing data from the four singletons reach this service;
        // onDestroy removes all six registrations again.
        Device.getInstance().addDeviceRequestListener(this);
        Device.getInstance().addDevice2RequestListener(this);
        Device.getInstance().addSend2DeviceListener(this);
        RtkListener.getInstance().addSend2RtkListener(this);
        TsListener.getInstance().addSend2TsListener(this);
        LevelListener.getInstance().addSend2LevelListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY：服务被系统杀死后会被重新创建
        return START_STICKY;
    }

    //    发送消息
    public void sendMessage(String message) {
        // Null and empty strings are only logged, so nothing reaches sendBytes or the link.
        if (message == null || message.isEmpty()) {
            Log.w("sendMessage", getString(Rstring.send_message_is_empty()));
            return;
        }
        // getBytes() with no argument uses the platform default charset, which is UTF-8 on
        // Android.
        byte[] buf = message.getBytes();
        sendBytes(buf);
    }

    public void sendBytes(byte[] buffer) {
        if (buffer == null || buffer.length == 0) {
            Log.w("sendBytes", getString(Rstring.send_message_is_empty()));
            return;
        }
        // A connected flag for either slot is enough, since both slots share this one link; with
        // no flag set, or before TX UUIDs are known, the buffer is dropped without a log.
        if ((Device.getInstance().isDeviceConnected() || Device.getInstance().isDevice2Connected()) && TX_SERVICE_UUID != null && TX_CHARACTERISTIC_UUID != null) {
            // With split on, FastBle cuts the buffer into 509-byte packets, sends each only after
            // the previous one succeeds, and waits 8 ms between them: a 1200-byte buffer goes out
            // as 509, 509 and 182 bytes.
            BleManager.getInstance().write(bleDevice, TX_SERVICE_UUID, TX_CHARACTERISTIC_UUID, buffer, true, true, 8, new BleWriteCallback() {
                @Override
                public void onWriteSuccess(int current, int total, byte[] justWrite) {
                }

                @Override
                public void onWriteFailure(BleException exception) {
                    // A failed write is only logged; the caller is not told and nothing is resent.
                    BCLog.d("onWriteFailure：" + exception.getDescription());
                }
            });
        }
    }

    //    断开连接
    public void disconnect() {
        // disconnectAllDevice closes every BLE link, so both slots are marked disconnected.
        BleManager.getInstance().disconnectAllDevice();

        // Both flags are cleared at once instead of waiting for the onDisConnected callback.
        Device.getInstance().setDeviceConnected(false);
        Device.getInstance().setDevice2Connected(false);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    @Override
    public void onDestroy() {
        // The link is closed while BleManager still exists, and only then is the manager
        // destroyed.
        disconnect();
        BleManager.getInstance().destroy();
        Device.getInstance().removeDeviceRequestListener(this);
        Device.getInstance().removeDevice2RequestListener(this);
        Device.getInstance().removeSend2DeviceListener(this);
        RtkListener.getInstance().removeSend2RtkListener(this);
        TsListener.getInstance().removeSend2TsListener(this);
        LevelListener.getInstance().removeSend2LevelListener(this);

        // Loss is reported only for the slot last selected, because one link serves only one slot
        // at a time.
        if (!isDevice2) {
            Device.getInstance().onDeviceConnectLost();
        } else {
            Device.getInstance().onDevice2ConnectLost();
        }

        //关闭服务
        ServiceUtils.stopService(QxwzSdkService.class);
        // The five services are stopped by class, whether or not they are running.
        ServiceUtils.stopService(SixentsSdkService.class);
        ServiceUtils.stopService(CmccSdkService.class);
        ServiceUtils.stopService(LuoWangSdkService.class);
        ServiceUtils.stopService(NtripService.class);

        // 停止通知
        stopForeground(true);
        // stopForeground(true) also removes the notification built in onCreate.
        super.onDestroy();
    }

    @Override
    public void onDevice2RequestConnect() {
        // The flag is handed to the shared entry point, which reads it once into isDevice2 and
        // clears it.
        device2Request = true;
        onDeviceRequestConnect();
    }

    @Override
    public void onDevice2RequestDisconnect() {
        device2Request = true;
        onDeviceRequestDisconnect();
    }

    @Override
    public void onDevice2RequestSetupChat() {
        // Sets isDevice2 directly rather than through device2Request; since
        // onDeviceRequestSetupChat is empty, switching the slot is this call's only effect.
        isDevice2 = true;
        onDeviceRequestSetupChat();
    }

    /**
     * Which slot the link belongs to: a device-2 request sets it, a primary connect or disconnect
     * request clears it. Connects, disconnects, connection callbacks and received data take that
     * slot's branch until the next such request.
     */
    public boolean isDevice2 = false;

    /**
     * Set by a device-2 entry point for the one request it hands on to the shared entry point.
     */
    private boolean device2Request = false;

    @Override
    @SuppressLint("MissingPermission")
    public void onDeviceRequestConnect() {
        // Reading and clearing the flag here means a later primary request, which never sets
        // device2Request, selects the primary slot again.
        isDevice2 = device2Request;
        device2Request = false;

        // getDefaultAdapter returns null on hardware without Bluetooth, so the request ends with a
        // toast and no callback to Device.
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            ToastUtils.showShort(Rstring.bluetooth_is_not_available());
            return;
        }
        //        一、判断蓝牙是否开启，没有开启，则返回
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            // When Bluetooth is off, the request ends with a slot-specific event instead of a
            // connect attempt, and the existing link is left alone.
            if (!isDevice2) {
                Device.getInstance().onConnectNeedOpenBT();
            } else {
                Device.getInstance().onConnectNeedOpenBT2();
            }
            return;
        }
        else {
            // Any existing link is closed first, since both slots share this single link.
            disconnect();

            //        二、连接蓝牙设备
            if (!isDevice2) {
                // An empty stored MAC ends the request silently: no connect, no failure event.
                if (!"".equals(Device.getInstance().deviceMacAddress)) {
                    ThreadPoolUtil.executeInMain(() -> {
                        BluetoothDevice device = BleManager.getInstance().getBluetoothAdapter().getRemoteDevice(Device.getInstance().deviceMacAddress);
                        // A null name means the adapter knows nothing about this address yet, so
                        // the device is scanned for instead of connected to directly.
                        if (device.getName() == null) {
                            // Scans for up to 30000 ms for a device matching both the stored name
                            // exactly (fuzzy off) and the MAC; if nothing is found, onScanFinished
                            // gets null and reports failure.
                            BleScanner.getInstance().scanAndConnect(null, new String[]{Device.getInstance().deviceBlueName}, Device.getInstance().deviceMacAddress, false, 30000, firstBleGattCallback);
                        } else {
                            // A known device is connected to directly by MAC, without a scan; the
                            // result arrives in the same callback object as the scan path.
                            BleManager.getInstance().connect(Device.getInstance().deviceMacAddress, firstBleGattCallback);
                        }
                    }, 200);
                }
            } else {
                if (!"".equals(Device.getInstance().device2MacAddress)) {
                    // Same as the primary branch, using the device-2 address and name, with the
                    // delay of 200 ms after disconnect().
                    ThreadPoolUtil.executeInMain(() -> {
                        BluetoothDevice device = BleManager.getInstance().getBluetoothAdapter().getRemoteDevice(Device.getInstance().device2MacAddress);
                        if (device.getName() == null) {
                            BleScanner.getInstance().scanAndConnect(null, new String[]{Device.getInstance().device2BlueName}, Device.getInstance().device2MacAddress, false, 30000, firstBleGattCallback);
                        } else {
                            BleManager.getInstance().connect(Device.getInstance().device2MacAddress, firstBleGattCallback);
                        }
                    }, 200);
                }
            }
        }
    }

    @Override
    public void onDeviceRequestDisconnect() {
        // Disconnecting by either slot closes the shared link and clears both connected flags.
        isDevice2 = device2Request;
        device2Request = false;
        disconnect();
    }

    /**
     * Left empty; the primary setup-chat request has no effect here.
     */
    @Override
    public void onDeviceRequestSetupChat() {

    }


    /**
     * All eight send methods funnel into sendMessage or sendBytes, so whichever listener sends,
     * the data goes to the same link.
     */
    @Override
    public void sendString2Device(String content) {
        sendMessage(content);
    }

    @Override
    public void sendBytes2Device(byte[] bytes) {
        sendBytes(bytes);
    }

    @Override
    public void sendString2Rtk(String content) {
        sendMessage(content);
    }

    @Override
    public void sendBytes2Rtk(byte[] bytes) {
        sendBytes(bytes);
    }

    @Override
    public void sendString2Ts(String content) {
        sendMessage(content);
    }

    @Override
    public void sendBytes2Ts(byte[] bytes) {
        sendBytes(bytes);
    }

    @Override
    public void sendString2Level(String content) {
        sendMessage(content);
    }

    @Override
    public void sendBytes2Level(byte[] bytes) {
        sendBytes(bytes);
    }

    /**
     * 第一次蓝牙连接设备的实现类
     */
    public class FirstBleGattCallback extends BleScanAndConnectCallback {

        @Override
        public void onScanStarted(boolean success) {

        }

        @Override
        public void onScanning(BleDevice bleDevice) {

        }

        @Override
        public void onScanFinished(BleDevice scanResult) {
            // The device was not found within the scan time: the connect attempt has failed.
            if (scanResult == null) {
                onConnectFail(null, null);
            }
        }

        @Override
        public void onStartConnect() {

        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {

            // Reports the failure to the slot chosen at request time; the connected flags are not
            // touched here.
            if (!isDevice2) {
                Device.getInstance().onDeviceConnectFailed();
            } else {
                Device.getInstance().onDevice2ConnectFailed();
            }
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            // Stored before anything else, so sendBytes targets the new device once a connected
            // flag is set.
            BleService.this.bleDevice = bleDevice;
            try {
                // Blocks the callback thread for 100 ms before the MTU request.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The MTU request comes before any UUID lookup or subscription, so everything that
            // makes the link usable happens in onMtuChanged. If the request fails, the slot is
            // marked disconnected, the failure reported and the link closed.
            BleManager.getInstance().setMtu(bleDevice, 512, new BleMtuChangedCallback() {
                @Override
                public void onSetMTUFailure(BleException exception) {
                    if (!isDevice2) {
                        Device.getInstance().setDeviceConnected(false);
                        Device.getInstance().onDeviceConnectFailed();
                    } else {
                        Device.getInstance().setDevice2Connected(false);
                        Device.getInstance().onDevice2ConnectFailed();
                    }
                    BleManager.getInstance().disconnectAllDevice();

                    BCLog.d("onSetMTUFailur:e" + exception.getDescription());
                }

                @Override
                public void onMtuChanged(int mtu) {
                    BCLog.d("onMtuChanged:new mtu=" + mtu);
                    // The GATT of the new link is fetched only for the fallback service walk
                    // below.
                    BluetoothGatt bluetoothGatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
                    // Device 2 and an RTK primary use the RTK model table; any other primary type,
                    // level included, goes through the total-station table.
                    if (isDevice2 || Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_RTK)
                    {
                        // The model is picked by the class of the current RTK singleton, so it
                        // must be set before connecting; each branch fills all four UUIDs, for
                        // example XinYueRTK reads from one characteristic and writes to another in
                        // the same service.
                        if (RTK.getInstance() instanceof QxwzLiteRTK || RTK.getInstance() instanceof DasMiniRTK) {
                            RX_SERVICE_UUID = "0000ffe0-0000-1000-8000-00805f9b34fb";
                            RX_CHARACTERISTIC_UUID = "0000ffe4-0000-1000-8000-00805f9b34fb";
                            TX_SERVICE_UUID = "0000ffe5-0000-1000-8000-00805f9b34fb";
                            TX_CHARACTERISTIC_UUID = "0000ffe9-0000-1000-8000-00805f9b34fb";
                        } else if (RTK.getInstance() instanceof XinYueRTK) {
                            RX_SERVICE_UUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
                            RX_CHARACTERISTIC_UUID = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";
                            TX_SERVICE_UUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
                            TX_CHARACTERISTIC_UUID = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";
                        } else if (RTK.getInstance() instanceof AlphaRTK) {
                            RX_SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
                            RX_CHARACTERISTIC_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";
                            TX_SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
                            TX_CHARACTERISTIC_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";
                        } else if (RTK.getInstance() instanceof ShareRTK) {
                            RX_SERVICE_UUID = "0000a002-0000-1000-8000-00805f9b34fb";
                            RX_CHARACTERISTIC_UUID = "0000c306-0000-1000-8000-00805f9b34fb";
                            TX_SERVICE_UUID = "0000a002-0000-1000-8000-00805f9b34fb";
                            TX_CHARACTERISTIC_UUID = "0000c304-0000-1000-8000-00805f9b34fb";
                        } else {//通用从机蓝牙，手动发起搜索服务
                            RX_SERVICE_UUID = null;
                            RX_CHARACTERISTIC_UUID = null;
                            TX_SERVICE_UUID = null;
                            TX_CHARACTERISTIC_UUID = null;
                        }
                    } else {
                        // These models use one characteristic for both directions, so RX and TX
                        // UUIDs are identical.
                        if (TotalStation.getInstance() instanceof AlphaSimpleInterface || TotalStation.getInstance() instanceof PentaxAlphaInterface) {
                            RX_SERVICE_UUID = "0000ffe0-0000-1000-8000-00805f9b34fb";
                            RX_CHARACTERISTIC_UUID = "0000ffe1-0000-1000-8000-00805f9b34fb";
                            TX_SERVICE_UUID = "0000ffe0-0000-1000-8000-00805f9b34fb";
                            TX_CHARACTERISTIC_UUID = "0000ffe1-0000-1000-8000-00805f9b34fb";
                        } else if (TotalStation.getInstance() instanceof FoifGeoComInterface) {
                            RX_SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
                            RX_CHARACTERISTIC_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";
                            TX_SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
                            TX_CHARACTERISTIC_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";
                        } else if (TotalStation.getInstance() instanceof GeoMaxZt30Interface) {
                            RX_SERVICE_UUID = "0000a002-0000-1000-8000-00805f9b34fb";
                            RX_CHARACTERISTIC_UUID = "0000c306-0000-1000-8000-00805f9b34fb";
                            TX_SERVICE_UUID = "0000a002-0000-1000-8000-00805f9b34fb";
                            TX_CHARACTERISTIC_UUID = "0000c304-0000-1000-8000-00805f9b34fb";
                        } else {
                            // Unknown total-station models, and any other non-RTK type, fall
                            // through to discovery as well.
                            RX_SERVICE_UUID = null;
                            RX_CHARACTERISTIC_UUID = null;
                            TX_SERVICE_UUID = null;
                            TX_CHARACTERISTIC_UUID = null;
                        }
                    }

                    // Discovery runs only when no fixed table matched; UUIDs from a previous
                    // connection were overwritten above, so stale values never skip it.
                    if (RX_SERVICE_UUID == null) {
                        for (int i = 0; i < bluetoothGatt.getServices().size(); i++) {
                            //遍历每个Service
                            BCLog.d("service_uuid" + ":" + "" + bluetoothGatt.getServices().get(i).getUuid().toString());
                            //每个Service有多个Characteristic
                            for (int k = 0; k < bluetoothGatt.getServices().get(i).getCharacteristics().size(); k++) {
                                BCLog.d("Chara_uuid" + ":" + "" + bluetoothGatt.getServices().get(i).getCharacteristics().get(k).getUuid().toString());
                                int property = bluetoothGatt.getServices().get(i).getCharacteristics().get(k).getProperties();
                                // 取第一个同时支持通知和无响应写入的Characteristic
                                if (((property & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) && ((property & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0)) {
                                    BluetoothGattCharacteristic characteristic = bluetoothGatt.getServices().get(i).getCharacteristics().get(k);
                                    RX_SERVICE_UUID = characteristic.getService().getUuid().toString();
                                    RX_CHARACTERISTIC_UUID = characteristic.getUuid().toString();
                                    TX_SERVICE_UUID = characteristic.getService().getUuid().toString();
                                    TX_CHARACTERISTIC_UUID = characteristic.getUuid().toString();
                                    break;
                                }
                            }
                            // The inner break leaves only the characteristic loop; this check
                            // stops the service loop once a match is found.
                            if (RX_SERVICE_UUID != null && RX_CHARACTERISTIC_UUID != null) {
                                break;
                            }
                        }
                    }


                    // Reached when discovery found no suitable characteristic: the link is closed
                    // with a toast, and no connected flag is set or success reported.
                    if (RX_SERVICE_UUID == null || RX_CHARACTERISTIC_UUID == null || TX_SERVICE_UUID == null || TX_CHARACTERISTIC_UUID == null) {
                        ToastUtils.showShort("连接失败，请选择正确的仪器型号");
                        BleManager.getInstance().disconnectAllDevice();
                        return;
                    }
                    try {
                        // Another 100 ms block before subscribing.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Only a total station whose last configured type is the GeoMax ZT30 Pro
                    // subscribes by indication; every other case subscribes by notification.
                    if (Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_TS && TsConfig.getInstance().lastTsType == TotalStationEnum.TOTAL_STATION_GEOMAX_ZT30_PRO) {
                        BleManager.getInstance().indicate(
                                bleDevice,
                                RX_SERVICE_UUID,
                                RX_CHARACTERISTIC_UUID,
                                new BleIndicateCallback() {
                                    @Override
                                    public void onIndicateSuccess() {

                                    }

                                    @Override
                                    public void onIndicateFailure(BleException exception) {
                                        ToastUtils.showShort("读取失败，错误:" + exception.getDescription());
                                    }

                                    @Override
                                    public void onCharacteristicChanged(byte[] data) {
                                        // Raw bytes are posted before routing, so the debug view
                                        // sees each packet as it arrived.
                                        if (Util.isCommDebug) //仅在调试模式下把数据发送到UI显示
                                        {
                                            EventBus.getDefault().post(new DebugMessageEvent(data));
                                        }

                                        // The primary slot routes by device type, and a type
                                        // matching none of the three drops the data; device 2
                                        // always feeds the RTK buffer.
                                        if (!isDevice2) {
                                            if (Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_TS)
                                                TotalStation.getInstance().offerBuffer(data);
                                            else if (Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_RTK)
                                                RTK.getInstance().offerBuffer(data);
                                            else if (Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_LEVEL)
                                                Level.getInstance().offerBuffer(data);
                                        } else {
                                            RTK.getInstance().offerBuffer(data);
                                        }
                                    }
                                }
                        );
                    } else {
                        // Same routing as the indicate branch; only the subscription kind differs.
                        BleManager.getInstance().notify(
                                bleDevice,
                                RX_SERVICE_UUID,
                                RX_CHARACTERISTIC_UUID,
                                new BleNotifyCallback() {

                                    @Override
                                    public void onNotifySuccess() {

                                    }

                                    @Override
                                    public void onNotifyFailure(final BleException exception) {
                                        ToastUtils.showShort("读取失败，错误:" + exception.getDescription());
                                    }

                                    @Override
                                    public void onCharacteristicChanged(byte[] data) {
                                        if (Util.isCommDebug) //仅在调试模式下把数据发送到UI显示
                                        {
                                            EventBus.getDefault().post(new DebugMessageEvent(data));
                                        }

                                        if (!isDevice2) {
                                            if (Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_TS)
                                                TotalStation.getInstance().offerBuffer(data);
                                            else if (Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_RTK)
                                                RTK.getInstance().offerBuffer(data);
                                            else if (Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_LEVEL)
                                                Level.getInstance().offerBuffer(data);
                                        } else {
                                            RTK.getInstance().offerBuffer(data);
                                        }
                                    }

                                });
                    }

                    try {
                        // Success is reported 200 ms after the subscription request, without
                        // waiting for onNotifySuccess or onIndicateSuccess.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ToastUtils.showShort(getString(Rstring.connected_to()) + bleDevice.getName());

                    // Only now is the connected flag set, which is what lets sendBytes write; a
                    // failed subscription only shows a toast and leaves the flag set.
                    if (!isDevice2) {
                        Device.getInstance().setDeviceConnected(true);
                        Device.getInstance().onDeviceConnectSucceed();
                    } else {
                        Device.getInstance().setDevice2Connected(true);
                        Device.getInstance().onDevice2ConnectSucceed();
                    }
                }
            });
        }

        /**
         * 当连接断开时执行
         *
         * @param isActiveDisConnected 是否是主动断开连接
         * @param device               蓝牙设备
         * @param gatt                 gatt
         * @param status               状态
         */
        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {


            // Loss is always reported; an active disconnect also clears the flag, while a passive
            // one leaves it set during the reconnect attempt.
            if (!isDevice2) {
                Device.getInstance().onDeviceConnectLost();
                if (isActiveDisConnected) {//主动断开
                    ToastUtils.showShort(Rstring.disconnect());
                    Device.getInstance().setDeviceConnected(false);
                } else {

                    // After 500 ms a plain connect by MAC is tried with the reconnect callback,
                    // with no scan; an empty stored MAC means no attempt.
                    ThreadPoolUtil.executeInMain(new Runnable() {
                        @Override
                        public void run() {
                            if (!"".equals(Device.getInstance().deviceMacAddress)) {
                                Log.d("reconnectBleGatt", "reconnectBleGattCallback");
                                BleManager.getInstance().connect(Device.getInstance().deviceMacAddress, reconnectBleGattCallback);
                            }
                        }
                    }, 500);

                }
            } else {
                // Mirrors the primary branch for device 2, using the device-2 MAC and flags.
                Device.getInstance().onDevice2ConnectLost();
                if (isActiveDisConnected) {//主动断开
                    ToastUtils.showShort(Rstring.disconnect());
                    Device.getInstance().setDevice2Connected(false);
                } else {

                    ThreadPoolUtil.executeInMain(new Runnable() {
                        @Override
                        public void run() {
                            if (!"".equals(Device.getInstance().device2MacAddress)) {
                                Log.d("reconnectBleGatt", "reconnectBleGattCallback");
                                BleManager.getInstance().connect(Device.getInstance().device2MacAddress, reconnectBleGattCallback);
                            }
                        }
                    }, 500);

                }
            }
        }
    }

    /**
     * 重新连接蓝牙的实现类
     */
    public class ReConnectBleGattCallback extends BleGattCallback {

        @Override
        public void onStartConnect() {

        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {

            // A failed reconnect is reported once; nothing here schedules another attempt, so the
            // slot stays down until a new connect request.
            if (!isDevice2) {
                Device.getInstance().onDeviceConnectFailed();
            } else {
                Device.getInstance().onDevice2ConnectFailed();
            }
        }

        /**
         * The reconnect path makes no MTU request and no UUID lookup. It depends on the four
         * static UUIDs left by an earlier first connection. Once subscribed, the slot is marked
         * connected again and the success reported, as after the first connection.
         */
        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            // Stored so sendBytes targets the reconnected device.
            BleService.this.bleDevice = bleDevice;


            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The UUIDs are null only if no first connection found them, or the last lookup
            // failed; the link is then closed and no success reported.
            if (RX_SERVICE_UUID == null || RX_CHARACTERISTIC_UUID == null || TX_SERVICE_UUID == null || TX_CHARACTERISTIC_UUID == null) {
                ToastUtils.showShort("连接失败，请选择正确的仪器型号");
                BleManager.getInstance().disconnectAllDevice();
                return;
            }

            // Same choice between indication and notification as in the first connection, made
            // from the current device type and total-station config.
            if (Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_TS && TsConfig.getInstance().lastTsType == TotalStationEnum.TOTAL_STATION_GEOMAX_ZT30_PRO) {
                BleManager.getInstance().indicate(
                        bleDevice,
                        RX_SERVICE_UUID,
                        RX_CHARACTERISTIC_UUID,
                        new BleIndicateCallback() {
                            @Override
                            public void onIndicateSuccess() {

                            }

                            @Override
                            public void onIndicateFailure(BleException exception) {
                                ToastUtils.showShort("读取失败，错误:" + exception.getDescription());
                            }

                            @Override
                            public void onCharacteristicChanged(byte[] data) {
                                if (Util.isCommDebug) //仅在调试模式下把数据发送到UI显示
                                {
                                    EventBus.getDefault().post(new DebugMessageEvent(data));
                                }

                                // Routing mirrors the first connection: by device type for the
                                // primary slot, and always to the RTK buffer for device 2.
                                if (!isDevice2) {
                                    if (Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_TS)
                                        TotalStation.getInstance().offerBuffer(data);
                                    else if (Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_RTK)
                                        RTK.getInstance().offerBuffer(data);
                                    else if (Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_LEVEL)
                                        Level.getInstance().offerBuffer(data);
                                } else {
                                    RTK.getInstance().offerBuffer(data);
                                }
                            }
                        }
                );
            } else {
                // Notification subscription on the reused RX UUIDs for every other device.
                BleManager.getInstance().notify(
                        bleDevice,
                        RX_SERVICE_UUID,
                        RX_CHARACTERISTIC_UUID,
                        new BleNotifyCallback() {

                            @Override
                            public void onNotifySuccess() {

                            }

                            @Override
                            public void onNotifyFailure(final BleException exception) {
                                ToastUtils.showShort("读取失败，错误:" + exception.getDescription());
                            }

                            @Override
                            public void onCharacteristicChanged(byte[] data) {
                                if (Util.isCommDebug) //仅在调试模式下把数据发送到UI显示
                                {
                                    EventBus.getDefault().post(new DebugMessageEvent(data));
                                }

                                // Same routing as the indicate branch above.
                                if (!isDevice2) {
                                    if (Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_TS)
                                        TotalStation.getInstance().offerBuffer(data);
                                    else if (Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_RTK)
                                        RTK.getInstance().offerBuffer(data);
                                    else if (Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_LEVEL)
                                        Level.getInstance().offerBuffer(data);
                                } else {
                                    RTK.getInstance().offerBuffer(data);
                                }
                            }

                        });
            }

            // As on the first connection, the flag is set and success reported without waiting for
            // the subscription result.
            if (!isDevice2) {
                Device.getInstance().setDeviceConnected(true);
                Device.getInstance().onDeviceConnectSucceed();
            } else {
                Device.getInstance().setDevice2Connected(true);
                Device.getInstance().onDevice2ConnectSucceed();
            }
        }

        /**
         * 当连接断开时执行
         *
         * @param isActiveDisConnected 是否是主动断开连接
         * @param device               蓝牙设备
         * @param gatt                 gatt
         * @param status               状态
         */
        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            // A passive loss after a successful reconnect schedules yet another reconnect, so
            // attempts repeat for as long as the link comes back and drops passively.
            if (!isDevice2) {
                Device.getInstance().onDeviceConnectLost();
                if (isActiveDisConnected) {//主动断开
                    Device.getInstance().setDeviceConnected(false);
                    ToastUtils.showShort(Rstring.disconnect());
                } else {

                    // Scheduled through ThreadPoolUtil.execute rather than executeInMain as in the
                    // first callback, again after 500 ms and only with a non-empty MAC.
                    ThreadPoolUtil.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (!"".equals(Device.getInstance().deviceMacAddress)) {
                                Log.d("reconnectBleGatt", "reconnectBleGattCallback2");
                                BleManager.getInstance().connect(Device.getInstance().deviceMacAddress, reconnectBleGattCallback);
                            }
                        }
                    }, 500);
                }
            } else {
                Device.getInstance().onDevice2ConnectLost();
                if (isActiveDisConnected) {//主动断开
                    Device.getInstance().setDevice2Connected(false);
                    ToastUtils.showShort(Rstring.disconnect());
                } else {

                    // Device-2 counterpart, reconnecting to the stored device-2 MAC with this same
                    // callback.
                    ThreadPoolUtil.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (!"".equals(Device.getInstance().device2MacAddress)) {
                                Log.d("reconnectBleGatt","reconnectBleGattCallback2");
                                BleManager.getInstance().connect(Device.getInstance().device2MacAddress, reconnectBleGattCallback);
                            }
                        }
                    }, 500);
                }
            }
        }
    }
}
