/*
 * Runs an Android foreground service that opens a TCP connection to an NTRIP caster, logs in to a
 * mount point and forwards the correction bytes it receives to the RTK receiver. onCreate stops
 * the sibling correction services and posts the ongoing notification. Every onStartCommand calls
 * startConnect, which tears down any previous connection, takes host and port from either the
 * one-key-fix account on Device or the network settings on Gnss, and opens a new OkSocket
 * connection. One SocketActionAdapter then drives the session: on connect it sends the request
 * built by authentication, status replies decide success or failure, and all other replies are
 * treated as RTCM data. Each step is reported three ways: a toast, a CorsLogMsgEvent on EventBus
 * and a text update on the shared notification.
 */
package com.solravo.device.service.ntrip_sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Base64;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import com.solravo.device.Device;
import com.solravo.device.event.CorsLogMsgEvent;
import com.solravo.device.util.BCLog;
import com.solravo.rtk.command.RTK;
import com.solravo.rtk.command.huace.HuaceRTK;
import com.solravo.rtk.enums.DataLinkModeEnum;
import com.solravo.rtk.enums.NetworkModeEnum;
import com.solravo.rtk.event.RtkCheckBaseMoveEvent;
import com.solravo.rtk.gnss.Gnss;

import device.Rmipmap;
import device.Rstring;

import org.greenrobot.eventbus.EventBus;

import com.xuhao.didi.core.exceptions.ReadException;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.utils.SLog;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

public class NtripService extends BaseNtripSDKService {

