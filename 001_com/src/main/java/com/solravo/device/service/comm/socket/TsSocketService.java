/*
 * Runs an Android foreground service that keeps one OkSocket TCP link to the address held in
 * TsConfig and acts as the transport for the Device, RTK, total station and Level layers. The
 * service registers itself with those singletons in onCreate, so their connect, disconnect and
 * send requests all arrive here. Send requests are routed to the shared sendMessage or sendBytes
 * helpers. Incoming packets are routed by Device.deviceType into the matching parser buffer.
 * Connection results go back to Device through the socket adapter callbacks, and onDestroy closes
 * the link, unregisters the service and stops the correction-data services.
 */
package com.solravo.device.service.comm.socket;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;

import com.solravo.coordlib.event.DebugMessageEvent;
import com.solravo.device.Device;
import com.solravo.device.enums.DeviceTypeEnum;
import com.solravo.device.service.ntrip_sdk.CmccSdkService;
import com.solravo.device.service.ntrip_sdk.LuoWangSdkService;
import com.solravo.device.service.ntrip_sdk.NtripService;
import com.solravo.device.service.ntrip_sdk.QxwzSdkService;
import com.solravo.device.service.ntrip_sdk.SixentsSdkService;
import com.solravo.level.Level;
import com.solravo.level.LevelListener;
import com.solravo.rtk.RtkListener;
import com.solravo.rtk.command.RTK;
import com.solravo.totalstation.TotalStation;
import com.solravo.totalstation.TsConfig;
import com.solravo.totalstation.TsListener;
import com.solravo.utils.Util;

import device.Rmipmap;
import device.Rstring;

import org.greenrobot.eventbus.EventBus;

import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

/**
 * Implements all five request and send interfaces, so device, RTK, total station and Level traffic
 * all share the single socket held in manager.
 */
public class TsSocketService extends Service implements  Device.IDeviceRequestListener, Device.ISend2DeviceListener, RtkListener.ISend2RtkListener, TsListener.ISend2TsListener, LevelListener.Send2LevelListener {

    /**
     * Notification id passed to startForeground; ZhdSocketService uses the same value 133.
     */
    public static final int NOTICE_ID = 133;

    /**
     * Null until the first connect(), and replaced by a fresh manager on each later connect(); the
     * send helpers check it for null and isConnect before writing.
     */
    private IConnectionManager manager;
    /**
     * Receiver registered on manager in connect(); a new adapter is created and stored on every
     * connect.
     */
    private SocketActionAdapter socketActionAdapter;

