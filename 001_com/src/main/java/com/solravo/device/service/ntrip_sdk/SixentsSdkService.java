/*
 * Runs the Sixents network correction SDK inside an Android foreground service and relays its
 * output to the receiver. onCreate stops the other correction services and posts a persistent
 * notification. Each onStartCommand tears down any running SDK session and calls start, which
 * picks credentials from either the ONE_KEY_FIX device fields or the network settings and picks a
 * server port from the coordinate frame. start then registers the data and status callbacks and
 * initialises and starts the SDK once each, guarded by isInitialized and isStart. Correction bytes
 * go to the RTCM parser and RTK, GGA sentences come in through sendGGA, result codes become a
 * toast, a CorsLogMsgEvent and notification text, and onDestroy stops and finalises the SDK.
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
import com.sixents.sdk.base.IDiffDataCallBack;
import com.sixents.sdk.base.IStatusCallBack;
import com.sixents.sdk.base.SixentsSDKManagerImp;
import com.sixents.sdk.conf.SdkConf;
import com.sixents.sdk.types.APIType;

import device.Rmipmap;
import device.Rstring;

import org.greenrobot.eventbus.EventBus;

/**
 * Its notification uses id NOTICE_ID, and every notify call below reuses that id, so each status
 * update replaces the text of the one notification instead of adding another.
 */
public class SixentsSdkService extends BaseNtripSDKService {

    /* 启动服务的id */
    public static final int NOTICE_ID = 874;

    /**
     * Obtained in onCreate; every later status, init and start message is pushed through it.
     */
    private NotificationManager mNotificationManager;
    /**
     * Builder behind the foreground notification; its title and content text are changed in place
     * and rebuilt on each update, so the last text set stays visible until the next one.
     */
    private NotificationCompat.Builder mNotificationCompatBuilder;
    private Notification.Builder mNotificationBuilder;
    /**
     * True only after sdkStart returned 0; together with the inherited isInitialized it keeps
     * start from calling sdkStart again on a running session, and it is cleared whenever the SDK
     * is stopped.
     */
    private boolean isStart;
    /**
     * Last status code seen by the status callback. Its starting value matches none of the codes
     * handled in the switch, so the first status received is shown unless it equals this value.
     */
    private int lastCode = -99999;

    /**
     * 创建服务
     */
    @Override
    public void onCreate() {
        super.onCreate();

        //停止其他差分服务
        ServiceUtils.stopService(NtripService.class);
        ServiceUtils.stopService(QxwzSdkService.class);
        ServiceUtils.stopService(CmccSdkService.class);
        ServiceUtils.stopService(LuoWangSdkService.class);

        this.mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Launcher-style intent so tapping the notification brings the app's task forward;
        // FLAG_ACTIVITY_NEW_TASK is needed because a service has no activity task to start from.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        //点击通知栏中的通知，进入当前顶层界面

        if (ActivityUtils.getTopActivity() != null) {
            // When an activity is in front at creation time, the intent targets that activity's
            // class, so a tap returns to the screen shown then; the component is set only here and
            // is not updated later.
            intent.setComponent(new ComponentName(this, ActivityUtils.getTopActivity().getClass()));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);


        // Request code 5 identifies this PendingIntent; FLAG_UPDATE_CURRENT replaces the extras of
        // an existing one with the same code, and FLAG_IMMUTABLE declares the mutability that
        // Android 12 and later require.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 5, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String notice_title;
        // The title depends on the current data link: ONE_KEY_FIX uses its own title, any other
        // link the Sixents CORS title. onStartCommand repeats this choice so a restart in another
        // mode retitles the notification.
        if (Gnss.getInstance().getDevice().getCurDataLink() == DataLinkModeEnum.ONE_KEY_FIX) {
            notice_title = getString(Rstring.one_key_fix_service());
        } else {
            notice_title = getString(Rstring.sixents_cors_service());
        }
        // The channel id "fore_service" must match the id given to the builder below; creating a
        // channel that already exists with this id does not add a second one.
        NotificationChannel notificationChannel = new NotificationChannel("fore_service", notice_title, NotificationManager.IMPORTANCE_HIGH);

        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        // setOnlyAlertOnce keeps the high-importance channel from alerting again each time the
        // many status updates change the text.
        mNotificationCompatBuilder = new NotificationCompat.Builder(this, "fore_service")
                .setContentTitle(notice_title) //通知栏标题
                .setContentText(getString(Rstring.initialize())) //内容信息
                .setContentIntent(pendingIntent) // 需要跳转的Activity
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(Rmipmap.cors_phone_diff())
                .setOnlyAlertOnce(true);
        Notification notification = mNotificationCompatBuilder.build();
        startForeground(NOTICE_ID, notification);

    }


