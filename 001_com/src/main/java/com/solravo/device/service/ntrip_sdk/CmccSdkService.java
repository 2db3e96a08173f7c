/*
 * Runs the JniLib correction SDK inside an Android foreground service. onCreate stops the other
 * correction services and posts a persistent notification. onStartCommand restarts the SDK if a
 * session is already authorized, and start() then sets credentials or device ID, server port,
 * source node and log level. The SDK calls back into rtcmConsumer, which hands correction bytes to
 * the RTCM parser and to RTK and turns status codes into toasts, log events and notification text.
 * The isAuthorized flag links onStartCommand and rtcmConsumer, lastStatus stops a repeated code
 * from being announced twice, and sendGGA passes position sentences from callers to the SDK.
 */
package com.solravo.device.service.ntrip_sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;

import com.solravo.device.Device;
import com.solravo.device.event.CorsLogMsgEvent;
import com.solravo.device.util.BCLog;
import com.solravo.rtk.command.RTK;
import com.solravo.rtk.enums.DataLinkModeEnum;
import com.solravo.rtk.enums.NetworkModeEnum;
import com.solravo.rtk.event.RtkCheckBaseMoveEvent;
import com.solravo.rtk.gnss.Gnss;
import com.solravo.utils.ThreadPoolUtil;
import com.cmcc.sy.hap.sdk.ICallback;
import com.cmcc.sy.hap.sdk.JniLib;
import com.cmcc.sy.hap.sdk.SdkLogType;
import com.cmcc.sy.hap.sdk.ServerPortEnum;
import com.cmcc.sy.hap.sdk.SourceNodeEnum;

import device.Rmipmap;
import device.Rstring;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements ICallback so that the service itself can be passed to JniLib.startSdk and receive
 * rtcmConsumer calls.
 */
public class CmccSdkService extends BaseNtripSDKService implements ICallback {

    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mNotificationCompatBuilder;
    private Notification.Builder mNotificationBuilder;
    /**
     * Last status code shown to the user. It starts at a value that none of the listed codes use,
     * so the first listed status always counts as a change.
     */
    private int lastStatus = -99999;
    public static final int NOTICE_ID = 810;

