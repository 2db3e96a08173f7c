/*
 * Runs a foreground Android service that gets RTCM correction data through the RtcmSDKManager SDK
 * and forwards it to the receiver. onCreate stops the other correction services, shows a
 * foreground notification and schedules a 10-second heartbeat. onStartCommand tears down any
 * earlier SDK session and calls start, which builds credentials and then inits and authorizes. The
 * SDK answers through onAuth, which starts capability 1 on code 201, and through onStart, which
 * marks the session started on code 101; onData then passes each correction block to the parser
 * and the RTK sender. The flags isInitialized, isAuthorized and isStart are shared by start, the
 * heartbeat and the callbacks, and lastCode suppresses a message equal to the previous one.
 */
package com.solravo.device.service.ntrip_sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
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
import com.qxwz.sdk.configs.AccountInfo;
import com.qxwz.sdk.configs.SDKConfig;
import com.qxwz.sdk.core.CapInfo;
import com.qxwz.sdk.core.IRtcmSDKCallback;
import com.qxwz.sdk.core.RtcmSDKManager;
import com.qxwz.sdk.types.KeyType;

import device.Rmipmap;
import device.Rstring;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each SDKConfig built in start registers this instance as the SDK callback, so onData, onStatus,
 * onAuth and onStart below are called on it by the SDK.
 */
public class QxwzSdkService extends BaseNtripSDKService implements IRtcmSDKCallback {

    private Handler heartHandler;//心跳  检测登录状态
    /**
     * Reposts itself every 10 seconds until onDestroy removes it, so the SDK session is retried
     * without user action.
     */
    private Runnable heartRunnable;


    public static final int NOTICE_ID = 181;
    private NotificationManager mNotificationManager;
    private Notification.Builder mNotificationBuilder;
    private NotificationCompat.Builder mNotificationCompatBuilder;

    /**
     * Shared by onStatus, onAuth and onStart, so a repeat is suppressed even across callbacks:
     * onStatus(-101) followed by onAuth(-101) shows only the first message. Because it starts at
     * -99999, a first onStatus(-99999) is not announced.
     */
    private int lastCode = -99999;
    /**
     * Set only by onStart on code 101, cleared by onStart on any other code and by the restart
     * path in onStartCommand.
     */
    private boolean isStart;

