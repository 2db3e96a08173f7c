/*
 * Runs a LuoWang differential-data client as a foreground service that feeds correction data to
 * the receiver. onCreate stops the other correction services, creates the notification channel and
 * goes foreground with an initializing message. onStartCommand builds a fresh client from the
 * device model and serial, first disconnecting any earlier client, and connects it with the
 * current WGS84 position. Client callbacks push received bytes into the inherited RTCM parser and
 * the RTK send queue, and turn status codes into toasts and notification text. sendGGA forwards
 * position sentences only while a client exists, and onDestroy removes the notification and
 * disconnects.
 */
package com.solravo.device.service.ntrip_sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import com.solravo.device.util.BCLog;
import com.solravo.rtk.command.RTK;
import com.solravo.rtk.enums.DataLinkModeEnum;
import com.solravo.rtk.enums.NetworkModeEnum;
import com.solravo.rtk.event.RtkCheckBaseMoveEvent;
import com.solravo.rtk.gnss.Gnss;
import com.solravo.rtk.model.GnssPosition;
import com.sinognss.luowang.client.ConnectOptions;
import com.sinognss.luowang.client.DifferentialDataClientCallback;
import com.sinognss.luowang.client.IDifferentialDataClient;
import com.sinognss.luowang.client.LuoWangeClient;

import device.Rmipmap;
import device.Rstring;

import org.greenrobot.eventbus.EventBus;

public class LuoWangSdkService extends BaseNtripSDKService implements DifferentialDataClientCallback {
    /**
     * One id is shared by startForeground and every later notify call, so status updates replace
     * the same notification instead of adding new ones.
     */
    public static final int NOTICE_ID = 811;
    private NotificationManager mNotificationManager;
    private LuoWangeClient luoWangClient;
    /**
     * Sentinel that none of the handled status codes uses, so the first such status always counts
     * as a change and updates the notification.
     */
    private int lastStatus = -99999;
    /**
     * Bound to the main looper and handed to the client together with this callback object; toasts
     * and notification updates are issued from the callbacks.
     */
    private final Handler callbackHandler = new Handler(Looper.getMainLooper());

    /**
     * Only the compat builder is assigned here; the Android O and later branches below use it, the
     * older-version branches use this one.
     */
    private Notification.Builder mNotificationBuilder;
    private NotificationCompat.Builder mNotificationCompatBuilder;