    @Override
    public void onCreate() {
        BCLog.d("onCreate");
        super.onCreate();
        // Stops the plain NTRIP service and the other three SDK services before this one posts its
        // notification, so that none of them stays running next to it.
        ServiceUtils.stopService(NtripService.class);

        ServiceUtils.stopService(SixentsSdkService.class);
        ServiceUtils.stopService(QxwzSdkService.class);
        ServiceUtils.stopService(LuoWangSdkService.class);

        mNotificationManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The notification tap reopens whichever activity is on top when the service is created.
        // If there is no top activity, the intent keeps only the launcher action and category.
        if (ActivityUtils.getTopActivity() != null) {
            ComponentName cn = new ComponentName(this, ActivityUtils.getTopActivity().getClass());
            intent.setComponent(cn);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        int requestCode = 0x05;
        // FLAG_UPDATE_CURRENT swaps in the new intent extras if a PendingIntent with the same
        // request code already exists. FLAG_IMMUTABLE is required for PendingIntents on newer
        // Android versions.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String serviceName;
        // The title depends on the current data link mode. onStartCommand repeats the same choice,
        // so the title follows a mode change on restart.
        if (Gnss.getInstance().getDevice().getCurDataLink() == DataLinkModeEnum.ONE_KEY_FIX) {
            serviceName = getString(Rstring.one_key_fix_service());
        } else {
            serviceName = getString(Rstring.cmcc_cors_service());
        }
        // The channel id "fore_service" must match the id passed to the builder below, or the
        // notification has no channel to post to.
        NotificationChannel notificationChannel = new NotificationChannel("fore_service", serviceName, NotificationManager.IMPORTANCE_HIGH);
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        mNotificationCompatBuilder =
                new NotificationCompat.Builder(this, "fore_service")
                        .setContentTitle(serviceName)
                        .setContentText(getString(Rstring.initialize()))
                        .setContentIntent(pendingIntent)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(Rmipmap.cors_phone_diff())
                        .setOnlyAlertOnce(true);
        Notification notification = mNotificationCompatBuilder.build();
        // Enters the foreground with the "initialize" text. Later status updates reuse NOTICE_ID
        // so that they replace this notification rather than adding new ones.
        startForeground(NOTICE_ID, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        BCLog.d("onBind");
        // Binding is not supported. Clients control the service only through start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EventBus.getDefault().post(new CorsLogMsgEvent(CmccSdkService.class.getSimpleName() + "-onStartCommand"));
        BCLog.d("onStartCommand");
        // A session that has already authorized is stopped before it is started again. Clearing
        // isAuthorized lets the next 2001 status show its toast and post the base-move event
        // again.
        if (isAuthorized) {
            BCLog.d("JniLib.stopSdk");
            JniLib.stopSdk();
            isAuthorized = false;
            EventBus.getDefault().post(new CorsLogMsgEvent(CmccSdkService.class.getSimpleName() + "-JniLib.stopSdk"));
            try {
                // Pause between stopSdk and the startSdk call in start(), so the two native calls
                // do not run back to back.
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            String serviceName;
            if (Gnss.getInstance().getDevice().getCurDataLink() == DataLinkModeEnum.ONE_KEY_FIX) {
                serviceName = getString(Rstring.one_key_fix_service());
            } else {
                serviceName = getString(Rstring.cmcc_cors_service());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationManager.notify(NOTICE_ID, mNotificationCompatBuilder.setContentTitle(serviceName).build());
            } else {
                mNotificationManager.notify(NOTICE_ID, mNotificationBuilder.setContentTitle(serviceName).build());
            }

        }
        BCLog.d("JniLib.startSdk");
        EventBus.getDefault().post(new CorsLogMsgEvent(CmccSdkService.class.getSimpleName() + "-JniLib.startSdk"));
        // Every start command runs start(), whether or not the stop block above ran.
        start();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Calls startSdk first and configures it afterwards. If the one-key-fix data is marked
     * invalid, the method returns right after startSdk, so the port, source node, log level and
     * isInitialized are never set.
     */
    private void start() {
        JniLib.startSdk(this);

        if (Gnss.getInstance().getDevice().getCurDataLink() == DataLinkModeEnum.ONE_KEY_FIX) {
            if (!Device.getInstance().oneKeyFixValid) {
                EventBus.getDefault().post(new CorsLogMsgEvent(getString(Rstring.one_key_fix_invalid())));
                ToastUtils.showShort(Rstring.one_key_fix_invalid());
                return;
            }
            // One-key-fix has two login forms: a user name and password when the account supports
            // NTRIP, otherwise a device ID.
            if (Device.getInstance().oneKeyFixSupportNtrip) {
                String userName = Device.getInstance().oneKeyFixUserName;
                String password = Device.getInstance().oneKeyFixPassword;
                JniLib.setRtcmUserInfo(userName, password);
                EventBus.getDefault().post(new CorsLogMsgEvent(CmccSdkService.class.getSimpleName() + "-OneKeyFix-KeyPwd-JniLib.setRtcmUserInfo: userName=" + userName));
            } else {
                JniLib.setDeviceID(Device.getInstance().oneKeyFixDeviceID);
                EventBus.getDefault().post(new CorsLogMsgEvent(CmccSdkService.class.getSimpleName() + "-OneKeyFix-SDK-JniLib.setDeviceID:" + Device.getInstance().oneKeyFixDeviceID));
            }
        } else {
            // CMCC SDK
            if (Gnss.getInstance().getNetwork().getMode() == NetworkModeEnum.CMCC_SDK) {
                // In the plain SDK network mode, the receiver serial number is the device ID.
                String serialNumber = Gnss.getInstance().getDevice().getInfo().getSerial();
                JniLib.setDeviceID(serialNumber);
                EventBus.getDefault().post(new CorsLogMsgEvent(CmccSdkService.class.getSimpleName() + "-CmccSDK-JniLib.setDeviceID:" + serialNumber));
            } else {
                // If the network mode is wrong, no device ID is set, but the method goes on to set
                // the port, node and log level.
                ToastUtils.showShort("连接模式不正确");
                EventBus.getDefault().post(new CorsLogMsgEvent("连接模式不正确"));
            }
        }

        // 设置坐标系
        switch (Gnss.getInstance().getNetwork().getCoordinateFrame()) {
            // The coordinate frame picks the server port. For example, ITRF2008 maps to
            // CMCC_PORT_C, and any frame not listed falls to CMCC_PORT_A.
            case WGS84:
                JniLib.setServerPort(ServerPortEnum.CMCC_PORT_B);
                break;
            case ITRF2008:
                JniLib.setServerPort(ServerPortEnum.CMCC_PORT_C);
                break;
            case CGCS2000DF:
                JniLib.setServerPort(ServerPortEnum.CMCC_PORT_D);
                break;
            default:
                JniLib.setServerPort(ServerPortEnum.CMCC_PORT_A);
        }

        // 设置源节点
        JniLib.setSourceNode(SourceNodeEnum.NODE11);

        // 设置日志等级
        JniLib.logChange(SdkLogType.WARNING);
        // isInitialized becomes true on a pool thread 200 ms after configuration, not straight
        // away.
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                isInitialized = true;
            }
        }, 200L);

        Log.d("ServerPort", JniLib.getServerPort() + "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // true removes the foreground notification as well as leaving the foreground state.
        stopForeground(true);
        JniLib.stopSdk();
        BCLog.d("CmccSdkService onDestroy");
    }

    @Override
    public void sendGGA(String gga) {
        // Forwards a GGA sentence as given. The SDK uses it to locate the receiver and may report
        // 1002 if the sentence is invalid.
        JniLib.sendGGA(gga);
    }

    @Override
    public void rtcmConsumer(byte[] buff, Integer length, Integer state) {
        Log.d("rtcmConsumer", "status:" + state + ", len:" + length);
        String message;
        if (buff != null) {
            if (mRTCMParser != null) {
                // The parser comes from the base class and may be absent. The raw bytes still go
                // to RTK below either way.
                mRTCMParser.parseRTCM(buff);
            }
            // The whole buffer is forwarded. The length argument is logged but not used to trim
            // it.
            RTK.getInstance().addSendDiffBytes(buff);
        }

        // Turns each known code into a user-facing message. Any code not listed shows its number
        // instead.
        switch (state) {
            case 1999:
                message = "初始状态";
                break;
            case 2000:
                message = "SDK 启动成功";
                break;
            case 2001:
                message = "鉴权成功 正常收发状态";
                // The toast and the RtkCheckBaseMoveEvent(false) post happen only on the change
                // from unauthorized to authorized, not on every 2001 report.
                if (!isAuthorized) {
                    ToastUtils.showShort(message);
                    EventBus.getDefault().post(new RtkCheckBaseMoveEvent(false));
                }
                isAuthorized = true;
                break;
            case 2002:
                message = "频率设置错误";
                break;
            case 3001:
                message = "网络错误";
                break;
            case 3002:
                message = "密码错误";
                break;
            case 3003:
                message = "过期账号";
                break;
            case 3005:
                message = "账号待激活";
                break;
            case 3007:
                message = "停止服务";
                // Returns at once, so a 3007 report is never shown and does not update lastStatus.
                return;
            case 3008:
                message = "账户无效";
                break;
            case 3009:
                message = "服务端认证失败";
                break;
            case 3010:
                message = "厂商ID错误";
                break;
            case 3011:
                message = "账号已登录";
                break;
            case 3012:
                message = "账号被禁用";
                break;
            case 3016:
                message = "挂载点无效";
                break;
            case 3017:
                message = "失败尝试次数超限";
                break;
            case 3018:
                message = "服务范围未覆盖";
                break;
            case 3019:
                message = "服务覆盖，但无差分";
                break;
            case 3020:
                message = "DNS 解析异常";
                break;
            case 3021:
                message = "账号池鉴权入参为空";
                break;
            case 3022:
                message = "短时频繁登录";
                break;
            case 3023:
                message = "时间池资源耗尽";
                break;
            case 3024:
                message = "时间池不存在";
                break;
            case 3025:
                message = "登录类型错误";
                break;
            case 3026:
                message = "无服务期限";
                break;
            case 3027:
                message = "无挂载点";
                break;
            case 3028:
                message = "已连接";
                break;
            case 3029:
                message = "超过源节点最大承载量";
                break;
            case 3030:
                message = "Cors平台鉴权失败";
                break;
            case 3031:
                message = "DeviceID无效";
                break;
            case 3032:
                message = "终端错误";
                break;
            case 3033:
                message = "鉴权类型错误";
                break;
            case 3034:
                message = "加密类型错误";
                break;
            case 3035:
                message = "Cors平台连接失败";
                break;
            case 3036:
                message = "Cors平台登录错误";
                break;
            case 3037:
                message = "制造商限制";
                break;
            case 3038:
                message = "账号并发超限";
                break;
            case 3039:
                message = "厂商限制";
                break;
            case 3040:
                message = "产品限制";
                break;
            case 3041:
                message = "账号类型错误";
                break;
            case 3042:
                message = "登录参数错误";
                break;
            case 3043:
                message = "账号未登录";
                break;
            case 3044:
                message = "池账号绑定失败";
                break;
            case 3045:
                message = "池账号不存在";
                break;
            case 3046:
                message = "池不存在";
                break;
            case 3047:
                message = "黑名单池账号";
                break;
            case 3048:
                message = "鉴权无效";
                break;
            case 1001:
                message = "服务器无响应";
                break;
            case 5001:
                message = "SDK 启动失败";
                break;
            case 1002:
                message = "无效的 GGA 数据";
                break;
            case 3099:
                message = "未知失败";
                break;
            default:
                message = "状态错误码：" + state;
        }
        // Announces a code only when it differs from the previous one. For example, the sequence
        // 2000, 2000, 2001 gives a toast and notification for the first 2000, nothing for the
        // second, and for 2001 a log event and notification text but no toast here, since the
        // toast for 2001 came from the branch above.
        if (state != lastStatus) {
            // 鉴权成功和未知失败不弹提示
            if (state != 2001 && state != 3099) {
                ToastUtils.showShort(message);
            }
            EventBus.getDefault().post(new CorsLogMsgEvent(message));
            //当前API不低于8.0时使用NotificationCompat
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationManager.notify(NOTICE_ID, mNotificationCompatBuilder.setContentText(message).build());
            } else {
                mNotificationManager.notify(NOTICE_ID, mNotificationBuilder.setContentText(message).build());
            }
        }
        // Recorded for every code except 3007, so a code that repeats later is still announced
        // once it has been interrupted by a different code.
        lastStatus = state;
    }
}
