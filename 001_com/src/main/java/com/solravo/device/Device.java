/*
 * Holds app-wide instrument settings in one lazily created singleton, loaded from default shared
 * preferences with old keys migrated to new ones. It runs a one-second main-thread loop that sends
 * a queued list of RTK commands with retries, timeouts and a progress dialog. Replies parsed by
 * the RTK layer return through rtkProcessCmdAnswer, which advances the queue when a reply matches
 * the current command's answer head. The same loop polls battery level and, for one RTK subclass,
 * measurements. It also builds total station or RTK status snapshots and fans events out to
 * registered listeners. rtkRunnableStart must run before rtkInit or rtkSendCommand, or queued
 * commands never leave.
 */
package com.solravo.device;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;
import androidx.preference.PreferenceManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;

import com.alibaba.fastjson.JSON;
import com.solravo.AppChannel;
import com.solravo.ICoordinatorSystemListener;
import com.solravo.ICoordinatorSystemNotifier;
import com.solravo.coordlib.model.Blh;
import com.solravo.coordlib.model.Coordinate;
import com.solravo.coordlib.model.CoordinateSystem;
import com.solravo.data.DeviceInfoData;
import com.solravo.data.RTKStatusData;
import com.solravo.data.TSStatusData;
import com.solravo.device.enums.ConnectTypeEnum;
import com.solravo.device.enums.DeviceTypeEnum;
import com.solravo.rtk.command.RTK;
import com.solravo.rtk.command.RtkCommand;
import com.solravo.rtk.command.alpha.AlphaRTK;
import com.solravo.rtk.command.fjd.FJDRTK;
import com.solravo.rtk.command.geo.GeoRTK;
import com.solravo.rtk.command.geomax.GeoMaxRTK;
import com.solravo.rtk.command.south.SouthRTK;
import com.solravo.rtk.command.zhd_old.ZhdOldCmd;
import com.solravo.rtk.command.zhd_old.ZhdOldRTK;
import com.solravo.rtk.enums.DataLinkModeEnum;
import com.solravo.rtk.enums.RTKEnum;
import com.solravo.rtk.event.RtkCmdSendOverEvent;
import com.solravo.rtk.gnss.Gnss;
import com.solravo.rtk.model.GnssPosition;
import com.solravo.rtk.model.SendCommand;
import com.solravo.rtk.sentence.FJDMessage;
import com.solravo.rtk.sentence.Sentence;
import com.solravo.rtk.sentence.ZhdHuaceMessage;
import com.solravo.totalstation.TotalStation;
import com.solravo.totalstation.TsConfig;
import com.solravo.totalstation.enums.PrismTypeEnum;
import com.solravo.totalstation.enums.TargetTypeEnum;
import com.solravo.totalstation.enums.TotalStationEnum;
import com.solravo.utils.BytesUtil;
import com.solravo.utils.ThreadPoolUtil;
import com.solravo.utils.Util;

import device.Rstring;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;

@Keep
public class Device implements ICoordinatorSystemListener {
    /**
     * Created only inside getInstance. The static helpers and the timer loop all reach this same
     * object through it.
     */
    private static Device deviceInstance = null;
    /**
     * Bound to the main looper, so the timer runnable, and everything it does to the queue and the
     * dialog, runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The single timer task. It is kept so rtkStopAllTimer can remove it before a new one is
     * posted; otherwise two loops would tick side by side.
     */
    private Runnable runnable;
    /**
     * Replaced wholesale by rtkSendCommand with the caller's queue, then drained by poll one
     * command per step. The clear in rtkStopCmd empties that same queue object.
     */
    private ConcurrentLinkedQueue<SendCommand> sendCommands = new ConcurrentLinkedQueue<>();
    protected SendCommand currentCmd = null; //当前待发送的指令
    protected boolean isStartSendCmd = false; //是否已开始发送指令
    private CoordinateSystem coordinateSystem;
    /**
     * Number of sends of the current command. It is reset to 0 when a new command is taken and
     * incremented just before each send, so the dialog text shows it as the attempt number.
     */
    private int tryTime;
    /**
     * Set only by init. While it is null no progress dialog is created, and commands are sent
     * without visible progress.
     */
    private ProgressDialog.IBuilder builder = null;
    private ProgressDialog.IDialog progressDialog;
    /**
     * Incremented once per tick before the modulo checks. Starting at 46, the first battery query
     * (a multiple of 60) comes on the 14th tick, and the first five-second measure request comes
     * on the 4th tick, when the count reaches 50.
     */
    private int queryCount = 46; //定时查询计数，每秒加1

    public DeviceTypeEnum deviceType = DeviceTypeEnum.DEVICE_TYPE_TS;//当前仪器类型
    public DeviceTypeEnum device2Type = DeviceTypeEnum.DEVICE_TYPE_RTK;//当前仪器2类型
    public ConnectTypeEnum connectType = ConnectTypeEnum.CONNECT_TYPE_SPP;//当前仪器连接方式
    public ConnectTypeEnum connect2Type = ConnectTypeEnum.CONNECT_TYPE_SPP;//当前仪器2连接方式

    //蓝牙
    public String deviceBrand = "";//当前仪器型号
    public String deviceBlueName = "";//当前仪器蓝牙名
    public String deviceMacAddress = "";//当前仪器蓝牙地址

    public String device2BlueName = "";//当前仪器2蓝牙名
    public String device2MacAddress = "";//当前仪器2蓝牙地址

    public boolean isLandscape = false; //横屏还是竖屏
    public boolean isThemeDark = false; //暗黑主题(深色主题)
    public boolean isRtkRunning = false;//仪器主动发数据，主要用于信号接收

    //提供接口给设备模块判断仪器是否处于连接状态，
    //配置仪器要用到，其它情况请勿使用！
    private boolean isDeviceConnected = false;//当前仪器是否已连接
    private boolean isDevice2Connected = false;//当前仪器2是否已连接

    //===界面所需内容===>start
    //设置界面
    public boolean isPowerOffWithExit = false;//退出自动关机
    /**
     * Loaded from preferences in getInstance. Nothing in this class compares live RTK values
     * against these limits.
     */
    public int rtkStatusLimitIndex;//工作时状态限制
    public float rtkHrmsLimitValue;//工作时平面精度限制(m)
    public float rtkVrmsLimitValue;//工作时高程精度限制(m)
    public float rtkPdopLimitValue;//工作时pdop限制
    public int rtkDiffAgeLimitValue;//工作时差分龄期限制(s)