    @Override
    public void onCreate() {
        super.onCreate();

        // Stops the other correction-source services so that only this one feeds corrections to
        // the receiver.
        ServiceUtils.stopService(NtripService.class);
        ServiceUtils.stopService(SixentsSdkService.class);
        ServiceUtils.stopService(CmccSdkService.class);
        ServiceUtils.stopService(LuoWangSdkService.class);

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        heartHandler = new Handler();
        heartRunnable = new Runnable() {
            @Override
            public void run() {
                // Does nothing until init has succeeded, then retries auth until onAuth reports
                // 201, then retries start(1) until onStart reports 101. A failed init is never
                // retried here, only by a new start call.
                if (isInitialized) {
                    if (!isAuthorized) {
                        RtcmSDKManager.getInstance().auth();
                    } else {
                        if (!isStart) {
                            RtcmSDKManager.getInstance().start(1);
                        }
                    }
                }
                // Reschedules itself on every tick, whatever the state, so the loop only ends
                // through removeCallbacks in onDestroy.
                heartHandler.postDelayed(this, 10000);
            }
        };

        // The first tick comes 10 seconds after creation, giving the first auth from start time to
        // answer.
        heartHandler.postDelayed(heartRunnable, 10000);

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        //设置要跳转到的界面，这边一般使用当前Activity即可
        if (ActivityUtils.getTopActivity() != null) {
            // Without a foreground activity the intent keeps no component, and tapping the
            // notification opens whatever the launcher category resolves to.
            intent.setComponent(new ComponentName(this, ActivityUtils.getTopActivity().getClass()));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // FLAG_UPDATE_CURRENT makes a later call with the same request code 5 replace the extras
        // of the existing PendingIntent instead of creating another.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The title depends on the current data link, so the same service serves both one-key-fix
        // and ordinary SDK accounts.
        String serviceName = Gnss.getInstance().getDevice().getCurDataLink() == DataLinkModeEnum.ONE_KEY_FIX ? getString(Rstring.one_key_fix_service()) : getString(Rstring.qxwz_sdk_service());
        //兼容android8.0
        NotificationChannel channel = new NotificationChannel(serviceName, serviceName, NotificationManager.IMPORTANCE_HIGH);

        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(channel);
        }

        // Kept as a field so that each later status update reuses the same builder and only
        // changes title or text; setOnlyAlertOnce keeps those updates from alerting again.
        mNotificationCompatBuilder = new NotificationCompat.Builder(this, "fore_service")
                .setContentTitle(serviceName)
                .setContentText(getString(Rstring.initialize()))
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(Rmipmap.cors_phone_diff())
                .setOnlyAlertOnce(true);

        Notification notification = mNotificationCompatBuilder.build();

        // All later notify calls use NOTICE_ID, so they update this same foreground notification
        // instead of adding new ones.
        startForeground(NOTICE_ID, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EventBus.getDefault().post(new CorsLogMsgEvent("QxwzSdkService-onStartCommand"));
        // Restart path: stops and cleans up the running session and clears all three flags, so
        // that start below takes the init branch again with fresh credentials.
        if (isInitialized) {
            BCLog.d("stop_old");
            RtcmSDKManager.getInstance().stop(1);
            RtcmSDKManager.getInstance().cleanup();
            isInitialized = false;
            isAuthorized = false;
            isStart = false;
            EventBus.getDefault().post(new CorsLogMsgEvent("QxwzSdkService-stop-old"));

            try {
                // Blocks the calling thread for 200 ms between cleanup and the new init.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            String serviceName = Gnss.getInstance().getDevice().getCurDataLink() == DataLinkModeEnum.ONE_KEY_FIX ? getString(Rstring.one_key_fix_service()) : getString(Rstring.qxwz_cors_service());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationManager.notify(NOTICE_ID, mNotificationCompatBuilder.setContentTitle(serviceName).build());
            } else {
                mNotificationManager.notify(NOTICE_ID, mNotificationBuilder.setContentTitle(serviceName).build());
            }
        }
        BCLog.d("build_new");
        // Runs on every start command, whether or not an earlier session was torn down above.
        start();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Picks credentials by data link: one-key-fix uses the key fields of Device and returns early
     * if oneKeyFixValid is false; otherwise the network must be in QXWZ_SDK mode and the device
     * serial and model are used as ID and type. It then advances one step of the session: init
     * plus auth when not initialized, auth when not yet authorized, start(1) when authorized but
     * not started, nothing when all three are set.
     */
    public void start() {
        SDKConfig sdkConfig;
        if (Gnss.getInstance().getDevice().getCurDataLink() == DataLinkModeEnum.ONE_KEY_FIX) {
            if (!Device.getInstance().oneKeyFixValid) {
                EventBus.getDefault().post(new CorsLogMsgEvent(getString(Rstring.one_key_fix_invalid())));
                ToastUtils.showShort(Rstring.one_key_fix_invalid());
                return;
            }
            sdkConfig = SDKConfig.builder()
                    .setAccountInfo(AccountInfo.builder()
                            .setKeyType(KeyType.QXWZ_SDK_KEY_TYPE_DSK)
                            .setKey(Device.getInstance().oneKeyFixKey)
                            .setSecret(Device.getInstance().oneKeyFixSecret)
                            .setDeviceId(Device.getInstance().oneKeyFixDeviceID)
                            .setDeviceType(Device.getInstance().oneKeyFixDeviceType)
                            .build())
                    .setRtcmSDKCallback(this)
                    .build();
            EventBus.getDefault().post(new CorsLogMsgEvent("QxwzSdkService-QXWZ_SDK-SDKConfig.builder()"));
        } else {
            if (Gnss.getInstance().getNetwork().getMode() != NetworkModeEnum.QXWZ_SDK) {
                ToastUtils.showShort("连接模式不正确");
                EventBus.getDefault().post(new CorsLogMsgEvent("连接模式不正确"));
                return;
            }
            sdkConfig = SDKConfig.builder()
                    .setAccountInfo(AccountInfo.builder()
                            .setKeyType(KeyType.QXWZ_SDK_KEY_TYPE_DSK)
                            .setKey(Gnss.getInstance().getNetwork().getSdkKey())
                            .setSecret(Gnss.getInstance().getNetwork().getSdkSecret())
                            .setDeviceId(Gnss.getInstance().getDevice().getInfo().getSerial())
                            .setDeviceType(Gnss.getInstance().getDevice().getInfo().getModel())
                            .build())
                    .setRtcmSDKCallback(this)
                    .build();
            EventBus.getDefault().post(new CorsLogMsgEvent("QxwzSdkService-OneKeyFix-SDKConfig.builder()"));
        }
        if (!isInitialized) {
            // Only a return of 0 marks the SDK initialized; any other value leaves isInitialized
            // false and skips auth.
            int ret = RtcmSDKManager.getInstance().init(sdkConfig);
            if (ret == 0) {
                isInitialized = true;
                RtcmSDKManager.getInstance().auth();
            }
        } else {
            if (!isAuthorized) {
                RtcmSDKManager.getInstance().auth();
            } else {
                if (!isStart) {
                    // start(1) runs on a new thread rather than the calling one; its result
                    // arrives later in onStart.
                    new Thread() {
                        public void run() {
                            RtcmSDKManager.getInstance().start(1);
                        }
                    }.start();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes the heartbeat first so that it cannot call auth or start after the SDK has been
        // cleaned up below.
        heartHandler.removeCallbacks(heartRunnable);
        stopForeground(true);
        super.onDestroy();
        RtcmSDKManager.getInstance().stop(1);
        RtcmSDKManager.getInstance().cleanup();
    }
    //发送GGA到千寻SDK
    @Override
    public void sendGGA(String gga) {
        // Adds the CRLF line ending to the sentence before handing it to the SDK, so callers pass
        // the GGA without a terminator.
        RtcmSDKManager.getInstance().sendGga(gga + "\r\n");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onData(int dataType, byte[] data) {
        // Null blocks are dropped; the parser is optional, but every non-null block is still
        // queued to the receiver through addSendDiffBytes.
        if (data != null) {
            if (mRTCMParser != null) {
                mRTCMParser.parseRTCM(data);
            }
            RTK.getInstance().addSendDiffBytes(data);
        }
    }


    @Override
    public void onStatus(int code) {
        // Maps SDK status codes to user messages; any code not listed is shown as the raw number,
        // for example -999 becomes the prefix plus "-999".
        Log.d("onStatus", "code:" + code);
        String status_msg;
        switch (code) {
            case -505:
                status_msg = "SDK内部错误,请联系业务人员";
                break;
            case -506:
                status_msg = "服务端错误，请联系业务人员";
                break;
            case -201:
                status_msg = "GGA超出服务范围";
                break;
            case -202:
                status_msg = "GGA格式错误";
                break;
            case -313:
                status_msg = "账号重复登录";
                break;
            case -99999:
                status_msg = "未知异常";
                break;
            case -101:
                status_msg = "⽹络连接不可⽤";
                break;
            case 0:
                status_msg = "初始化成功";
                break;
            default:
                status_msg = "状态错误码：" + code;
                break;
        }
        // Only a code different from the previous one, from any callback, produces a toast, a log
        // event and a notification update; lastCode is stored either way.
        if (code != lastCode) {
            ToastUtils.showShort(status_msg);
            EventBus.getDefault().post(new CorsLogMsgEvent(status_msg));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationManager.notify(NOTICE_ID, mNotificationCompatBuilder.setContentText(status_msg).build());
            } else {
                mNotificationManager.notify(NOTICE_ID, mNotificationBuilder.setContentText(status_msg).build());
            }
        }
        lastCode = code;
    }

    @Override
    public void onAuth(int code, List<CapInfo> caps) {
        // Cleared before the switch, so every code except 201 leaves the service unauthorized and
        // the heartbeat retries auth every 10 seconds.
        isAuthorized = false;
        Log.d("onAuth", " code:" + code);
        String status_msg;
        switch (code) {
            case 201:
                status_msg = "授权成功";
                Log.d("onAuth", "auth successfully.");
                isAuthorized = true;
                for (CapInfo capInfo : caps) {
                    Log.d("onAuth", "capInfo:" + capInfo.toString());
                }
                // Starts capability 1 on the thread pool instead of the callback thread; the
                // outcome is reported through onStart.
                ThreadPoolUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        RtcmSDKManager.getInstance().start(1);
                    }
                });
                break;
            case -211:
                status_msg = "能⼒系统错误,请联系业务人员";
                break;
            case -212:
                status_msg = "当前账号未包含该能⼒,请联系业务人员";
                break;
            case -204:
                status_msg = "获取能⼒信息失败,请联系业务人员";
                break;
            case -207:
                status_msg = "能⼒需要⼿动激活,请联系业务人员";
                break;
            case -208:
                status_msg = "能⼒需要在设备端激活,请联系业务人员";
                break;
            case -402:
                status_msg = "OPENAPI响应报⽂错误,请联系业务人员";
                break;
            case -305:
                status_msg = "当前账号绑定的设备非本设备,请联系业务人员";
                break;
            case -307:
                status_msg = "账号尚未绑定,请联系业务人员";
                break;
            case -308:
                status_msg = "账号已过期,请联系业务人员";
                break;
            case -309:
                status_msg = "账号数不够,请联系业务人员";
                break;
            case -311:
                status_msg = "账号或秘钥错误,请联系业务人员";
                break;
            case -301:
                status_msg = "鉴权失败,建议重试,多次鉴权失败请请联系业务人员";
                break;
            case -303:
                status_msg = "需⼿动绑定账号,请联系业务人员";
                break;
            case -401:
                status_msg = "调⽤OPENAPI失败 ,请联系业务人员";
                break;
            case -101:
                status_msg = "⽹络连接不可⽤,建议重试";
                break;
            case -302:
                status_msg = "⽆可⽤账号,请联系业务人员";
                break;
            case -304:
                status_msg = "账号正在绑定中,⽆需处理";
                break;
            case -310:
                status_msg = "当前账号不允许此操作,请联系业务人员";
                break;
            default:
                status_msg = "鉴权错误码：" + code;
                break;
        }
        // Same repeat check as in onStatus, using the shared lastCode.
        if (code != lastCode) {
            ToastUtils.showShort(status_msg);
            EventBus.getDefault().post(new CorsLogMsgEvent(status_msg));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationManager.notify(NOTICE_ID, mNotificationCompatBuilder.setContentText(status_msg).build());
            } else {
                mNotificationManager.notify(NOTICE_ID, mNotificationBuilder.setContentText(status_msg).build());
            }
        }
        lastCode = code;
    }

    @Override
    public void onStart(int code, int capId) {
        // Cleared first, so only code 101 marks the session started; any other code leaves
        // start(1) to the heartbeat retry.
        isStart = false;
        Log.d("onStart", "code:" + code + ",capId:" + capId);
        String status_msg;
        switch (code) {
            case 101:
                Log.d("onStart", "start successfully.");
                isStart = true;
                status_msg = "差分服务启动成功";
                //检测基站是否移动
                EventBus.getDefault().post(new RtkCheckBaseMoveEvent(false));
                break;
            case -203:
                status_msg = "能⼒启动失败,建议重试";
                break;
            default:
                status_msg = "启动错误码：" + code;
                break;
        }
        // Same repeat check as in onStatus; a start failure that repeats with the same code is
        // announced only once.
        if (code != lastCode) {
            ToastUtils.showShort(status_msg);
            EventBus.getDefault().post(new CorsLogMsgEvent(status_msg));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationManager.notify(NOTICE_ID, mNotificationCompatBuilder.setContentText(status_msg).build());
            } else {
                mNotificationManager.notify(NOTICE_ID, mNotificationBuilder.setContentText(status_msg).build());
            }
        }
        lastCode = code;
    }
}
