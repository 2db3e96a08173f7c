/*
 * Runs a foreground Android service that owns one Bluetooth serial link through
 * BluetoothChatService and bridges it to the app's instrument singletons. Connect and disconnect
 * requests arrive through Device listener callbacks. These pick the primary or second device slot,
 * tear down any existing link, and connect to the stored MAC address with a UUID chosen by device
 * type. Bytes read from the link come back through MyHandler and are routed to TotalStation, RTK
 * or Level by Device's current type, or always to RTK when the second slot is active. Outgoing
 * strings and bytes from all four send-listener interfaces funnel into sendMessage and sendBytes.
 * The shared isDevice2 flag decides which slot's connected flag and callbacks are updated, so it
 * must be set before connecting.
 */
package com.solravo.device.service.comm.spp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;

import com.solravo.coordlib.event.DebugMessageEvent;
import com.solravo.device.Device;
import com.solravo.device.enums.DeviceTypeEnum;
import com.solravo.level.Level;
import com.solravo.level.LevelListener;
import com.solravo.rtk.RtkListener;
import com.solravo.rtk.command.RTK;
import com.solravo.rtk.util.RtkUtil;
import com.solravo.totalstation.TotalStation;
import com.solravo.totalstation.TsConfig;
import com.solravo.totalstation.TsListener;
import com.solravo.totalstation.enums.TotalStationEnum;
import com.solravo.utils.Util;
import com.hjq.permissions.XXPermissions;

import device.Rmipmap;
import device.Rstring;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with all six listener registries in onCreate and removed in onDestroy, so its
 * callbacks run only between those two.
 */