    public TsSocketService() {
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // Builds a launcher intent for the notification; when a top activity exists the intent
        // targets that activity's class, otherwise it carries only the action and launcher
        // category.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        if (ActivityUtils.getTopActivity() != null) {
            intent.setComponent(new ComponentName(this, ActivityUtils.getTopActivity().getClass()));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Request code 5 with FLAG_CANCEL_CURRENT replaces any earlier pending intent with that
        // code; Android 12 and later require a mutability flag, here FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 5, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String CHANNEL_ONE_ID = "fore_service";
        String CHANNEL_ONE_NAME = "前台服务";
        // On Android 8+ a notification must be posted on an existing channel, so the channel is
        // created before the builder uses CHANNEL_ONE_ID.
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ONE_ID)
                .setContentTitle(AppUtils.getAppName())
                .setContentText(getString(Rstring.socket_service_is_running()))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(Rmipmap.icon_wifi())
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true)
                .build();
        // Promotes the service to the foreground with the notification above for as long as it
        // runs.
        startForeground(NOTICE_ID, notification);

        // These five registrations match the five removals in onDestroy, keeping the listener
        // lists from holding a destroyed service.
        Device.getInstance().addDeviceRequestListener(this);
        Device.getInstance().addSend2DeviceListener(this);

        RtkListener.getInstance().addSend2RtkListener(this);
        TsListener.getInstance().addSend2TsListener(this);
        LevelListener.getInstance().addSend2LevelListener(this);
    }

    /**
     * Reads IP and port at call time, so a changed TsConfig takes effect on the next connect.
     * manager.connect() returns before the link is up, and the result arrives only through the
     * adapter callbacks.
     */
    private void connect() {
        ConnectionInfo info = new ConnectionInfo(TsConfig.getInstance().getIp(), TsConfig.getInstance().getPort());

        manager = OkSocket.open(info);

        socketActionAdapter = new SocketActionAdapter() {
            @Override
            public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
                //socket已连接
                ToastUtils.showShort(Rstring.network_connection_successful());
                // The flag is set before onDeviceConnectSucceed, so code reacting to that callback
                // already sees the device as connected.
                Device.getInstance().setDeviceConnected(true);
                Device.getInstance().onDeviceConnectSucceed();
                Log.d("TsSocketService","onSocketConnectionSuccess");
            }

            @Override
            public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
                // The debug copy is posted before routing. Device.deviceType is read for each
                // packet, so a type change redirects later packets, and any type other than TS,
                // RTK or LEVEL drops the bytes.
                super.onSocketReadResponse(info, action, data);
                //接收远端socket返回的数据
                if(Util.isCommDebug){
                    // 通过EventBus发布收到的数据
                    EventBus.getDefault().post(new DebugMessageEvent(data.getBodyBytes()));
                }
                if(Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_TS){
                    TotalStation.getInstance().offerBuffer(data.getBodyBytes());
                }else if(Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_RTK){
                    RTK.getInstance().offerBuffer(data.getBodyBytes());
                }else if(Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_LEVEL){
                    Level.getInstance().offerBuffer(data.getBodyBytes());
                }
            }

            @Override
            public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
                super.onSocketDisconnection(info, action, e);
                // Listeners are told of the loss before the flag is cleared, so inside
                // onDeviceConnectLost the connected flag can still read true.
                Device.getInstance().onDeviceConnectLost();
                Device.getInstance().setDeviceConnected(false);
                Log.d("TsSocketService","onSocketDisconnection:"+e.getMessage());
            }

            @Override
            public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
                super.onSocketConnectionFailed(info, action, e);
                // A failed attempt is reported the same way as a loss, but through
                // onDeviceConnectFailed, and ends with the flag false.
                Device.getInstance().onDeviceConnectFailed();
                Device.getInstance().setDeviceConnected(false);
                Log.d("TsSocketService","onSocketConnectionFailed:"+e.getMessage());
            }
        };

        manager.registerReceiver(socketActionAdapter);
        manager.connect();
    }

    /**
     * Clears the connected flag even when no manager exists. Any onDeviceConnectLost call comes
     * from the adapter's disconnection callback, not from here.
     */
    private void disconnect() {
        if (manager != null) {
            manager.disconnect();
        }
        Device.getInstance().setDeviceConnected(false);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound; other code reaches it only through the
        // listener singletons.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. onCreate then
        // registers again, but no socket opens until a new connect request arrives.
        return START_STICKY;
    }

    @Override
    public void onDeviceRequestConnect() {
        // With an earlier manager, the old link is dropped and connect() runs on a new thread
        // after 500 ms. The caller is never blocked by the wait, and an interrupt only logs before
        // connect still runs.
        if (manager != null) {
            // 先断开旧连接，稍后重新连接
            manager.disconnect();
            new Thread(() -> {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                connect();
            }).start();
        } else {
            // First request: connect() runs directly on the caller's thread.
            connect();
        }
    }

    @Override
    public void onDeviceRequestDisconnect() {
        disconnect();
    }

    @Override
    public void onDeviceRequestSetupChat() {

    }

    /**
     * Messages are dropped without a log when there is no open link. A null or empty string logs a
     * warning; otherwise the string is encoded with the platform default charset.
     */
    public void sendMessage(String message) {
        if (manager != null && manager.isConnect()) {
            if (message != null && !message.isEmpty()) {
                manager.send(message.getBytes());
            } else {
                Log.w("sendMessage", getString(Rstring.send_message_is_empty()));
            }
        }
    }

    /**
     * Only null is rejected here, so a zero-length array is still handed to manager.send.
     */
    public void sendBytes(byte[] bytes) {
        if (manager != null && manager.isConnect()) {
            if (bytes != null) {
                manager.send(bytes);
            } else {
                Log.w("sendBytes", getString(Rstring.send_message_is_empty()));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Disconnects before unregistering, so the flag update and any disconnect callback still
        // reach Device while the service is listed.
        disconnect();
        Device.getInstance().removeDeviceRequestListener(this);
        Device.getInstance().removeSend2DeviceListener(this);

        RtkListener.getInstance().removeSend2RtkListener(this);
        TsListener.getInstance().removeSend2TsListener(this);
        LevelListener.getInstance().removeSend2LevelListener(this);

        // The five correction-data services are stopped together with the socket link.
        ServiceUtils.stopService(QxwzSdkService.class);
        ServiceUtils.stopService(SixentsSdkService.class);
        ServiceUtils.stopService(CmccSdkService.class);
        ServiceUtils.stopService(LuoWangSdkService.class);
        ServiceUtils.stopService(NtripService.class);
        // true removes the foreground notification as the service leaves the foreground.
        stopForeground(true);
        super.onDestroy();
    }


    /**
     * The eight send callbacks below all forward to sendMessage or sendBytes, so each has the same
     * open-link and null checks.
     */
    @Override
    public void sendString2Device(String string) {
        sendMessage(string);
    }

    @Override
    public void sendBytes2Device(byte[] bytes) {
        sendBytes(bytes);
    }


    @Override
    public void sendString2Rtk(String string) {
        sendMessage(string);
    }

    @Override
    public void sendBytes2Rtk(byte[] bytes) {
        sendBytes(bytes);
    }


    @Override
    public void sendString2Ts(String string) {
        sendMessage(string);
    }

    @Override
    public void sendBytes2Ts(byte[] bytes) {
        sendBytes(bytes);
    }


    @Override
    public void sendString2Level(String string) {
        sendMessage(string);
    }

    @Override
    public void sendBytes2Level(byte[] bytes) {
        sendBytes(bytes);
    }
}