    @Override
    public void onCreate() {
        BCLog.d("onCreate");
        super.onCreate();
        //开启了后台 Service 后，关闭单个模式的 Service
        ServiceUtils.stopService(NtripService.class);
        ServiceUtils.stopService(SixentsSdkService.class);
        ServiceUtils.stopService(QxwzSdkService.class);
        ServiceUtils.stopService(CmccSdkService.class);

        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Targets the current top activity when there is one, so tapping the notification brings
        // it back; otherwise the intent is just a launcher MAIN intent with no component.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        if (ActivityUtils.getTopActivity() != null) {
            ComponentName cn = new ComponentName(this, ActivityUtils.getTopActivity().getClass());
            intent.setComponent(cn);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Request code 5 with FLAG_UPDATE_CURRENT means a later onCreate reuses the same
        // PendingIntent slot and replaces its intent; FLAG_IMMUTABLE is required for
        // PendingIntents on Android 12 and later.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 5, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The title depends on the current data link: ONE_KEY_FIX gets the one-key-fix name, every
        // other link the LuoWang CORS name; onStartCommand repeats this choice on restart.
        String serviceName;
        if (Gnss.getInstance().getDevice().getCurDataLink() == DataLinkModeEnum.ONE_KEY_FIX) {
            serviceName = getString(Rstring.one_key_fix_service());
        } else {
            serviceName = getString(Rstring.luowang_cors_service());
        }

        String channelId = "fore_service";
        // The channel name is the chosen service name; creating a channel with an id that already
        // exists does not add a second channel, it only updates the existing one.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, serviceName, NotificationManager.IMPORTANCE_HIGH);

        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // setOnlyAlertOnce keeps the many status-text updates from sounding or vibrating again
        // after the first post.
        mNotificationCompatBuilder = new NotificationCompat.Builder(this, channelId)
                // 设置标题
                .setContentTitle(serviceName)
                // 设置描述
                .setContentText(getString(Rstring.initialize()))
                // 设置PendingIntent
                .setContentIntent(contentIntent)
                // 设置通知产生的时间
                .setWhen(System.currentTimeMillis())
                // 设置小图标，该小图标会在手机状态栏显示
                .setSmallIcon(Rmipmap.cors_phone_diff())
                .setOnlyAlertOnce(true);
        Notification notification = mNotificationCompatBuilder.build();
        // startForeground must run soon after the service is started as a foreground service, so
        // it is called at the end of onCreate rather than waiting for the client to connect.
        startForeground(NOTICE_ID, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        BCLog.d("onStartCommand");

        // Restart path: the previous client is disconnected, the thread pauses, and the title is
        // recomputed in case the data link changed since onCreate.
        if (luoWangClient != null) { //如果重新开启就先关闭之前的对象
            BCLog.d("luoWangClient.disconnect");
            luoWangClient.disconnect();
            try {
                // onStartCommand runs on the main thread, so this blocks it for 200 ms between the
                // old disconnect and creating the new client.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            String serviceName;
            if (Gnss.getInstance().getDevice().getCurDataLink() == DataLinkModeEnum.ONE_KEY_FIX) {
                serviceName = getString(Rstring.one_key_fix_service());
            } else {
                serviceName = getString(Rstring.luowang_cors_service());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationManager.notify(NOTICE_ID, mNotificationCompatBuilder.setContentTitle(serviceName).build());
            } else {
                mNotificationManager.notify(NOTICE_ID, mNotificationBuilder.setContentTitle(serviceName).build());
            }

        }

        Log.d("DeviceTypeId", Gnss.getInstance().getDevice().getInfo().getModel() + "," + Gnss.getInstance().getDevice().getInfo().getSerial());

        // A client is built only when the network mode is LUOWANG_SDK and both model and serial
        // are non-empty; otherwise a toast is shown and luoWangClient keeps its earlier, already
        // disconnected, instance or stays null.
        if (Gnss.getInstance().getNetwork().getMode() == NetworkModeEnum.LUOWANG_SDK) {
            if (!StringUtils.isEmpty(Gnss.getInstance().getDevice().getInfo().getModel())
                    && !StringUtils.isEmpty(Gnss.getInstance().getDevice().getInfo().getSerial())) {
                luoWangClient = new LuoWangeClient.Builder(this)
                        .setDeviceType(Gnss.getInstance().getDevice().getInfo().getModel())
                        .setDeviceId(Gnss.getInstance().getDevice().getInfo().getSerial())
                        .setIsSinoReceiver(false)
                        .setAppVersion("V1.0.0")
                        .setCallback(this, callbackHandler)
                        .create();
                // The connect position is whatever the GnssPosition singleton holds right now,
                // taken from its WGS84 latitude, longitude and altitude.
                ConnectOptions connectOptions = new ConnectOptions();
                connectOptions.setLatitude(GnssPosition.getInstance().getWgs84Blh().getLatitude());
                connectOptions.setLongitude(GnssPosition.getInstance().getWgs84Blh().getLongitude());
                connectOptions.setHeight(GnssPosition.getInstance().getWgs84Blh().getAltitude());
                luoWangClient.connect(connectOptions);
            } else {
                ToastUtils.showShort("未读取设备信息，请连接设备重试");
            }
        } else {
            ToastUtils.showShort("连接模式不正确");
        }


        // The restart behaviour is whatever the base class returns.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true removes the foreground notification as well as leaving the foreground
        // state.
        stopForeground(true); //移除通知
        if (luoWangClient != null) {
            luoWangClient.disconnect();
        }
        BCLog.d("luoWangClient.disconnect()");
    }

    @Override
    public void sendGGA(String gga) {
        if (luoWangClient != null) {
            luoWangClient.publishGga(gga);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        BCLog.d("onBind");
        return null;
    }

    @Override
    public void onDifferentialDataReceived(IDifferentialDataClient iDifferentialDataClient, byte[] data) {
        if (data != null) {
            Log.d("onDifferentialDataReceived", "len:" + data.length);
            if (mRTCMParser != null) {
                mRTCMParser.parseRTCM(data);
            }
            RTK.getInstance().addSendDiffBytes(data);
        }
    }

    @Override
    public void onStatusChanged(IDifferentialDataClient iDifferentialDataClient, int oldStatus, int newStatus) {
        Log.d("onStatusChanged", "onStatusChanged oldStatus: " + oldStatus + " newStatus: " + newStatus);

        String tips;
        switch (newStatus) {
            case 0:
                tips = "调用接口成功";
                break;
            case 999:
                tips = "未知状态";
                break;
            case -1:
                tips = "调用接口失败";
                break;
            case -2:
                tips = "无效参数";
                break;
            case -3:
                tips = "无效配置";
                break;
            case -5:
                tips = "未鉴权";
                break;
            case -4:
                tips = "未初始化";
                break;
            case -11:
                tips = "能力已启动";
                break;
            case -10:
                tips = "已鉴权完成";
                break;
            case -9:
                tips = "已初始化";
                break;
            case -8:
                tips = "正在启动能力";
                break;
            case -7:
                tips = "正在鉴权";
                break;
            case -6:
                tips = "能力未启动";
                break;
            case -14:
                tips = "正在查询执行计划";
                break;
            case -216:
                tips = "能力未激活";
                break;
            // isInitialized is set on every 101, but the toast and the
            // RtkCheckBaseMoveEvent(false) post happen only while isAuthorized is still false;
            // after that isAuthorized stays true, so later 101 codes skip them. On that first 101
            // the same toast is shown twice, here and below.
            case 101:
                tips = "能力启动成功";
                isInitialized = true;
                if (!isAuthorized) {
                    ToastUtils.showShort(tips);
                    EventBus.getDefault().post(new RtkCheckBaseMoveEvent(false));
                }
                isAuthorized = true;
                break;
            case 102:
                tips = "能力激活成功";
                break;
            case 201:
                tips = "鉴权成功";
                break;
            case -215:
                tips = "接收机位置超出服务区域";
                break;
            case -402:
                tips = "API返回值异常";
                break;
            case -401:
                tips = "API调用失败";
                break;
            case -1003:
                tips = "SDK已关闭";
                break;
            case -702:
                tips = "DSK校验错误";
                break;
            case -701:
                tips = "无执行计划";
                break;
            case -507:
                tips = "NOSR服务停⽌，请重新启动NOSR能⼒";
                break;
            case -506:
                tips = "服务端内部错误";
                break;
            case -505:
                tips = "SDK内部错误";
                break;
            case -504:
                tips = "文件无法访问";
                break;
            case -503:
                tips = "未找到文件";
                break;
            case -502:
                tips = "存储空间不足";
                break;
            case -501:
                tips = "内存不足";
                break;
            case -314:
                tips = "本地认证失败";
                break;
            case -311:
                tips = "非法的Key";
                break;
            case -305:
                tips = "DSK与DeviceID不匹配";
                break;
            case -301:
                tips = "鉴权失败";
                break;
            case -218:
                tips = "能力已失效";
                break;
            case -217:
                tips = "能力已过期";
                break;
            case -214:
                tips = "能力激活失败";
                break;
            case -213:
                tips = "能力已暂停";
                break;
            case -212:
                tips = "当前设备未包含该能力";
                break;
            case -211:
                tips = "能力系统错误";
                break;
            case -210:
                tips = "能力不可在终端激活";
                break;
            case -209:
                tips = "能力已经被激活";
                break;
            case -208:
                tips = "能力需要终端激活";
                break;
            case -207:
                tips = "能力需要手动激活";
                break;
            case -206:
                tips = "能力不在服务中";
                break;
            case -205:
                tips = "未找到能力";
                break;
            case -204:
                tips = "能力配置获取失败";
                break;
            case -203:
                tips = "能力启动失败";
                break;
            case -202:
                tips = "GPGGA格式错误";
                break;
            case -201:
                tips = "超出服务范围";
                break;
            case -101:
                tips = "网络不可用";
                break;
            case -10000:
                tips = "未写入授权信息";
                break;
            case -10001:
                tips = "未收到授权信息";
                break;
            case -10002:
                tips = "无可用资源";
                break;
            case -10003:
                tips = "请求过于频繁";
                break;
            // Codes not listed fall through to a message that shows the raw number.
            default:
                tips = "状态错误码：" + newStatus;
                break;
        }

        // Every status gets a toast, including repeats of the previous one.
        ToastUtils.showShort(tips);
        // The notification text changes only when the code differs from the last one and is not
        // -507, yet lastStatus is still set to -507. For example, for 101, -507, 101 the second
        // 101 differs from -507, so the notification is rewritten with the same text.
        if (newStatus != lastStatus && newStatus != -507) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationManager.notify(NOTICE_ID, mNotificationCompatBuilder.setContentText(tips).build());
            } else {
                mNotificationManager.notify(NOTICE_ID, mNotificationBuilder.setContentText(tips).build());
            }
        }
        lastStatus = newStatus;
    }


}