    /**
     * Used by startForeground and by every later notify call, so each status update replaces the
     * one ongoing notification instead of adding another.
     */
    public static final int                       NOTICE_ID = 180;
    /**
     * Connection of the current session. Each startConnect replaces it, but an early return in
     * startConnect leaves it pointing at the old, disconnected manager.
     */
    private             IConnectionManager        manager;
    private             NotificationManager       mNotificationManager;
    /**
     * Built once in onCreate and reused, so later notify calls only swap the title or text while
     * keeping the channel, icon and tap intent.
     */
    private             NotificationCompat.Builder mNotificationCompatBuilder;
    /**
     * Kept so the same listener instance can be unregistered before its manager is disconnected or
     * replaced. startConnect creates a new one for each connection.
     */
    private             SocketActionAdapter       socketActionAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stops the other correction-source service classes so they do not run alongside this one.
        ServiceUtils.stopService(QxwzSdkService.class);
        ServiceUtils.stopService(SixentsSdkService.class);
        ServiceUtils.stopService(CmccSdkService.class);
        ServiceUtils.stopService(LuoWangSdkService.class);
        // Tapping the notification relaunches the app as the launcher would. When a top activity
        // exists, the intent targets its class so the current screen comes back.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        if (ActivityUtils.getTopActivity() != null) {//动态获取栈顶activity
            intent.setComponent(new ComponentName(this, ActivityUtils.getTopActivity().getClass()));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // FLAG_IMMUTABLE is required for PendingIntents on current Android releases.
        // FLAG_UPDATE_CURRENT reuses the intent with request code 5 but refreshes its contents.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 5, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String title;
        // The title reflects the data link at creation time. startConnect recomputes it when it
        // replaces a connection, because the link may have changed in between.
        if (Gnss.getInstance().getDevice().getCurDataLink() == DataLinkModeEnum.ONE_KEY_FIX) {
            //一键固定-差分服务
            title = getString(Rstring.one_key_fix_service());
        } else {
            //手机网络-差分服务
            title = getString(Rstring.phone_network_diff_service());
        }
        // The channel id must match the id passed to the builder below, or the notification has no
        // channel to post to.
        NotificationChannel notificationChannel = new NotificationChannel("fore_service", title, NotificationManager.IMPORTANCE_HIGH);
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        mNotificationCompatBuilder = new NotificationCompat.Builder(this, "fore_service")
                .setContentTitle(title)
                .setContentText(getString(Rstring.initialize()))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(Rmipmap.cors_phone_diff())
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true);

        // A service started as foreground must call startForeground promptly. This call binds
        // NOTICE_ID to the notification that later updates rewrite.
        Notification notification = mNotificationCompatBuilder.build();
        startForeground(NOTICE_ID, notification);


        // Turns on OkSocket's own debug logging.
        SLog.setIsDebug(true);

    }

    /**
     * Each call builds a fresh session. Every early return happens before OkSocket.open, so those
     * paths open no socket and leave isInitialized unchanged.
     */
    private void startConnect() {
        if (RTK.getInstance() instanceof HuaceRTK) {
        }

        EventBus.getDefault().post(new CorsLogMsgEvent("NtripService-onStartCommand-startConnect"));
        BCLog.d("startConnect");

        // Null only on the early-return paths. Every path that reaches OkSocket.open has set it.
        ConnectionInfo info = null;
        // Reset first so that callbacks of the new session start out unauthorized.
        isAuthorized = false;
        if (null != manager) {
            // The callbacks act on the manager field, not on the connection that raised them.
            // Without this, a late callback from the old session could tear down the new one.
            if (null != socketActionAdapter) manager.unRegisterReceiver(socketActionAdapter); // 解除注册
            manager.disconnect();
            EventBus.getDefault().post(new CorsLogMsgEvent("NtripService-onStartCommand-startConnect-disconnectOld"));
            try {
                // Gives the old socket a moment to close before the new one opens. An interrupt
                // only cuts the pause short.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            String title;
            if (Gnss.getInstance().getDevice().getCurDataLink() == DataLinkModeEnum.ONE_KEY_FIX) {
                //一键固定-差分服务
                title = getString(Rstring.one_key_fix_service());
            } else {
                //手机网络-差分服务
                title = getString(Rstring.phone_network_diff_service());
            }
            // Reconnects may follow a data-link change, so the title is refreshed here. The first
            // connection already got its title in onCreate.
            mNotificationManager.notify(NOTICE_ID, mNotificationCompatBuilder
                    .setContentTitle(title)
                    .build());
        }
        if (Gnss.getInstance().getDevice().getCurDataLink() == DataLinkModeEnum.ONE_KEY_FIX) {
            //一键固定
            if (!Device.getInstance().oneKeyFixValid) {
                ToastUtils.showShort(Rstring.one_key_fix_invalid());
                EventBus.getDefault().post(new CorsLogMsgEvent(getString(Rstring.one_key_fix_invalid())));
                return;
            } else {
                int port;
                // The account holds one port per frame. WGS84 has its own port, and every other
                // frame, including CGCS2000DF, uses the CGCS2000 port.
                switch (Gnss.getInstance().getNetwork().getCoordinateFrame()) {
                    case WGS84:
                        port = Device.getInstance().oneKeyFixPortWGS84;
                        break;
                    case CGCS2000DF:
                    default:
                        port = Device.getInstance().oneKeyFixPortCGCS2000;
                        break;
                }
                // An empty host or a zero port means the account data is incomplete. The message
                // shows user, ip and port so the gap is visible, and no connection is made.
                if (StringUtils.isEmpty(Device.getInstance().oneKeyFixIp) || port == 0) {
                    ToastUtils.showShort(getString(Rstring.one_click_fixed_service_exception()) + "：userName=" + Device.getInstance().oneKeyFixUserName
                            + ",ip=" + Device.getInstance().oneKeyFixIp + ",port=" + port);
                    EventBus.getDefault().post(new CorsLogMsgEvent(getString(Rstring.one_click_fixed_service_exception()) + "：userName=" + Device.getInstance().oneKeyFixUserName
                            + ",ip=" + Device.getInstance().oneKeyFixIp + ",port=" + port));
                    return;
                }
                info = new ConnectionInfo(Device.getInstance().oneKeyFixIp, port);

                EventBus.getDefault().post(new CorsLogMsgEvent("启动Ntrip OneKeyFix差分服务认证"));
            }

        } else {
            int port;
            // In NTRIP mode, the listed providers get a fixed port chosen by coordinate frame, and
            // the stored port is ignored. Any other provider or network mode uses the stored port.
            // The same frame can map to different ports: ITRF2008 gives 8001 in the first two
            // cases and 8003 in the fourth.
            if (Gnss.getInstance().getNetwork().getMode() == NetworkModeEnum.NTRIP) {
                switch (Gnss.getInstance().getNetwork().getNtripCorsProvider()) {
                    case HUACE:
                        // Only WGS84 has its own port here. CGCS2000DF and every other frame take
                        // the default 8001.
                        switch (Gnss.getInstance().getNetwork().getCoordinateFrame()) {
                            case WGS84:
                                port = 8002;
                                break;
                            case ITRF2008:
                            default:
                                port = 8001;
                                break;
                        }
                        break;
                    case KPL:
                    case QIANXUN:
                        // Two providers share this table, which has three distinct ports.
                        switch (Gnss.getInstance().getNetwork().getCoordinateFrame()) {
                            case WGS84:
                                port = 8002;
                                break;
                            case ITRF2008:
                                port = 8001;
                                break;
                            case CGCS2000DF:
                            default:
                                port = 8003;
                                break;
                        }
                        break;
                    case CMCC:
                        // Here the default 8001 covers only frames that are not listed.
                        switch (Gnss.getInstance().getNetwork().getCoordinateFrame()) {
                            case WGS84:
                                port = 8002;
                                break;
                            case ITRF2008:
                                port = 8003;
                                break;
                            case CGCS2000DF:
                                port = 8004;
                                break;
                            default:
                                port = 8001;
                                break;
                        }
                        break;
                    case SIXENTS:
                        // ITRF2008 is not listed here, so it shares the default port 8003 with
                        // CGCS2000DF.
                        switch (Gnss.getInstance().getNetwork().getCoordinateFrame()) {
                            case WGS84:
                                port = 8005;
                                break;
                            case CGCS2000DF:
                            default:
                                port = 8003;
                                break;
                        }
                        break;
                    default:
                        port = Gnss.getInstance().getNetwork().getPort();
                        break;
                }
            } else {
                port = Gnss.getInstance().getNetwork().getPort();
            }
            // The host always comes from the network settings, whichever way the port was chosen.
            info = new ConnectionInfo(Gnss.getInstance().getNetwork().getAddr(), port);
            EventBus.getDefault().post(new CorsLogMsgEvent("启动Ntrip Custom差分服务认证"));
        }

        // open only creates the manager. Nothing connects until connect() runs after the adapter
        // is registered, so no early callback is missed.
        manager = OkSocket.open(info);
        OkSocketOptions.Builder builder = new OkSocketOptions.Builder(manager.getOption());
        // Caps each outgoing write packet at 1024 bytes.
        builder.setWritePackageBytes(1024);
        manager.option(builder.build());

        // Every callback reads the shared fields manager, isAuthorized and the notification
        // builder, so it acts on whichever session is current.
        socketActionAdapter = new SocketActionAdapter() {

            @Override
            public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
                BCLog.d("onSocketConnectionSuccess");
                String tips = getString(Rstring.server_successfully_authenticating());
                ToastUtils.showShort(tips);
                EventBus.getDefault().post(new CorsLogMsgEvent(tips));
                mNotificationManager.notify(NOTICE_ID, mNotificationCompatBuilder
                        .setContentText(tips)
                        .build());
                // A request is sent only for the one-key-fix and phone data links. Under any other
                // link the socket stays open and sends nothing.
                if (Gnss.getInstance().getDevice().getCurDataLink() == DataLinkModeEnum.ONE_KEY_FIX) {
                    //一键固定
                    String json = authentication(Device.getInstance().oneKeyFixUserName,
                            Device.getInstance().oneKeyFixPassword,
                            Device.getInstance().oneKeyFixMountPoint);
                    // The link can drop between the callback and this point, so it is checked
                    // again before sending.
                    if (null != manager && manager.isConnect()) {
                        BCLog.d("send authentication");
                        manager.send(json.getBytes());
                    }
                } else if (Gnss.getInstance().getDevice().getCurDataLink() == DataLinkModeEnum.PHONE) {
                    //Ntrip差分
                    if (StringUtils.isEmpty(Gnss.getInstance().getNetwork().getMountPointUser())
                            || StringUtils.isEmpty(Gnss.getInstance().getNetwork().getMountPointUserPass())
                            || StringUtils.isEmpty(Gnss.getInstance().getNetwork().getMountPoint())) {
                        // Without user, password and mount point, no login can succeed, so the
                        // socket is closed at once. The password is shown masked, or empty when it
                        // is empty.
                        String errorMsg = "Ntrip服务异常：userName="
                                + Gnss.getInstance().getNetwork().getMountPointUser() + ",password="
                                + (StringUtils.isEmpty(Gnss.getInstance().getNetwork().getMountPointUserPass()) ? "" : "******") + ",mountPoint="
                                + Gnss.getInstance().getNetwork().getMountPoint();
                        ToastUtils.showShort(errorMsg);
                        EventBus.getDefault().post(new CorsLogMsgEvent(errorMsg));
                        // Only disconnects here. Unlike the other failure paths, the adapter stays
                        // registered.
                        manager.disconnect();
                        return;
                    }
                    String json = authentication(Gnss.getInstance().getNetwork().getMountPointUser(),
                            Gnss.getInstance().getNetwork().getMountPointUserPass(),
                            Gnss.getInstance().getNetwork().getMountPoint());
                    if (null != manager && manager.isConnect()) {
                        BCLog.d("send authentication");
                        manager.send(json.getBytes());
                    }
                }
            }

            @Override
            public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
                super.onSocketReadResponse(info, action, data);
                // Every packet is decoded as a string and matched by prefix. A status line is
                // recognised whenever it arrives, and anything that does not match is taken as
                // correction data.
                String responseStr = new String(data.getBodyBytes());
                // ICY 200 OK is the NTRIP version 1 success reply. From here on the socket carries
                // the correction stream.
                if (responseStr.startsWith("ICY 200 OK")) {
                    BCLog.d("ReadResponse:responseStr=" + responseStr);
                    isAuthorized = true;
                    String tips = getString(Rstring.server_successfully_connected());
                    BCLog.d(tips);
                    ToastUtils.showShort(tips);
                    EventBus.getDefault().post(new CorsLogMsgEvent(tips));
                    mNotificationManager.notify(NOTICE_ID, mNotificationCompatBuilder
                            .setContentText(tips)
                            .build());
                    EventBus.getDefault().post(new RtkCheckBaseMoveEvent(false));
                } else if (responseStr.startsWith("HTTP 401 Unauthorized")
                        || responseStr.startsWith("HTTP/1.0 401 Unauthorized")
                        || responseStr.startsWith("HTTP/1.1 401 Unauthorized")
                        || responseStr.startsWith("HTTP/1.2 401 Unauthorized")
                        || responseStr.startsWith("HTTP/2.0 401 Unauthorized")) {
                    // A 401 status under any of the listed HTTP versions counts as a rejected user
                    // name or password.
                    BCLog.d("ReadResponse:responseStr=" + responseStr);
                    //用户名或密码错误。
                    isAuthorized = false;
                    String tips = "";
                    // For one-key-fix, the message depends on whether the account is still flagged
                    // valid. An invalid account gets the generic invalid message instead of a
                    // password error.
                    if (Gnss.getInstance().getDevice().getCurDataLink() == DataLinkModeEnum.ONE_KEY_FIX) {
                        //一键固定
                        if (Device.getInstance().oneKeyFixValid) {
                            tips = getString(Rstring.one_click_fixed_account_password_error()) + ":"
                                    + Device.getInstance().oneKeyFixUserName;
                        } else {
                            tips = getString(Rstring.one_key_fix_invalid());
                        }
                    } else {
                        tips = getString(Rstring.cors_account_password_incorrect()) + "："
                                + Gnss.getInstance().getNetwork().getMountPointUser();
                    }
                    BCLog.d(tips);
                    ToastUtils.showShort(tips);
                    EventBus.getDefault().post(new CorsLogMsgEvent(tips));
                    mNotificationManager.notify(NOTICE_ID, mNotificationCompatBuilder
                            .setContentText(tips).build());
                    // Unregistering before the disconnect keeps this adapter from also handling
                    // the disconnect it causes.
                    if (null != manager) {
                        if (null != socketActionAdapter)
                            manager.unRegisterReceiver(socketActionAdapter); // 解除注册
                        manager.disconnect();
                    }
                } else if (responseStr.startsWith("SOURCETABLE 200 OK")) {
                    // A caster answers with its source table instead of a stream when the
                    // requested mount point does not exist, so this reply is reported as a mount
                    // point error.
                    BCLog.d("ReadResponse:responseStr=" + responseStr);
                    //接入点错误。
                    isAuthorized = false;
                    String tips;
                    if (Gnss.getInstance().getDevice().getCurDataLink() == DataLinkModeEnum.ONE_KEY_FIX) {
                        //一键固定
                        if (Device.getInstance().oneKeyFixValid) {
                            tips = getString(Rstring.one_click_fixed_access_point_mount_point_error()) + "："
                                    + "userName=" + Device.getInstance().oneKeyFixUserName + ",mountPoint=" + Device.getInstance().oneKeyFixMountPoint;
                        } else {
                            tips = getString(Rstring.one_key_fix_invalid());
                        }
                    } else {
                        tips = getString(Rstring.access_point_error()) + "："
                                + Gnss.getInstance().getNetwork().getMountPoint();
                    }
                    BCLog.d(tips);
                    ToastUtils.showShort(tips);
                    EventBus.getDefault().post(new CorsLogMsgEvent(tips));
                    mNotificationManager.notify(NOTICE_ID, mNotificationCompatBuilder
                            .setContentText(tips).build());
                    if (null != manager) {
                        if (null != socketActionAdapter)
                            manager.unRegisterReceiver(socketActionAdapter); // 解除注册
                        manager.disconnect();
                    }
                } else {
                    if (data.getBodyBytes() == null) return;
                    BCLog.d("ReadResponse:length=" + data.getBodyBytes().length);

                    // The parser is optional. The raw bytes are queued for the RTK receiver either
                    // way.
                    if (mRTCMParser != null)
                        mRTCMParser.parseRTCM(data.getBodyBytes());
                    RTK.getInstance().addSendDiffBytes(data.getBodyBytes());

                }
            }

            @Override
            public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
                super.onSocketDisconnection(info, action, e);
                BCLog.d("onSocketDisconnection");
                // Only one disconnect case is reported: the session is still unauthorized, and a
                // ReadException message starts with the NullPointerException class name. That case
                // is taken as the caster closing on a wrong or expired account. Every other
                // disconnect is only logged, and no retry starts here.
                if (isAuthorized == false
                        && ((e instanceof ReadException
                        && e.getMessage() != null
                        && e.getMessage().startsWith("java.lang.NullPointerException")))
                ) {
                    //未认证时读取异常断开，按账号错误或过期处理
                    String tips;
                    if (Gnss.getInstance().getDevice().getCurDataLink() == DataLinkModeEnum.ONE_KEY_FIX) {
                        //一键固定
                        if (Device.getInstance().oneKeyFixValid) {
                            tips = getString(Rstring.one_click_fixed_account_error_expired()) + "："
                                    + Device.getInstance().oneKeyFixUserName;
                        } else {
                            tips = getString(Rstring.one_key_fix_invalid());
                        }
                    } else {
                        tips = getString(Rstring.account_incorrect_expired()) + "："
                                + Gnss.getInstance().getNetwork().getMountPointUser();
                    }
                    BCLog.d(tips);
                    ToastUtils.showShort(tips);
                    EventBus.getDefault().post(new CorsLogMsgEvent(tips));
                    mNotificationManager.notify(NOTICE_ID, mNotificationCompatBuilder
                            .setContentText(tips).build());
                    if (null != manager) {
                        if (null != socketActionAdapter)
                            manager.unRegisterReceiver(socketActionAdapter); // 解除注册
                        manager.disconnect();
                    }

                }

            }

            @Override
            public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
                super.onSocketConnectionFailed(info, action, e);
                // Cleared again because a failure can also follow a reconnect.
                isAuthorized = false;
                BCLog.d("onSocketConnectionFailed");

                //服务器连接失败
                String tips;
                if (Gnss.getInstance().getDevice().getCurDataLink() == DataLinkModeEnum.ONE_KEY_FIX) {
                    //一键固定
                    if (Device.getInstance().oneKeyFixValid) {
                        tips = getString(Rstring.one_click_fixed_server_connection_failed()) + "："
                                + Device.getInstance().oneKeyFixUserName;
                    } else {
                        tips = getString(Rstring.one_key_fix_invalid());
                    }
                } else {
                    // The port comes from the ConnectionInfo of the failed attempt, so it shows
                    // the port actually tried, including a fixed provider port.
                    tips = getString(Rstring.cors_server_fails_connected()) + "："
                            + Gnss.getInstance().getNetwork().getAddr() + ","
                            + info.getPort();
                }
                ToastUtils.showShort(tips);
                EventBus.getDefault().post(new CorsLogMsgEvent(tips));
                mNotificationManager.notify(NOTICE_ID, mNotificationCompatBuilder
                        .setContentText(tips).build());
                if (null != manager) {
                    if (null != socketActionAdapter)
                        manager.unRegisterReceiver(socketActionAdapter); // 解除注册
                    manager.disconnect();
                }
            }

        };
        manager.registerReceiver(socketActionAdapter);
        manager.connect();
        // Set once a connect attempt has been started, not when it succeeds.
        isInitialized = true;
    }


    /**
     * Builds an NTRIP version 1 request: a GET of the mount point with Basic authorization.
     * Example: user u, password p and mount point M give GET /M HTTP/1.0, then the agent, accept
     * and connection headers, then Authorization: Basic dTpw, then two CRLFs.
     */
    private String authentication(String userName, String password, String mountPoint) {
        return "GET /" + mountPoint + " HTTP/1.0\r\n"
                + "User-Agent: NTRIP GNSSInternetRadio/1.4.11\r\n"
                + "Accept: */*\r\n" + "Connection: close\r\n"
                + "Authorization: Basic " + getUserBase64(userName, password)
                + "\r\n";
    }

    // CRLF 编码结果末尾带 \r\n，与请求末尾的 \r\n 一起结束请求头
    private String getUserBase64(String name, String password) {
        // Joins name and password with a colon, as Basic authorization expects. A null name or
        // password is appended as the text null.
        StringBuilder credentials = new StringBuilder();
        credentials.append(name).append(":").append(password);
        return new String(Base64.encode(credentials.toString().getBytes(),
                Base64.CRLF));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: binding returns no interface.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Every start command, including a repeated startService call, replaces the current
        // connection with a new one.
        startConnect();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the ongoing notification.
        stopForeground(true);

        super.onDestroy();

        // Unregistering before the disconnect keeps callbacks from posting failure messages while
        // the service shuts down.
        if (manager != null) {
            BCLog.d("onDestroy");
            if (null != socketActionAdapter) manager.unRegisterReceiver(socketActionAdapter); // 解除注册
            manager.disconnect();
        }

    }

    @Override
    public void sendGGA(String gga) {
        // Each sentence is sent upstream with CRLF appended. While no connection is up, the
        // sentence is dropped and only logged; it is not queued for later.
        if (manager != null && manager.isConnect()) {
            manager.send((gga + "\r\n").getBytes());
        } else {
            BCLog.d("SendGGA:异常 manager disConnect:" + gga);
        }
    }
}