    /**
     * 服务启动方法
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EventBus.getDefault().post(new CorsLogMsgEvent("SixentsSdkService-onStartCommand"));

        // isInitialized is inherited; when true, an earlier start left an SDK session behind. The
        // old session is stopped and both flags are reset so that start below runs sdkInit again
        // with the current credentials and port instead of skipping it.
        if (isInitialized) {//服务启动前已经有一个服务实例正在运行
            BCLog.d("stop_old");
            SixentsSDKManagerImp.getInstance().sdkStop();
            isInitialized = false;
            isStart = false;
            EventBus.getDefault().post(new CorsLogMsgEvent("SixentsSdkService-stop-old"));
            try {
                // Short pause between sdkStop and the new sdkInit in start; an interruption is
                // only printed and the restart goes on.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The title is chosen again because the data link may have changed since onCreate, for
            // example from the Sixents network mode to ONE_KEY_FIX.
            String notice_title;
            if (Gnss.getInstance().getDevice().getCurDataLink() == DataLinkModeEnum.ONE_KEY_FIX) {
                notice_title = getString(Rstring.one_key_fix_service());
            } else {
                notice_title = getString(Rstring.sixents_cors_service());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationManager.notify(NOTICE_ID, mNotificationCompatBuilder.setContentTitle(notice_title).build());
            } else {
                mNotificationManager.notify(NOTICE_ID, mNotificationBuilder.setContentTitle(notice_title).build());
            }
        }
        BCLog.d("build_new");
        // Runs on every start command, so each start intent triggers a fresh configuration; start
        // may return early without any SDK call when the mode or the ONE_KEY_FIX data is not
        // valid.
        this.start();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 启动Sixents SDK
     */
    private void start() {
        EventBus.getDefault().post(new CorsLogMsgEvent("SixentsSdkService-start"));
        SdkConf.SdkConfBuilder sdkConfBuilder;
        // Two credential sources. With ONE_KEY_FIX the key, secret, device id and type come from
        // Device fields and are refused when oneKeyFixValid is false. Otherwise the network mode
        // must be SIXENTS_SDK, and the key and secret come from the network settings, with the
        // receiver's serial and model as device id and type. Either refusal returns before any SDK
        // call, leaving isInitialized false.
        if (Gnss.getInstance().getDevice().getCurDataLink() == DataLinkModeEnum.ONE_KEY_FIX) {
            if (!Device.getInstance().oneKeyFixValid) {
                EventBus.getDefault().post(new CorsLogMsgEvent(getString(Rstring.one_key_fix_invalid())));
                ToastUtils.showShort(Rstring.one_key_fix_invalid());
                return;
            }
            sdkConfBuilder = new SdkConf.SdkConfBuilder()
                    .keyType(APIType.API_TYPE_AK)
                    .key(Device.getInstance().oneKeyFixKey)
                    .secret(Device.getInstance().oneKeyFixSecret)
                    .devID(Device.getInstance().oneKeyFixDeviceID)
                    .devType(Device.getInstance().oneKeyFixDeviceType);
            EventBus.getDefault().post(new CorsLogMsgEvent("SixentsSdkService-OneKeyFix-sdkConfBuilder"));

        } else {
            if (Gnss.getInstance().getNetwork().getMode() != NetworkModeEnum.SIXENTS_SDK) {
                ToastUtils.showShort("连接模式不正确");
                EventBus.getDefault().post(new CorsLogMsgEvent("连接模式不正确"));
                return;
            }
            sdkConfBuilder = new SdkConf.SdkConfBuilder()
                    .keyType(APIType.API_TYPE_AK)
                    .key(Gnss.getInstance().getNetwork().getSdkKey())
                    .secret(Gnss.getInstance().getNetwork().getSdkSecret())
                    .devID(Gnss.getInstance().getDevice().getInfo().getSerial())
                    .devType(Gnss.getInstance().getDevice().getInfo().getModel());
            EventBus.getDefault().post(new CorsLogMsgEvent("SixentsSdkService-SIXENTS_SDK-sdkConfBuilder"));
        }

        // The coordinate frame selects the server port: WGS84 uses 8005 and every other frame uses
        // 8003; the key type is AK in both credential branches.
        switch (Gnss.getInstance().getNetwork().getCoordinateFrame()) {
            case WGS84:
                sdkConfBuilder.serverPort(8005);
                break;
            default:
                sdkConfBuilder.serverPort(8003);
                break;
        }

        SdkConf sdkConf = sdkConfBuilder.diffDataCallBack(new IDiffDataCallBack() {
                    // Runs on the SDK's callback: a null buffer is dropped; otherwise the same
                    // bytes go to the inherited RTCM parser when one exists and are queued for the
                    // receiver through RTK. The len argument is only logged, and the whole array
                    // is passed on.
                    @Override
                    public void diffdata(byte[] data, int len) {
                        Log.d("onData", "len:" + len);
                        if (data != null) {
                            if (mRTCMParser != null) {
                                mRTCMParser.parseRTCM(data);
                            }
                            RTK.getInstance().addSendDiffBytes(data);
                        }
                    }
                })
                .statusCallBack(new IStatusCallBack() {
                    // Maps each listed SDK status code to a message; any other code falls to the
                    // default text carrying the raw number.
                    @Override
                    public void getstatus(int status) {
                        Log.d("onStatus", "code:" + status);
                        String status_text;
                        switch (status) {
                            case 1001:
                                status_text = "网络请求成功";
                                break;
                            case 1002:
                                status_text = "网络请求失败";
                                break;
                            case 1003:
                                status_text = "网络不可用";
                                break;
                            case 1201:
                                status_text = "鉴权成功";
                                break;
                            case 1202:
                                status_text = "参数无效";
                                break;
                            case 1203:
                                status_text = "AS无效";
                                break;
                            case 1204:
                                status_text = "账号已用完";
                                break;
                            case 1205:
                                status_text = "账号不存在";
                                break;
                            case 1206:
                                status_text = "鉴权失败";
                                break;
                            case 1207:
                                status_text = "账号未激活";
                                break;
                            case 1208:
                                status_text = "账号已过期";
                                break;
                            case 1209:
                                status_text = "服务器异常";
                                break;
                            case 1210:
                                status_text = "AK/AS鉴权中";
                                break;
                            case 1211:
                                status_text = "账号异常，为空等";
                                break;
                            case 1212:
                                status_text = "绑定失败";
                                break;
                            case 1213:
                                status_text = "不支持的协议";
                                break;
                            case 1214:
                                status_text = "设备未手动绑定";
                                break;
                            case 1215:
                                status_text = "激活失败";
                                break;
                            case 1216:
                                status_text = "已登录";
                                break;
                            case 1217:
                                status_text = "没有账号";
                                break;
                            case 1301:
                                status_text = "网络连接成功";
                                break;
                            case 1302:
                                status_text = "网络连接失败";
                                break;
                            case 1303:
                                status_text = "网络连接中";
                                break;
                            case 1304:
                                status_text = "连接超时";
                                break;
                            case 1305:
                                status_text = "同一账号在另外设备，账号不可用";
                                break;
                            case 1306:
                                status_text = "数据服务认证失败";
                                break;
                            case 1307:
                                status_text = "数据服务认证成功";
                                break;
                            case 1308:
                                status_text = "域名解析错误";
                                break;
                            case 1401:
                                status_text = "RTCM数据获取成功";
                                // Posted before the duplicate check below, so it fires on every
                                // 1401 report, not only when the code changes.
                                EventBus.getDefault().
                                        post(new RtkCheckBaseMoveEvent(false));
                                break;
                            case 1402:
                                status_text = "地理网格码不在服务范围";
                                break;
                            case 1403:
                                status_text = "GGA不在服务范围";
                                break;
                            case 1404:
                                status_text = "60秒未接收到GGA数据";
                                break;
                            case 1405:
                                status_text = "发送GGA数据时异常";
                                break;
                            case 1406:
                                status_text = "60秒未收到RTCM数据";
                                break;
                            case 1407:
                                status_text = "RTCM服务器错误";
                                break;
                            case 1408:
                                status_text = "未知错误";
                                break;
                            case 1501:
                                status_text = "GGA数据有效";
                                break;
                            case 1502:
                                status_text = "GGA数据无效";
                                break;
                            default:
                                status_text = "状态错误码：" + status;
                                break;
                        }
                        // Only a change of code is announced: for reports 1303, 1303, 1301 the
                        // second 1303 gives no toast, log event or notification update, while 1301
                        // does. lastCode is updated either way.
                        if (status != lastCode) {
                            ToastUtils.showShort(status_text);
                            EventBus.getDefault().post(new CorsLogMsgEvent(status_text));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                mNotificationManager.notify(
                                        NOTICE_ID, mNotificationCompatBuilder
                                                .setContentText(status_text)
                                                .build()
                                );
                            } else {
                                mNotificationManager.notify(
                                        NOTICE_ID, mNotificationBuilder
                                                .setContentText(status_text)
                                                .build()
                                );
                            }
                        }
                        lastCode = status;
                    }
                })
                .build();
        // sdkInit runs at most once per session. A result of 0 sets isInitialized; -3 and -501
        // stop the SDK and leave isInitialized false, so a later start command tries again. Any
        // other code leaves notice_text null, so nothing is shown and isInitialized stays false.
        if (!isInitialized) {
            // 初始化sdk, 最多执行一次
            String notice_text = null;
            int resultCode = SixentsSDKManagerImp.getInstance().sdkInit(sdkConf);
            switch (resultCode) {
                case 0:
                    notice_text = "初始化成功";
                    isInitialized = true;
                    break;
                //参数不合法
                case -3:
                    isStart = false;
                    SixentsSDKManagerImp.getInstance().sdkStop();
                    notice_text = "传入参数不合法，建议检查cfg配置项";
                    ToastUtils.showShort(notice_text);
                    break;
                //系统错误，数组越界
                case -501:
                    isStart = false;
                    SixentsSDKManagerImp.getInstance().sdkStop();
                    notice_text = "系统错误，数组越界";
                    ToastUtils.showShort(notice_text);
                    break;
            }
            if (notice_text != null) {
                EventBus.getDefault().post(new CorsLogMsgEvent(notice_text));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mNotificationManager.notify(NOTICE_ID,
                            mNotificationCompatBuilder.setContentText(notice_text).build());
                } else {
                    mNotificationManager.notify(NOTICE_ID,
                            mNotificationBuilder.setContentText(notice_text).build());
                }

            }
        }
        // sdkStart runs only after a successful init and when not yet started. On -12 the SDK is
        // finalised and isInitialized cleared. On -11 or -401 it is only stopped and isInitialized
        // stays true, so the next start command stops it again and re-initialises.
        if (isInitialized && !isStart) {
            String notice_text = null;
            // 启动服务
            int startResultCode = SixentsSDKManagerImp.getInstance().sdkStart();
            switch (startResultCode) {
                case 0:
                    isStart = true;
                    notice_text = "服务启动成功";
                    break;
                //未初始化对象
                case -12:
                    isInitialized = false;
                    SixentsSDKManagerImp.getInstance().sdkFinal();
                    notice_text = "未初始化对象";
                    ToastUtils.showShort(notice_text);
                    break;
                //不合法的状态，未成功调用初始化接口
                case -11:
                    isStart = false;
                    SixentsSDKManagerImp.getInstance().sdkStop();
                    notice_text = "不合法的状态，未成功调用初始化接口";
                    ToastUtils.showShort(notice_text);
                    break;
                //启动服务失败，系统其他错误
                case -401:
                    isStart = false;
                    SixentsSDKManagerImp.getInstance().sdkStop();
                    notice_text = "启动服务失败，系统其他错误";
                    ToastUtils.showShort(notice_text);
                    break;
            }
            // Same reporting path as the init results: a log event, then the notification text; an
            // unlisted code reports nothing.
            if (notice_text != null) {
                EventBus.getDefault().post(new CorsLogMsgEvent(notice_text));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mNotificationManager.notify(NOTICE_ID, mNotificationCompatBuilder.setContentText(notice_text).build());
                } else {
                    mNotificationManager.notify(NOTICE_ID, mNotificationBuilder.setContentText(notice_text).build());
                }
            }
        }
    }

    /**
     * 服务销毁方法
     */
    @Override
    public void onDestroy() {
        // stopForeground(true) removes the notification before the SDK is shut down.
        stopForeground(true);
        super.onDestroy();
        // Shutdown order is stop, then final. sdkFinal runs only when sdkStop returned 0, and only
        // a 0 from sdkFinal clears isInitialized. When sdkStop returns -12 or -11 both flags are
        // cleared without finalising; other codes leave the flags as they were.
        int resultCode = SixentsSDKManagerImp.getInstance().sdkStop();
        switch (resultCode) {
            case 0:
                isStart = false;
                int finalResultCode = SixentsSDKManagerImp.getInstance().sdkFinal();
                switch (finalResultCode) {
                    case 0:
                        isInitialized = false;
                        break;
                    case -12:
                        ToastUtils.showShort("未初始化对象");
                        break;
                    case -11:
                        ToastUtils.showShort("不合法的状态，未成功调用初始化接口");
                        break;
                }
                break;
            case -12:
                ToastUtils.showShort("未初始化对象");
                isInitialized = false;
                isStart = false;
                break;
            case -11:
                ToastUtils.showShort("不合法的状态，未成功调用初始化接口");
                isInitialized = false;
                isStart = false;
                break;
        }
    }

    /**
     * 发送GGA内容
     */
    @Override
    public void sendGGA(String gga) {
        // The SDK gets the sentence with CR LF appended, so callers pass a GGA line without its
        // terminator. Codes -12, -11 and -3 are shown as a toast and a log event; 0 and any
        // unlisted code are silent.
        int resultCode = SixentsSDKManagerImp.getInstance().sdkSendGGAStr(gga + "\r\n");
        switch (resultCode) {
            case 0:
                break;
            case -12:
                ToastUtils.showShort("未初始化对象");
                EventBus.getDefault().post(new CorsLogMsgEvent("未初始化对象"));
                break;
            case -11:
                ToastUtils.showShort("不合法的状态，未成功调用启动接口");
                EventBus.getDefault().post(new CorsLogMsgEvent("不合法的状态，未成功调用启动接口"));
                break;
            case -3:
                ToastUtils.showShort("参数不合法，ggaData为空，长度为0，校验码不正确");
                EventBus.getDefault().post(new CorsLogMsgEvent("参数不合法，ggaData为空，长度为0，校验码不正确"));
                break;
        }
    }

    /**
     * Returning null refuses binding, so clients drive this service only through start and stop
     * intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