    public boolean rtkAllowRepeatName;//允许点名重复
    public int rtkPointNameAddStep; //点名累加步长
    public int rtkSmoothPointsNumber;//平滑点数量
    public int rtkContinueTimeInterval;//连续点测量间隔(s)
    public float rtkContinueDistanceInterval;//连续点测量距离间隔(m)

    public boolean remindAntBeforeTilt = true;//启动倾斜之前进行杆高检验
    public boolean remindCentLngUnusual = true;//中央子午线异常时提醒
    public boolean remindBaseCorrect = true;//基站改正提醒

    /**
     * getInstance does not load these two intervals or the one-key service fields below, so they
     * keep their initial values unless other code assigns them.
     */
    public float tiltOutputInterval = 0.2f;//倾斜矫正数据输出间隔(s)
    public float positionOutputInterval = 1f;//定位数据输出间隔(s)

    //一键修复服务商信息
    public String oneKeyFixServiceProvider = "";//服务商name
    public String oneKeyFixIp = "";//IP地址
    public String oneKeyFixMountPoint = "";//挂载点
    public String oneKeyFixUserName = "";//用户名
    public String oneKeyFixPassword = "";//密码
    public String oneKeyFixKey = "";//key
    public String oneKeyFixSecret = "";//secret
    public String oneKeyFixDeviceID = "";//设备ID
    public String oneKeyFixDeviceType = "";//设备类型
    public boolean oneKeyFixSupportNtrip = true;//服务商与手机通信类型：NTRIP(true)/HTTP(false)
    public boolean oneKeyFixValid = false;//仪器是否有权使用一键修复
    public Date oneKeyFixExpireDate;//一键修复有效期
    public int oneKeyFixPortWGS84;//服务商提供的WGS84端口号
    public int oneKeyFixPortCGCS2000;//服务商提供的CGCS2000端口号

    //RTK仿真配置
    public double emulatorLat = 0;//仿真纬度
    public double emulatorLon = 0;//仿真经度
    public double emulatorAlt = 0;//仿真高程
    public float emulatorDirection = 0;//仿真初始方位角
    public float emulatorSpeed = 0.1f;//仿真移动速度
    public boolean isEmulatorAngleRandom = true;//是否每步之间的方向随机
    //===界面所需内容===<end

    //=====================数据监听=======================
    private final List<IDeviceConnectListener> deviceConnectListeners = new ArrayList<>(); //仪器的连接监听
    private final List<IDevice2ConnectListener> device2ConnectListeners = new ArrayList<>(); //仪器2的连接监听

    private final List<IDeviceRequestListener> deviceRequestListeners = new ArrayList<>(); //界面请求仪器的连接监听
    private final List<IDevice2RequestListener> device2RequestListeners = new ArrayList<>(); //界面请求仪器2的连接监听

    private final List<IDeviceRemindListener> deviceRemindListeners = new ArrayList<>(); //提示仪器无法操作的监听

    private final List<IDeviceGPSListener> deviceGPSListeners = new ArrayList<>(); //需要手机提供GPS的监听

    /**
     * Set true at the end of rtkRunnableStart and false in rtkStopAllTimer. It tracks whether the
     * timer loop is running, not whether the instrument has answered anything.
     */
    protected boolean isRtkInitDone = false; //是否已完成RTK模块初始化

    private final List<ISend2DeviceListener> send2DeviceListeners = new ArrayList<>(); //提供给需要发送数据至仪器的模块使用
    //=====================数据监听=======================

    //添加连接状态监听器
    public void addDeviceConnectListener(IDeviceConnectListener deviceConnectListener) {
        if (!deviceConnectListeners.contains(deviceConnectListener)) {
            deviceConnectListeners.add(deviceConnectListener);
        }
    }

    //移除连接状态监听器
    public void removeDeviceConnectListener(IDeviceConnectListener deviceConnectListener) {
        deviceConnectListeners.remove(deviceConnectListener);
    }

    //添加仪器2连接状态监听器
    public void addDevice2ConnectListener(IDevice2ConnectListener device2ConnectListener) {
        if (!device2ConnectListeners.contains(device2ConnectListener)) {
            device2ConnectListeners.add(device2ConnectListener);
        }
    }

    //移除仪器2连接状态监听器
    public void removeDevice2ConnectListener(IDevice2ConnectListener device2ConnectListener) {
        device2ConnectListeners.remove(device2ConnectListener);
    }

    //添加界面请求仪器连接的请求监听器
    public void addDeviceRequestListener(IDeviceRequestListener deviceRequestListener) {
        if (!deviceRequestListeners.contains(deviceRequestListener)) {
            deviceRequestListeners.add(deviceRequestListener);
        }
    }

    //移除界面请求仪器连接的请求监听器
    public void removeDeviceRequestListener(IDeviceRequestListener deviceRequestListener) {
        deviceRequestListeners.remove(deviceRequestListener);
    }

    //添加界面请求仪器2连接的请求监听器
    public void addDevice2RequestListener(IDevice2RequestListener device2RequestListener) {
        if (!device2RequestListeners.contains(device2RequestListener)) {
            device2RequestListeners.add(device2RequestListener);
        }
    }

    //移除界面请求仪器2连接的请求监听器
    public void removeDevice2RequestListener(IDevice2RequestListener device2RequestListener) {
        device2RequestListeners.remove(device2RequestListener);
    }

    //添加需要提示仪器无法操作的监听器
    public void addDeviceRemindListener(IDeviceRemindListener deviceRemindListener) {
        if (!deviceRemindListeners.contains(deviceRemindListener)) {
            deviceRemindListeners.add(deviceRemindListener);
        }
    }

    //移除需要提示仪器无法操作的监听器
    public void removeDeviceRemindListener(IDeviceRemindListener deviceRemindListener) {
        deviceRemindListeners.remove(deviceRemindListener);
    }

    //添加需要手机提供GPS的监听器
    public void addDeviceGPSListener(IDeviceGPSListener deviceGPSListener) {
        if (!deviceGPSListeners.contains(deviceGPSListener)) {
            deviceGPSListeners.add(deviceGPSListener);
        }
    }

    //移除需要手机提供GPS的监听器
    public void removeDeviceGPSListener(IDeviceGPSListener deviceGPSListener) {
        deviceGPSListeners.remove(deviceGPSListener);
    }

    //添加可以发送数据至仪器的监听器
    public void addSend2DeviceListener(ISend2DeviceListener send2DeviceListener) {
        if (!send2DeviceListeners.contains(send2DeviceListener)) {
            send2DeviceListeners.add(send2DeviceListener);
        }
    }