public class BTService extends Service implements Device.IDeviceRequestListener,
        Device.IDevice2RequestListener,
        Device.ISend2DeviceListener,
        RtkListener.ISend2RtkListener,
        TsListener.ISend2TsListener,
        LevelListener.Send2LevelListener {
    //RFCOMM Protocol
    private static final UUID MY_UUID_SECURE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final UUID MY_UUID_INSECURE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Used instead of MY_UUID_SECURE only when the device type is total station and the last
     * configured station type is TOTAL_STATION_FOCUS; see connectDevice.
     */
    private static final UUID FOCUS_UUID_SECURE = UUID.fromString("00001000-0000-1000-8000-00805F9B34FB");
    /**
     * Chooses which of Device's two connection states gets the connect and lost callbacks. A
     * device-2 request sets it, a primary connect or disconnect request clears it.
     */
    public boolean isDevice2 = false;
    /**
     * Set by a device-2 entry point for the one request it hands on to the shared entry point.
     */
    private boolean device2Request = false;
    /**
     * Member object for the chat services
     */
    private BluetoothChatService mChatService = null;
    /**
     * The Handler that gets information back from the BluetoothChatService
     */
    private MyHandler myHandler;

    /**
     * Id of the foreground notification posted in onCreate.
     */
    public static final int NOTICE_ID = 177;

    public MyBinder myBinder = new MyBinder();

    /**
     * Returns the service instance itself, so a bound client can call connectDevice, sendBytes and
     * the rest directly.
     */
    public class MyBinder extends Binder {
        public BTService getService() {
            return BTService.this;
        }
    }

    //To bind the service.
    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //Foreground Service Starts.
        Intent backIntent = new Intent(Intent.ACTION_MAIN);
        backIntent.setAction(Intent.ACTION_MAIN);
        backIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // With no activity in front, the intent keeps only the launcher action and category and
        // names no component.
        if (ActivityUtils.getTopActivity() != null)
            backIntent.setComponent(new ComponentName(this, ActivityUtils.getTopActivity().getClass()));
        backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // FLAG_UPDATE_CURRENT updates an existing PendingIntent with the same request code, so
        // tapping the notification follows the latest top activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 5, backIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The channel must exist before a notification can be posted on it; creating one that
        // already exists again has no effect.
        NotificationChannel notificationChannel = new NotificationChannel("fore_service", "前台服务", NotificationManager.IMPORTANCE_HIGH);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannel(notificationChannel);
        }
        Notification notification = new NotificationCompat.Builder(this, "fore_service")
                .setContentTitle(AppUtils.getAppName())
                .setContentText(getString(Rstring.bluetooth_service_is_running()))/*设置通知内容*/
                .setWhen(System.currentTimeMillis()) // 设置通知时间
                .setSmallIcon(Rmipmap.icon_bluetooth())// 设置小图标
                .setContentIntent(pendingIntent)/*点击事件*/
                .setOnlyAlertOnce(true)
                .build();
        // This runs before the permission check, so the notification is posted even when stopSelf
        // follows.
        startForeground(NOTICE_ID, notification);

        /*蓝牙连接权限检查*/
        if (!XXPermissions.isGranted(this, Manifest.permission.BLUETOOTH_CONNECT)) {
            // Without BLUETOOTH_CONNECT the service stops itself, but the listener registration
            // below still runs for this instance.
            stopSelf();
        } else {
            // If Bluetooth is missing or off here, no chat service exists yet; a later connect or
            // setup-chat request creates it through setupChat.
            if (BluetoothAdapter.getDefaultAdapter() != null) {
                if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    setupChat();
                }
            }
        }
        Device.getInstance().addDeviceRequestListener(this);
        Device.getInstance().addDevice2RequestListener(this);
        Device.getInstance().addSend2DeviceListener(this);
        RtkListener.getInstance().addSend2RtkListener(this);
        TsListener.getInstance().addSend2TsListener(this);
        LevelListener.getInstance().addSend2LevelListener(this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY has the system recreate the service after killing it; the intent is not
        // read, so a null intent on restart is harmless.
        return START_STICKY;
    }

    /**
     * Idempotent: the handler and chat service are each created once. disconnectBluetooth stops
     * mChatService but keeps the reference, so later calls reuse the stopped service and start()
     * with MY_UUID_SECURE runs only on first creation.
     */
    public void setupChat() {
        if (myHandler == null) {
            myHandler = new MyHandler();
        }
        // Initialize the BluetoothChatService to perform bluetooth connections
        if (mChatService == null) {
            mChatService = new BluetoothChatService(myHandler);
            mChatService.start(MY_UUID_SECURE);
        }
    }

    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // state change, nothing to do
                    break;
                case 2: // data read
                    byte[] readBuf = (byte[]) msg.obj;
                    // keep only the valid bytes in the buffer
                    byte[] subRead = RtkUtil.subBytes(readBuf, 0, msg.arg1);
                    if (Util.isCommDebug) {
                        EventBus.getDefault().post(new DebugMessageEvent(subRead));
                    }
                    // For the primary slot, data goes to the instrument matching Device's type.
                    // Any other type drops the data.
                    if (!isDevice2) {
                        if (Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_TS) {
                            TotalStation.getInstance().offerBuffer(subRead);
                        } else if (Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_RTK) {
                            RTK.getInstance().offerBuffer(subRead);
                        } else if (Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_LEVEL) {
                            Level.getInstance().offerBuffer(subRead);
                        }
                    } else {
                        // The second slot always feeds RTK, whatever deviceType says.
                        RTK.getInstance().offerBuffer(subRead);
                    }
                    break;
                case 4: // connected device name
                    String connectedDeviceName = msg.getData().getString("device_name");
                    ToastUtils.showShort(getString(Rstring.connected_to()) + connectedDeviceName);
                    if (!isDevice2) {
                        // The flag is set before the callback, so listeners that query the
                        // connected state inside onDeviceConnectSucceed already see true.
                        Device.getInstance().setDeviceConnected(true);
                        Device.getInstance().onDeviceConnectSucceed();
                    } else {
                        Device.getInstance().setDevice2Connected(true);
                        Device.getInstance().onDevice2ConnectSucceed();
                    }
                    break;
                case 5: // toast
                    ToastUtils.showShort(msg.getData().getString("toast"));
                    break;
                case 6: // connection lost
                    if (!isDevice2) {
                        // As with connect, the flag is cleared before the lost callback fires, for
                        // the slot chosen by isDevice2.
                        Device.getInstance().setDeviceConnected(false);
                        Device.getInstance().onDeviceConnectLost();
                    } else {
                        Device.getInstance().setDevice2Connected(false);
                        Device.getInstance().onDevice2ConnectLost();
                    }
                    break;
            }
        }
    }

    /**
     * Does nothing if setupChat has never created the chat service, or if the device type is none
     * of TS, RTK or LEVEL. isDevice2 is passed along with the chosen UUID, so it must already be
     * set.
     */
    public void connectDevice(String address) {
        // Get the BluetoothDevice object
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        if (mChatService != null) {
            if (Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_TS) {
                if (TsConfig.getInstance().lastTsType == TotalStationEnum.TOTAL_STATION_FOCUS) {
                    mChatService.connect(device, FOCUS_UUID_SECURE, isDevice2);
                } else {
                    mChatService.connect(device, MY_UUID_SECURE, isDevice2);
                }
            } else if (Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_RTK) {
                mChatService.connect(device, MY_UUID_SECURE, isDevice2);
            } else if (Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_LEVEL) {
                mChatService.connect(device, MY_UUID_SECURE, isDevice2);
            }
        }

    }

    @Override
    public void onDestroy() {
        // Disconnecting first clears the current slot's connected flag. Then all listeners are
        // detached, and only the slot chosen by isDevice2 receives a lost callback.
        disconnectBluetooth();
        Device.getInstance().removeDeviceRequestListener(this);
        Device.getInstance().removeDevice2RequestListener(this);
        Device.getInstance().removeSend2DeviceListener(this);
        RtkListener.getInstance().removeSend2RtkListener(this);
        TsListener.getInstance().removeSend2TsListener(this);
        LevelListener.getInstance().removeSend2LevelListener(this);
        if (!isDevice2) {
            Device.getInstance().onDeviceConnectLost();
        } else {
            Device.getInstance().onDevice2ConnectLost();
        }
        stopForeground(true);
        super.onDestroy();
        // Stop the Bluetooth services
        if (mChatService != null) {
            mChatService.stop();
        }
    }

    /**
     * Clears only the current slot's connected flag and fires no lost callback; callers that need
     * listeners notified must do so themselves.
     */
    public void disconnectBluetooth() {
        // Stop the Bluetooth services
        if (mChatService != null) {
            mChatService.stop();
        }
        if (!isDevice2) {
            Device.getInstance().setDeviceConnected(false);
        } else {
            Device.getInstance().setDevice2Connected(false);
        }
    }

    @Override
    public void onDeviceRequestConnect() {
        // device2Request is consumed at once. A direct primary request then sees false and
        // switches isDevice2 back to the primary slot.
        isDevice2 = device2Request;
        device2Request = false;
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            ToastUtils.showShort(Rstring.bluetooth_is_not_available());
            return;
        }
        // If BT is not on, request that it be enabled.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            if (!isDevice2) {
                Device.getInstance().onConnectNeedOpenBT();
            } else {
                Device.getInstance().onConnectNeedOpenBT2();
            }
        } else {
            // The existing link is stopped before connecting. setupChat only builds the service if
            // none exists, so the stopped one is reused for the new connect.
            disconnectBluetooth();
            setupChat();
            if (!isDevice2) {
                // An empty stored address skips the connect attempt, leaving the link stopped.
                if (!"".equals(Device.getInstance().deviceMacAddress)) {
                    connectDevice(Device.getInstance().deviceMacAddress);
                }
            } else {
                if (!"".equals(Device.getInstance().device2MacAddress)) {
                    connectDevice(Device.getInstance().device2MacAddress);
                }
            }
        }
    }

    @Override
    public void onDeviceRequestDisconnect() {
        isDevice2 = device2Request;
        device2Request = false;
        disconnectBluetooth();
    }

    @Override
    public void onDeviceRequestSetupChat() {
        setupChat();
    }

    @Override
    public void onDevice2RequestConnect() {
        // Marks this single pass through the shared connect path as a second-slot request.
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
        // Sets isDevice2 directly rather than through device2Request. It stays true until a
        // primary connect or disconnect request clears it.
        isDevice2 = true;
        onDeviceRequestSetupChat();
    }

    public void sendMessage(String message) {
        // state 3: connected
        if (mChatService != null && mChatService.getState() == 3) {
            // Check that there's actually something to send
            if (message != null && !message.isEmpty()) {
                // String.getBytes() with no argument encodes with the platform default charset.
                byte[] send = message.getBytes();
                // Get the message bytes and tell the BluetoothChatService to write
                mChatService.write(send);
            }
        } else {
            ToastUtils.showShort(Rstring.no_instrument_connected());
        }
    }

    public void sendBytes(byte[] bytes) {
        // state 3: connected
        if (mChatService != null && mChatService.getState() == 3) {
            // Check that there's actually something to send
            if (bytes.length > 0) {
                if (!Device.getInstance().isDeviceConnected() && !Device.getInstance().isDevice2Connected()) {
                    ToastUtils.showShort(Rstring.no_instrument_connected());
                } else {
                    // Get the message bytes and tell the BluetoothChatService to write
                    mChatService.write(bytes);
                }
            } else {
                Log.d("sendBytes", getString(Rstring.send_message_is_empty()));
            }
        } else {
            ToastUtils.showShort(Rstring.no_instrument_connected());
        }
    }

    @Override
    public void sendString2Device(String content) {
        // All eight send callbacks delegate to sendMessage or sendBytes, so one link carries
        // traffic for whichever instrument is connected.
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
}