    //移除可以发送数据至仪器的监听器
    public void removeSend2DeviceListener(ISend2DeviceListener send2DeviceListener) {
        send2DeviceListeners.remove(send2DeviceListener);
    }

    /**
     * Builds the singleton on first call and fills it from default shared preferences. Each group
     * of settings is read either from an old key, which is copied to its new key and then removed,
     * or from the new key directly. Old keys are checked first, so upgraded installs keep their
     * choices. Channel and package checks run last and override whatever was loaded.
     */
    public static Device getInstance() {
        if (deviceInstance == null) {
            deviceInstance = new Device();

            //存在旧版字段，做数据兼容，老用户升级后不需重新配置
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Utils.getApp());
            //连接配置迁移
            if (sp.contains("lastInstrumentConnectType")) {
                // The migrated value is written under the new key in the same edit that deletes
                // the old key, so this branch runs at most once per install.
                deviceInstance.connectType = ConnectTypeEnum.valueOf(sp.getInt("lastInstrumentConnectType", 0));
                SharedPreferences.Editor ed = sp.edit();
                ed.putInt("connectType",deviceInstance.connectType.getValue());
                ed.remove("lastInstrumentConnectType");
                ed.apply();
            }else{
                // Both keys fall back to 0 when they were never saved.
                deviceInstance.connectType = ConnectTypeEnum.valueOf(sp.getInt("connectType", 0));
                deviceInstance.connect2Type = ConnectTypeEnum.valueOf(sp.getInt("connect2Type", 0));
            }

            //仪器类型配置迁移
            if (sp.contains("lastInstrumentType")) {
                // The old single key encoded the instrument family by range. For example, 5
                // becomes a total station with TotalStationEnum.valueOf(5). 101 means phone
                // location, with the RTK type taken from the second old key. 100 or 120 become an
                // RTK via RTKEnum.valueOf of that same number.
                int instrument = sp.getInt("lastInstrumentType", 0);
                if(instrument < 100) {//全站仪
                    deviceInstance.deviceType = DeviceTypeEnum.DEVICE_TYPE_TS;
                    TsConfig.getInstance().lastTsType = TotalStationEnum.valueOf(instrument);
                    TsConfig.getInstance().save();
                }else if (instrument == 101){//手机
                    deviceInstance.deviceType = DeviceTypeEnum.DEVICE_TYPE_RTK;
                    // This overrides the connect type set by the connection migration above, so
                    // the type migration has to run second, and saves it again below.
                    deviceInstance.connectType = ConnectTypeEnum.CONNECT_TYPE_PHONE_LOCATION;
                    Gnss.getInstance().lastRtkType = RTKEnum.valueOf(sp.getInt("lastInstrumentType2", 0));
                    Gnss.getInstance().save();
                }else{//RTK
                    deviceInstance.deviceType = DeviceTypeEnum.DEVICE_TYPE_RTK;
                    Gnss.getInstance().lastRtkType = RTKEnum.valueOf(instrument);
                    Gnss.getInstance().save();
                }
                // Both values are written in one apply along with removal of the old key, so the
                // next start takes the else branch.
                SharedPreferences.Editor ed = sp.edit();
                ed.putInt("deviceType",deviceInstance.deviceType.getValue());
                ed.putInt("connectType",deviceInstance.connectType.getValue());
                ed.remove("lastInstrumentType");
                ed.apply();
            }else{
                deviceInstance.deviceType = DeviceTypeEnum.valueOf(sp.getInt("deviceType", 0));
                // The second instrument falls back to stored value 1 while the first falls back to
                // 0, so the two slots get different default types on a fresh install.
                deviceInstance.device2Type = DeviceTypeEnum.valueOf(sp.getInt("device2Type", 1));
            }

            if (sp.contains("lastInstrumentMacAddress")) {
                //蓝牙信息配置迁移
                deviceInstance.deviceBrand = sp.getString("lastInstrumentTypeName", "");
                deviceInstance.deviceBlueName = sp.getString("lastInstrumentName", "");
                deviceInstance.deviceMacAddress = sp.getString("lastInstrumentMacAddress", "");
                //保存到默认新的字段中
                SharedPreferences.Editor ed = sp.edit();
                ed.putString("deviceBrand", deviceInstance.deviceBrand);
                ed.putString("deviceBlueName", deviceInstance.deviceBlueName);
                ed.putString("deviceMacAddress", deviceInstance.deviceMacAddress);
                //同步RTK的SPP蓝牙地址
                Gnss.getInstance().getDevice().getBlue().setScanName(deviceInstance.deviceBlueName);
                Gnss.getInstance().getDevice().getBlue().setScanAddr(deviceInstance.deviceMacAddress);
                //保存RTK信息
                Gnss.getInstance().save();
                //删除旧的字段
                ed.remove("lastInstrumentName");
                ed.remove("lastInstrumentTypeName");
                ed.remove("lastInstrumentMacAddress");
                ed.apply();
            }else{
                deviceInstance.deviceBrand = sp.getString("deviceBrand", "");
                deviceInstance.deviceBlueName = sp.getString("deviceBlueName", "");
                deviceInstance.deviceMacAddress = sp.getString("deviceMacAddress", "");
                // The second instrument's Bluetooth values are read only from new keys; there is
                // no old key for them.
                deviceInstance.device2BlueName = sp.getString("device2BlueName", "");
                deviceInstance.device2MacAddress = sp.getString("device2MacAddress", "");
            }

            // These settings have no old keys and are read directly each time the singleton is
            // created. Where both exist, the defaults match the field initializers, for example
            // 0.1 for emulator speed and true for random heading.
            deviceInstance.isThemeDark = PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).getBoolean("key_is_night_mode", false);
            deviceInstance.isPowerOffWithExit = PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).getBoolean("isCloseInstrumentAfterExit", false);//退出自动关机
            deviceInstance.rtkStatusLimitIndex = PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).getInt("rtkStatusLimitIndex", 0);//工作时状态限制
            deviceInstance.rtkHrmsLimitValue = PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).getFloat("rtkHrmsLimitValue",0.05f);//工作时平面精度限制(m)，默认为0.05米
            deviceInstance.rtkVrmsLimitValue = PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).getFloat("rtkVrmsLimitValue",0.1f);//工作时高程精度限制(m)，默认为0.10米
            deviceInstance.rtkPdopLimitValue = PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).getFloat("rtkPdopLimitValue",5f);//工作时pdop限制，默认为5
            deviceInstance.rtkDiffAgeLimitValue = PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).getInt("rtkDiffAgeLimitValue",5);//工作时差分龄期限制(s)，默认为5秒
            deviceInstance.rtkAllowRepeatName = PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).getBoolean("rtkAllowRepeatName",false);//允许点名重复
            deviceInstance.rtkPointNameAddStep = PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).getInt("rtkPointNameAddStep", 1);//点名累加步长
            deviceInstance.rtkSmoothPointsNumber = PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).getInt("rtkSmoothPointsNumber", 10);//平滑点数量，默认为10个
            deviceInstance.rtkContinueTimeInterval = PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).getInt("rtkContinueTimeInterval", 1);//连续点测量间隔(s)，默认为1秒
            deviceInstance.rtkContinueDistanceInterval = PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).getFloat("rtkContinueDistanceInterval", 1f);//连续点测量距离间隔(m)，默认为1米
            // Emulator coordinates are stored as strings and parsed here. A stored value that is
            // not a number makes Double.parseDouble throw NumberFormatException out of
            // getInstance.
            deviceInstance.emulatorLat = Double.parseDouble(PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).getString("emulatorLat", "0"));//仿真纬度
            deviceInstance.emulatorLon = Double.parseDouble(PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).getString("emulatorLon", "0"));//仿真经度
            deviceInstance.emulatorAlt = Double.parseDouble(PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).getString("emulatorAlt", "0"));//仿真高程
            deviceInstance.emulatorDirection = PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).getFloat("emulatorDirection", 0);//仿真初始方位角
            deviceInstance.emulatorSpeed = PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).getFloat("emulatorSpeed", 0.1f);//仿真移动速度
            deviceInstance.isEmulatorAngleRandom = PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).getBoolean("isEmulatorAngleRandom", true);//是否每步之间的方向随机

            deviceInstance.remindCentLngUnusual = PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).getBoolean("remindCentLngUnusual", true);

            //定制渠道8、10：固定为PENTAX X100全站仪
            if (AppChannel.customChannel == 8 || AppChannel.customChannel == 10) {
                // Channel values are compared as raw numbers. When the stored type differs, the
                // type, connection and total station model are forced in memory only: this block
                // writes no preferences and does not call TsConfig save.
                if(deviceInstance.deviceType != DeviceTypeEnum.DEVICE_TYPE_TS
                || TsConfig.getInstance().lastTsType != TotalStationEnum.TOTAL_STATION_PENTAX_X100){
                    deviceInstance.deviceType = DeviceTypeEnum.DEVICE_TYPE_TS;
                    deviceInstance.connectType = ConnectTypeEnum.CONNECT_TYPE_SPP;
                    TsConfig.getInstance().lastTsType = TotalStationEnum.TOTAL_STATION_PENTAX_X100;
                }
            }

            //定制渠道9：仅限GeoMax全站仪
            if (AppChannel.customChannel == 9) {
                // A non-total-station type, or any stored total station type outside the five
                // listed, is replaced by the last listed model over a hotspot connection.
                if(deviceInstance.deviceType != DeviceTypeEnum.DEVICE_TYPE_TS
                        || (TsConfig.getInstance().lastTsType != TotalStationEnum.TOTAL_STATION_GEOMAX
                        && TsConfig.getInstance().lastTsType != TotalStationEnum.TOTAL_STATION_GEOMAX2
                        && TsConfig.getInstance().lastTsType != TotalStationEnum.TOTAL_STATION_GEOMAX_ZT30
                        && TsConfig.getInstance().lastTsType != TotalStationEnum.TOTAL_STATION_GEOMAX_ZT30_PRO
                        && TsConfig.getInstance().lastTsType != TotalStationEnum.TOTAL_STATION_GEOMAX_ZT10_ZT16)){
                    deviceInstance.deviceType = DeviceTypeEnum.DEVICE_TYPE_TS;
                    deviceInstance.connectType = ConnectTypeEnum.CONNECT_TYPE_HOTSPOT;
                    TsConfig.getInstance().lastTsType = TotalStationEnum.TOTAL_STATION_GEOMAX_ZT10_ZT16;
                }
            }

            //RTK版应用
            if("zone.a.dimap".equals(Utils.getApp().getPackageName())) deviceInstance.deviceType = DeviceTypeEnum.DEVICE_TYPE_RTK;

            //控制网版仅支持全站仪和水准仪
            if("com.solravo.controlnetwork".equals(Utils.getApp().getPackageName())) {
                // Level instruments are allowed here as well as total stations; any other type
                // falls back to total station.
                if(deviceInstance.deviceType != DeviceTypeEnum.DEVICE_TYPE_TS && deviceInstance.deviceType != DeviceTypeEnum.DEVICE_TYPE_LEVEL)
                    deviceInstance.deviceType = DeviceTypeEnum.DEVICE_TYPE_TS;
            }
        }
        return deviceInstance;
    }

    /**
     * 内部RTK发送管理
     */
    public void rtkRunnableStart() {
        // Clears any earlier loop, queue and dialog before posting a new task. That task first
        // runs after 10 ms and then re-posts itself every 1000 ms on the main looper. Each tick
        // services the current command first, then the periodic queries. Because this call clears
        // the command queue, calling it after rtkSendCommand discards the commands just queued.
        rtkStopAllTimer();
        runnable = new Runnable() {
            @Override
            public void run() {
                //指令发送
                if (isStartSendCmd && currentCmd != null) {
                    // A command flagged to hide the dialog closes it on the tick where that
                    // command is current. The completion event is posted at that point, before
                    // this command's first send on the same tick.
                    if (currentCmd.isHideDialog() && progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();

                        //指令发送完成后调用
                        EventBus.getDefault().post(new RtkCmdSendOverEvent());
                    }
                    //超时处理
                    if(currentCmd.timeOut <= 0){
                        //超时跳过
                        if(currentCmd.isTimeOutPass()) {
                            rtkUpdateUiMessage(100, currentCmd.function + "...");
                            rtkGetNextCmd();
                        }else {
                            rtkUpdateUiMessage(100, currentCmd.function + "..." + Utils.getApp().getString(Rstring.timeout_please_cancel_and_try_again()));
                            rtkStopCmd();
                        }
                    }else{
                        // A send happens on each tick where the remaining timeOut is a multiple of
                        // the interval. Example with timeOut 10 and interval 3: tick 10 skips,
                        // ticks 9, 6 and 3 send, tick 1 decrements to 0 without sending, and the
                        // next tick takes the timeout branch, so three attempts in total.
                        // Intervals of 0 or less, or of 1000 and up, are treated as 3.
                        int comInterval = currentCmd.interval;
                        if(comInterval <= 0 || comInterval >= 1000)comInterval = 3;
                        if(currentCmd.timeOut % comInterval == 0 ){
                            tryTime++;
                            rtkSendCmd();
                        }
                        // Decremented after the send check. So a command whose timeOut is already
                        // a multiple of the interval is sent on the first tick where it is
                        // current.
                        currentCmd.timeOut--;
                    }
                }

                //定时查询
                queryCount++;
                // The battery query runs whether or not a command sequence is in progress, as long
                // as the instrument is marked connected.
                if (queryCount % 60 == 0 && Device.getInstance().isDeviceConnected()) {//每分钟查询一次电量
                    RTK.getInstance().sendQueryBatteryCmd();
                }

                // The measure request goes only to the RTK subclass checked here; other RTK types
                // are polled only for battery.
                if (queryCount % 5 == 0 && RTK.getInstance() instanceof GeoMaxRTK
                        && Device.getInstance().isDeviceConnected()) {//每5秒请求一次测量
                    ((GeoMaxRTK) RTK.getInstance()).requestMeasure();
                }

                //每1秒执行一次
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(runnable, 10);

        isRtkInitDone = true;
    }

    /**
     * 内部RTK初始化
     */
    public void rtkInit() {
        // Calls init(true) on the command builder, then turns rover mode off for PHONE or
        // ONE_KEY_FIX data links on the RTK types not excluded, then hands getSendCmdQueue() to
        // rtkSendCommand. Commands go out only on timer ticks, so rtkRunnableStart must already be
        // running; calling it afterwards would clear this queue.
        RtkCommand.getInstance().init(true);
        //除列出的型号外，数据链为手机网络或一键修复时调用setRover(false)
        if(!(RTK.getInstance() instanceof ZhdOldRTK)
                && !(RTK.getInstance() instanceof FJDRTK)
                && !(RTK.getInstance() instanceof GeoRTK)
                && !(RTK.getInstance() instanceof AlphaRTK)
                && !(RTK.getInstance() instanceof SouthRTK)
                && (Gnss.getInstance().getDevice().getCurDataLink() == DataLinkModeEnum.PHONE
                || Gnss.getInstance().getDevice().getCurDataLink() == DataLinkModeEnum.ONE_KEY_FIX)){
            RtkCommand.getInstance().setRover(false);
        }
        rtkSendCommand(RtkCommand.getInstance().getSendCmdQueue());
    }

    /**
     * 内部RTK开始发送CMD
     */
    private void rtkStartSendCmd() {
        // Marks sending active and takes the first command only when the queue has entries.
        // Nothing is transmitted here; the first send waits for the next tick whose timeOut check
        // passes.
        if (sendCommands.isEmpty()) {
            isStartSendCmd = false;
        } else {
            isStartSendCmd = true;
            rtkGetNextCmd();
        }
    }

    /**
     * 内部RTK获取下个CMD
     */
    private void rtkGetNextCmd() {
        // Advances the dialog one step on every call, including the first call that only takes the
        // first command. It then resets tryTime and either polls the next command or ends the
        // sequence. Reaching an empty queue closes the dialog and posts the completion event only
        // if the dialog is still showing, so no second event follows a hide-dialog command that
        // already closed it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.incrementProgress(1);
        }

        tryTime = 0;
        currentCmd = null;
        if (sendCommands.isEmpty()) {
            rtkStopCmd();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();

                //指令发送完成后调用
                EventBus.getDefault().post(new RtkCmdSendOverEvent());
            }
        } else {
            currentCmd = sendCommands.poll();
        }
    }

    /**
     * 内部RTK发送CMD
     */
    private void rtkSendCmd() {
        // The byte payload takes priority over the string one, and a string command gets CR LF
        // appended. A command with both payloads empty sends nothing, but the tick still counts it
        // as an attempt, and it can time out.
        if (currentCmd != null) {
            //发送指令
            if (currentCmd.byteCommand.length != 0) {
                RTK.getInstance().sendBytes2Rtk(currentCmd.byteCommand);
            } else if (!StringUtils.isEmpty(currentCmd.strCommand)) {
                RTK.getInstance().sendString2Rtk(currentCmd.strCommand + "\r\n");
            }

            //更新Dialog消息
            if (!StringUtils.isEmpty(currentCmd.function)) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    if(tryTime == 0){
                        rtkUpdateUiMessage(100, currentCmd.function + "...");
                    }else{
                        rtkUpdateUiMessage(100, currentCmd.function + "..." + tryTime);
                    }
                }
            }
        }
    }

    /**
     * 内部RTK停止CMD
     */
    private void rtkStopCmd() {
        // Clears the queue object in place, so the queue given to rtkSendCommand is emptied for
        // its owner too. The dialog is left alone; callers that need it closed close it
        // themselves.
        isStartSendCmd = false;
        currentCmd = null;
        sendCommands.clear();
    }

    /**
     * 内部RTK发送多条CMD
     * @param sendCommands CMD队列
     */
    public void rtkSendCommand(ConcurrentLinkedQueue<SendCommand> sendCommands) {
        // Closes any open dialog, then adopts the given queue and starts sending if the queue is
        // not empty. The dialog's maximum is the number of commands before the first hide-dialog
        // command: for A, B, C (hide), D it is 2. The dialog is created only when init supplied a
        // builder and the top activity exists and is not finishing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // The queue is used as given, not copied; rtkGetNextCmd polls from this same object.
        this.sendCommands = sendCommands;
        if (!sendCommands.isEmpty()) {
            //进度只统计第一条隐藏对话框的指令之前的指令
            int progressCount = 0;
            for (SendCommand cmd : sendCommands) {
                if (cmd.isHideDialog()) break;
                progressCount++;
            }

            if (ActivityUtils.getTopActivity() != null && !ActivityUtils.getTopActivity().isFinishing() && builder != null) {
                progressDialog = builder.showNewProgressDialog(Rstring.execution_progress(), Rstring.please_wait(), progressCount);
            }
            rtkStartSendCmd();
        }
    }

    /**
     * 内部RTK处理CMD消息回复
     * @param sentence RTK层解析的数据包
     */
    public void rtkProcessCmdAnswer(Sentence sentence) {
        // A reply advances the queue only if it matches the current command's answer head. A byte
        // head is searched in the data or command bytes of the two specialised message types, or
        // in the raw bytes of any sentence. A string head is searched in the raw string.
        // Non-matching replies are ignored while the timer keeps retrying. A reply that arrives
        // while sending is active but no command is current stops the whole sequence.
        if (currentCmd != null) {
            //判断是不是当前命令回应
            if (currentCmd.byteAnswerHead.length != 0) {
                //中海达/华测
                if (sentence instanceof ZhdHuaceMessage && BytesUtil.getByteIndexOf(((ZhdHuaceMessage) sentence).getData(), currentCmd.byteAnswerHead, 0) != -1
                //FJD
                || sentence instanceof FJDMessage && BytesUtil.getByteIndexOf(((FJDMessage) sentence).getCmd(), currentCmd.byteAnswerHead, 0) != -1
                //其他未单列协议
                || BytesUtil.getByteIndexOf(sentence.getOriginalBytes(), currentCmd.byteAnswerHead, 0) != -1){
                    if (!currentCmd.function.isEmpty()) {
                        rtkUpdateUiMessage(100, currentCmd.function + "..." + Utils.getApp().getString(Rstring.success()));
                    }
                    rtkGetNextCmd();
                }
            }else if (!StringUtils.isEmpty(currentCmd.strAnswerHead)
                    && sentence.getOriginalString().contains(currentCmd.strAnswerHead)) {
                //统一处理
                if (!StringUtils.isEmpty(currentCmd.function)) {
                    rtkUpdateUiMessage(100, currentCmd.function + "..." + Utils.getApp().getString(Rstring.success()));
                }
                rtkGetNextCmd();
            }
        } else if (isStartSendCmd) {
            //无效指令
            rtkStopCmd();
        }
    }

    /**
     * 更新UI RTK消息
     * @param what 消息类型
     */
    public void rtkUpdateUiMessage(int what) {
        rtkUpdateUiMessage(what, null);
    }

    /**
     * 更新UI RTK消息
     * @param what 消息类型：100更新进度消息，103老版中海达重新设置
     * @param message 消息
     */
    public void rtkUpdateUiMessage(int what, String message) {
        // Code 100 only updates the dialog text, and does nothing when the message is null or the
        // dialog is closed. Code 103 clears the queue and, for the builder type checked, rebuilds
        // and resends its setup after 100 ms. Other codes do nothing.
        switch (what) {
            case 100:
                if (message != null && progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.setContent(message);
                }
                break;
            case 103:
                // new Handler() binds to the calling thread's looper, so code 103 must be raised
                // on a thread that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //清理指令队列
                        rtkStopCmd();

                        //老版中海达，重新设置
                        if (RtkCommand.getInstance() instanceof ZhdOldCmd) {
                            ((ZhdOldCmd) RtkCommand.getInstance()).zhdLog(true);
                            // Same PHONE or ONE_KEY_FIX rover rule as rtkInit, without the
                            // subclass exclusions; only the builder type checked above reaches
                            // this line.
                            if(Gnss.getInstance().getDevice().getCurDataLink() == DataLinkModeEnum.PHONE
                            || Gnss.getInstance().getDevice().getCurDataLink() == DataLinkModeEnum.ONE_KEY_FIX){
                                RtkCommand.getInstance().setRover(false);
                            }
                            rtkSendCommand(RtkCommand.getInstance().getSendCmdQueue());
                        }
                    }
                }, 100);

                break;
            default:
                break;
        }
    }

    /**
     * 内部停止所有计时器
     */
    public void rtkStopAllTimer() {
        //先停止指令发送，停止重复发送
        rtkStopCmd();

        // After the queue is stopped, the dialog, the timer task, the RTK layer's own timers and
        // its state are torn down in that order. rtkRunnableStart is needed again before any
        // command can be sent.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Nulled so a stale dialog is never reused; rtkSendCommand creates a fresh one next time.
        progressDialog = null;

        if (runnable != null) handler.removeCallbacks(runnable);
        RTK.getInstance().cancelAllTimer();
        RTK.getInstance().reset();

        isRtkInitDone = false;
    }

    public boolean isRtkInitDone() {
        return isRtkInitDone;
    }

    //以上函数为RTK指令发送监管
    //俩异步消息处理
    //一个是发送，一个是回复

    //=========================以下为常规方法=========================//

    public boolean isDeviceConnected() {
        return isDeviceConnected;
    }

    /**
     * Only flips the flag. Listeners are not notified here; the onDeviceConnect methods below do
     * that separately.
     */
    public void setDeviceConnected(boolean deviceConnected) {
        isDeviceConnected = deviceConnected;
    }

    public boolean isDevice2Connected() {
        return isDevice2Connected;
    }

    public void setDevice2Connected(boolean deviceConnected) {
        isDevice2Connected = deviceConnected;
    }

    /**
     * Builds the RTK snapshot by reading the GNSS device and position singletons at call time. The
     * instrument type is always reported as RTK, whatever deviceType holds.
     */
    public static RTKStatusData getRTKStatus(){
        //仪器类型
        DeviceTypeEnum deviceType = DeviceTypeEnum.DEVICE_TYPE_RTK;
        //仪器工作方式
        String deviceWorkMode = Gnss.getInstance().getDevice().getWorkMode().name();
        //RTK内部定位状态
        int positionType = GnssPosition.getInstance().getPosType();
        //解状态
        int diffType = GnssPosition.getInstance().getSolutionState();
        //WGS84坐标
        Blh blh = GnssPosition.getInstance().getWgs84Blh();
        // A missing WGS84 or local coordinate is replaced by -1 in all three components, so -1
        // marks a missing value in the snapshot.
        if(blh == null) blh = new Blh(-1,-1,-1);
        //当前流动站坐标
        Coordinate coord = GnssPosition.getInstance().getXyz();
        if(coord == null) coord = new Coordinate(-1,-1,-1);

        //倾斜是否打开
        boolean isHasTilter = Gnss.getInstance().getDevice().isTiltOpen();
        //倾斜是否可用
        boolean isOpenTilter = GnssPosition.getInstance().isTiltEnable();
        //差分龄期
        double diffAge = GnssPosition.getInstance().getDiffAge();
        //原始PDOP
        double pdop = GnssPosition.getInstance().getPdop();
        //平面精度
        double hrms = GnssPosition.getInstance().getHrms();
        //高程精度
        double vrms = GnssPosition.getInstance().getVrms();
        //杆高
        double ha = Gnss.getInstance().getDevice().getPoleHeight();

        //电量，有第二块电池时取平均值
        int powerLevel = 0;
        // A negative second battery level means there is no second battery. Otherwise the two
        // levels are averaged with integer division, so 80 and 65 give 72.
        if(Gnss.getInstance().getDevice().getPowerLevel2() < 0){
            powerLevel = Gnss.getInstance().getDevice().getPowerLevel();
        }else{
            powerLevel = (Gnss.getInstance().getDevice().getPowerLevel() + Gnss.getInstance().getDevice().getPowerLevel2()) / 2;
        }
        //跟踪卫星数
        int trackNum = GnssPosition.getInstance().getSatTrackNum();
        //用来参与计算的卫星数
        int solutionNum = GnssPosition.getInstance().getSatSolutionNum();
        //仪器型号
        String model = Gnss.getInstance().getDevice().getInfo().getModel();
        //仪器SN
        String inSn = Gnss.getInstance().getDevice().getInfo().getSerial();

        return new RTKStatusData(deviceType.getValue(),
                deviceWorkMode,
                positionType,
                diffType,
                blh.getLatitude(),
                blh.getLongitude(),
                blh.getAltitude(),
                coord.getX(),
                coord.getY(),
                coord.getZ(),
                isHasTilter,
                isOpenTilter,
                diffAge,
                pdop,
                hrms,
                vrms,
                ha,
                powerLevel,
                trackNum,
                solutionNum,
                model,
                inSn);
    }

    /**
     * Combines live total station readings with station setup from its config. setupStationMethod
     * is sent as the enum ordinal, so reordering that enum changes the number consumers receive.
     */
    public TSStatusData getTSStatus(){
        Coordinate coord = new Coordinate(TotalStation.getInstance().getX(),
                TotalStation.getInstance().getY(),
                TotalStation.getInstance().getZ());

        //仪器类型
        DeviceTypeEnum deviceType = DeviceTypeEnum.DEVICE_TYPE_TS;
        //棱镜高
        double hr = TsConfig.getInstance().getHr();
        //设站方式
        int setupStationMethod = TsConfig.getInstance().getSetupStationMethod().ordinal();
        //测站点名
        String facePoint = TsConfig.getInstance().getStationName();
        //测站点X
        double facePointX = TsConfig.getInstance().getStationX();
        //测站点Y
        double facePointY = TsConfig.getInstance().getStationY();
        //测站点Z
        double facePointZ = TsConfig.getInstance().getStationZ();
        //仪器高
        double hi = TsConfig.getInstance().getHi();
        //Hz
        double hz = TotalStation.getInstance().getOriginalHa();
        //Va
        double va = TotalStation.getInstance().getOriginalVa();
        //斜距
        double sd = TotalStation.getInstance().getSd();
        //水平角差值
        double angleDiff = TsConfig.getInstance().getAngleDifference();
        //电量，有第二块电池时取平均值
        int powerLevel = 0;
        // Same rule as the RTK snapshot: a negative second level means one battery; otherwise an
        // integer average, so 90 and 75 give 82.
        if(TotalStation.getInstance().getPowerLevel2() < 0){
            powerLevel = TotalStation.getInstance().getPowerLevel();
        }else{
            powerLevel = (TotalStation.getInstance().getPowerLevel() + TotalStation.getInstance().getPowerLevel2()) / 2;
        }
        //后视点
        String backSight = JSON.toJSONString(TsConfig.getInstance().getBackSightPoints());
        //校核点
        String check = JSON.toJSONString(TsConfig.getInstance().getCheckPoints());
        //仪器型号
        String model = TsConfig.getInstance().getModel();
        //仪器序列号
        String inSn = TsConfig.getInstance().getInstrumentSn();

        //当前棱镜
        PrismTypeEnum prismType;
        // Reflector-less mode reports the any-surface type regardless of the configured prism.
        if(TsConfig.getInstance().getTargetType() == TargetTypeEnum.REFLECTOR_LESS){
            prismType = PrismTypeEnum.ANY_SURFACE;
        }else{
            prismType = TsConfig.getInstance().getRefUsePrismType();
        }
        //常数
        double prismConstant;
        // For user-defined round or tape prisms the constant comes from the user setting;
        // otherwise it comes from the prism type itself. Both are passed through
        // formatDouble2Double with 1.
        if(prismType == PrismTypeEnum.PRISM_USER_ROUND
                || prismType == PrismTypeEnum.PRISM_USER_TAPE){
            prismConstant = Util.formatDouble2Double(TsConfig.getInstance().getUserAbsConstant(), 1);
        }else{
            prismConstant = Util.formatDouble2Double(prismType.getAbsConstant(), 1);
        }
        //棱镜型号
        int prismModelInt = prismType.getIntValue();
        //棱镜名称
        String prismModelName = prismType.getName();

        return new TSStatusData(deviceType.getValue(),coord.getX(),
                coord.getY(),
                coord.getZ(),hr,
                setupStationMethod,
                facePoint,
                facePointX,
                facePointY,
                facePointZ,
                hi,
                hz,
                va,
                sd,
                angleDiff,
                powerLevel,
                backSight,
                check,
                model,
                inSn,
                prismModelInt,
                prismConstant,
                prismModelName);
    }

    public DeviceInfoData getDeviceInfoData() {
        // Returns null when the instrument is not marked connected, and also for any type other
        // than total station or RTK, such as level.
        if(!isDeviceConnected) return null;

        if (deviceType == DeviceTypeEnum.DEVICE_TYPE_TS) return new DeviceInfoData(getTSStatus());
        else if (deviceType == DeviceTypeEnum.DEVICE_TYPE_RTK) return new DeviceInfoData(getRTKStatus());
        else return null;
    }

    //=========================以下为坐标接收=========================//
    @Keep
    public interface ICoordinatorSystemSaveDelegate {
        void onCoordinatorChanged(CoordinateSystem coordinateSystem);
    }

    /**
     * Set by init and null before then, so callers of the getter below must check for null.
     */
    private ICoordinatorSystemSaveDelegate coordinatorSystemSaveDelegate;

    public ICoordinatorSystemSaveDelegate coordinatorSystemSaveDelegate() {
        return coordinatorSystemSaveDelegate;
    }

    /**
     * Wires the singleton to its UI and coordinate-system collaborators. The builder is what lets
     * rtkSendCommand show progress, and registering with the notifier is what makes
     * getCoordinateSystem return a value. A second call replaces the builder and the delegate and
     * calls registerListener again.
     */
    public static void init(ProgressDialog.IBuilder builder, ICoordinatorSystemNotifier notifier, ICoordinatorSystemSaveDelegate saveDelegate) {
        Device.getInstance().builder = builder;
        notifier.registerListener(Device.getInstance());
        Device.getInstance().coordinatorSystemSaveDelegate = saveDelegate;
    }

    @Override
    public void onCurrentCoordinateSystemChanged(CoordinateSystem coordinateSystem) {
        // Only stores the reference; nothing is sent to the instrument when the coordinate system
        // changes.
        this.coordinateSystem = coordinateSystem;
    }

    //获取当前坐标系统
    public CoordinateSystem getCoordinateSystem() {
       // Null until the notifier has delivered its first change.
       return coordinateSystem;
    }

    //=========================以下为各种监听器定义=========================//
    //仪器的连接监听器
    public interface IDeviceConnectListener{
        void onDeviceConnectSucceed();
        void onDeviceConnectLost();
        void onDeviceConnectFailed();
        void onDeviceConnectNeedOpenBT();
    }

    //仪器2的连接监听器
    public interface IDevice2ConnectListener{
        void onDevice2ConnectSucceed();
        void onDevice2ConnectLost();
        void onDevice2ConnectFailed();
        void onDevice2ConnectNeedOpenBT();
    }

    //主界面请求仪器连接的监听器
    public interface IDeviceRequestListener{
        void onDeviceRequestConnect();
        void onDeviceRequestDisconnect();
        void onDeviceRequestSetupChat();
    }

    //请求仪器2连接的监听器
    public interface IDevice2RequestListener{
        void onDevice2RequestConnect();
        void onDevice2RequestDisconnect();
        void onDevice2RequestSetupChat();
    }

    //需要提示仪器无法操作的监听器
    public interface IDeviceRemindListener{
        void onRemindConnectDevice();
    }

    //需要手机提供GPS的监听器
    public interface IDeviceGPSListener{
        void onStartLocation();
        void onStopLocation();
    }

    //仪器发送数据的监听器
    public interface ISend2DeviceListener{
        void sendString2Device(String commandName);
        void sendBytes2Device(byte[] command);
    }

    //仪器的连接监听
    public void onDeviceConnectSucceed(){
        // Each listener is passed separately to ThreadPoolUtil.executeInMain, in registration
        // order, while the list itself is iterated on the caller's thread.
        for (IDeviceConnectListener listener : deviceConnectListeners) {
            ThreadPoolUtil.executeInMain(listener::onDeviceConnectSucceed);
        }
    }
    public void onDeviceConnectLost(){
        for (IDeviceConnectListener listener : deviceConnectListeners) {
            ThreadPoolUtil.executeInMain(listener::onDeviceConnectLost);
        }
    }
    public void onDeviceConnectFailed(){
        for (IDeviceConnectListener listener : deviceConnectListeners) {
            ThreadPoolUtil.executeInMain(listener::onDeviceConnectFailed);
        }
    }
    public void onConnectNeedOpenBT(){
        for (IDeviceConnectListener listener : deviceConnectListeners) {
            ThreadPoolUtil.executeInMain(listener::onDeviceConnectNeedOpenBT);
        }
    }

    //仪器2的连接监听
    public void onDevice2ConnectSucceed(){
        // Same fan-out as the first instrument's methods, but against the second instrument's own
        // listener list.
        for (IDevice2ConnectListener listener : device2ConnectListeners) {
            ThreadPoolUtil.executeInMain(listener::onDevice2ConnectSucceed);
        }
    }
    public void onDevice2ConnectLost(){
        for (IDevice2ConnectListener listener : device2ConnectListeners) {
            ThreadPoolUtil.executeInMain(listener::onDevice2ConnectLost);
        }
    }
    public void onDevice2ConnectFailed(){
        for (IDevice2ConnectListener listener : device2ConnectListeners) {
            ThreadPoolUtil.executeInMain(listener::onDevice2ConnectFailed);
        }
    }
    public void onConnectNeedOpenBT2(){
        for (IDevice2ConnectListener listener : device2ConnectListeners) {
            ThreadPoolUtil.executeInMain(listener::onDevice2ConnectNeedOpenBT);
        }
    }

    //主界面请求仪器连接的监听
    public void requestConnect(){
        // The request methods only notify listeners; the connecting or disconnecting itself is
        // done by whichever module registered.
        for (IDeviceRequestListener listener : deviceRequestListeners) {
            ThreadPoolUtil.executeInMain(listener::onDeviceRequestConnect);
        }
    }
    public void requestDisconnect(){
        for (IDeviceRequestListener listener : deviceRequestListeners) {
            ThreadPoolUtil.executeInMain(listener::onDeviceRequestDisconnect);
        }
    }
    public void requestSetupChat(){
        for (IDeviceRequestListener listener : deviceRequestListeners) {
            ThreadPoolUtil.executeInMain(listener::onDeviceRequestSetupChat);
        }
    }

    //请求仪器2连接的监听
    public void requestConnect2(){
        for (IDevice2RequestListener listener : device2RequestListeners) {
            ThreadPoolUtil.executeInMain(listener::onDevice2RequestConnect);
        }
    }
    public void requestDisconnect2(){
        for (IDevice2RequestListener listener : device2RequestListeners) {
            ThreadPoolUtil.executeInMain(listener::onDevice2RequestDisconnect);
        }
    }
    public void requestSetupChat2(){
        for (IDevice2RequestListener listener : device2RequestListeners) {
            ThreadPoolUtil.executeInMain(listener::onDevice2RequestSetupChat);
        }
    }

    //界面提示连接仪器
    public void remindConnectDevice(){
        for (IDeviceRemindListener listener : deviceRemindListeners) {
            ThreadPoolUtil.executeInMain(listener::onRemindConnectDevice);
        }
    }

    //请求手机提供GPS坐标
    public void startLocation(){
        // No location state is kept here, so calling startLocation twice notifies every listener
        // twice.
        for (IDeviceGPSListener listener : deviceGPSListeners) {
            ThreadPoolUtil.executeInMain(listener::onStartLocation);
        }
    }

    //停止手机提供GPS坐标
    public void stopLocation(){
        for (IDeviceGPSListener listener : deviceGPSListeners) {
            ThreadPoolUtil.executeInMain(listener::onStopLocation);
        }
    }

    //发送String数据至仪器
    public void sendString2Device(String commandName){
        // The string goes to every send listener, so with several registered, each one receives
        // the same command.
        for (ISend2DeviceListener listener : send2DeviceListeners) {
            ThreadPoolUtil.executeInMain(() -> listener.sendString2Device(commandName));
        }
    }

    //发送Bytes数据至仪器
    public void sendBytes2Device(byte[] command){
        // The same array reference is captured for every listener, so a listener that changes its
        // contents affects the listeners that run after it.
        for (ISend2DeviceListener listener : send2DeviceListeners) {
            ThreadPoolUtil.executeInMain(() -> listener.sendBytes2Device(command));
        }
    }
}
