/*
 * Bridges this app to a separate GNSS server process through a pair of Android Messengers, and
 * runs as a foreground service while that link is up. On creation it shows a persistent
 * notification, resolves the server by intent action and binds to it. Once bound, it sends a
 * connect request carrying the device name and MAC address. Replies arrive on ClientHandler, which
 * decodes each Bundle by its "type" string, writes the results into shared singletons (Device,
 * Gnss, GnssPosition, SatelliteData) and then posts EventBus events for the UI. Outgoing commands
 * come from RtkQxwzCmdEvent posts and from Device disconnect requests, and all of them pass
 * through sendMsg; on destruction the service tells the server to exit, unbinds and drops its
 * listeners.
 */
package com.solravo.device.service.comm.messenger;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;

import com.solravo.coordlib.model.Blh;
import com.solravo.coordlib.model.Coordinate;
import com.solravo.coordlib.proj4j.ProjCoordinate;
import com.solravo.coordlib.util.CoorConverter;
import com.solravo.device.Device;
import com.solravo.rtk.enums.SateSystemEnum;
import com.solravo.rtk.event.RtkCheckBaseMoveEvent;
import com.solravo.rtk.event.RtkDismissTiltEvent;
import com.solravo.rtk.event.RtkQxwzCmdEvent;
import com.solravo.rtk.event.RtkShowTiltEvent;
import com.solravo.rtk.event.RtkUpdatePositionEvent;
import com.solravo.rtk.event.RtkUpdateSatelliteEvent;
import com.solravo.rtk.gnss.Gnss;
import com.solravo.rtk.model.GnssPosition;
import com.solravo.rtk.parser.nmea0183.SatInfo;
import com.solravo.rtk.parser.nmea0183.SatelliteData;
import com.solravo.rtk.util.GnssUtil;

import device.Rmipmap;
import device.Rstring;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the started foreground service and as a Device request listener, so a disconnect
 * requested elsewhere in the app becomes a message to the remote server.
 */
public class QxwzMessengerService extends Service implements Device.IDeviceRequestListener {

    /**
     * Local binder returned from onBind; callers in this process use it to reach this instance
     * directly rather than through a Messenger.
     */
    public MyBinder myBinder = new MyBinder();

    public QxwzMessengerService() {
    }

    /**
     * Notification id handed to startForeground; posting another notification in the app under the
     * same id would replace the foreground one.
     */
    public static final int NOTICE_ID = 899;
    /**
     * The what-code that sendMsg stamps on every outgoing message.
     */
    private static final int SEND_MESSAGE_CODE = 1;
    /**
     * The only what-code ClientHandler reacts to; messages carrying any other code are ignored.
     */
    private static final int RECEIVE_MESSAGE_CODE = 2;
    /**
     * Action string used to find the server component through PackageManager; the bind itself
     * always uses the resolved explicit component.
     */
    private final String SERVICE_ACTION = "com.solravo.gnssserver.QxwzMessengerService";
    /**
     * Set when the connection to the server is made and cleared when it drops; while it is null,
     * sendMsg silently discards every message.
     */
    private Messenger serviceMessenger = null;
    /**
     * Records whether bindService returned true, so that onDestroy only unbinds a connection that
     * was actually registered.
     */
    private boolean isBound = false;
    /**
     * Sent as replyTo on each outgoing message, so the server's answers are routed to
     * ClientHandler.
     */
    private final Messenger clientMessenger = new Messenger(new ClientHandler());

    /**
     * Static nested class, so it holds no reference to the service and reaches all state through
     * singletons. Its no-argument Handler constructor ties it to the looper of the thread that
     * constructs the service, so every reply is handled on that thread.
     */
    private static class ClientHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            Log.d("Client", "ClientHandler -> handleMessage");
            // The outer switch is on what and the inner switch is on the Bundle's "type" string; a
            // missing Bundle, a missing type or an unknown type leaves all state untouched.
            switch (msg.what) {
                case RECEIVE_MESSAGE_CODE:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        String eventType = bundle.getString("type");
                        if (eventType != null) {
                            switch (eventType) {
                                case "gnss_server_qxwz_device_connect_status_change": {
                                    String connectStatus = bundle.getString("status");
                                    Log.d("ClientConnectStatus", connectStatus);
                                    // Only these three status strings are acted on; any other
                                    // value is logged above and then dropped.
                                    switch (connectStatus) {
                                        case "connected":
                                            // Marks the device connected before firing the success
                                            // callback, so listeners that query the flag inside
                                            // the callback see true.
                                            Device.getInstance().setDeviceConnected(true);

                                            Device.getInstance().onDeviceConnectSucceed();
                                            ToastUtils.showShort(Rstring.connect_success());
                                            break;
                                        // A grab disconnect is reported as a failed connection
                                        // rather than a lost one, and unlike "disconnected" it
                                        // leaves this service running.
                                        case "grabDisconnect":
                                            Device.getInstance().setDeviceConnected(false);
                                            Device.getInstance().onDeviceConnectFailed();
                                            ToastUtils.showShort(Rstring.device_connect_failed());
                                            break;
                                        case "disconnected":
                                            Device.getInstance().setDeviceConnected(false);
                                            Device.getInstance().onDeviceConnectLost();
                                            ToastUtils.showShort(Rstring.disconnect());
                                            // Stopping this service runs onDestroy, which sends
                                            // the exit message to the server, unbinds, and removes
                                            // the Device listener and EventBus subscription.
                                            ServiceUtils.stopService(QxwzMessengerService.class);
                                            break;
                                    }
                                    break;
                                }
                                // When tilt is off on the device, the reported flag is ignored:
                                // tilt is forced off and any tilt prompt is dismissed. When tilt
                                // is on, an enabled report dismisses the prompt and a disabled
                                // report shows it with the server's error text.
                                case "gnss_server_qxwz_tilt_report": {
                                    boolean tiltEnable = bundle.getBoolean("enable");
                                    String tiltErrorMsg = bundle.getString("errorMsg");
                                    if (Gnss.getInstance().getDevice().isTiltOpen()) {
                                        GnssPosition.getInstance().setTiltEnable(tiltEnable);
                                        if (tiltEnable) {
                                            EventBus.getDefault().post(new RtkDismissTiltEvent());
                                        } else {
                                            EventBus.getDefault().post(new RtkShowTiltEvent(tiltErrorMsg));
                                        }
                                    } else {
                                        GnssPosition.getInstance().setTiltEnable(false);
                                        EventBus.getDefault().post(new RtkDismissTiltEvent());
                                    }
                                    break;
                                }
                                // Every numeric field falls back to zero when its key is absent,
                                // so a Bundle without "utcTime" yields a timestamp of zero.
                                case "gnss_server_qx_position": {
                                    double latitude = bundle.getDouble("latitude", 0.0);
                                    double longitude = bundle.getDouble("longitude", 0.0);
                                    double altitude = bundle.getDouble("altitude", 0.0);
                                    double undulation = bundle.getDouble("undulation", 0.0);
                                    double diffAge = bundle.getDouble("diffAge", 0.0);
                                    double hrms = bundle.getDouble("hrms", 0.0);
                                    double vrms = bundle.getDouble("vrms", 0.0);
                                    int posType = bundle.getInt("solution", 0);
                                    long utcTimestamp = bundle.getLong("utcTime", 0);
                                    // The timestamp is read through a UTC calendar, so the hour,
                                    // minute and date fields are UTC whatever the phone's time
                                    // zone.
                                    Calendar utcDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                                    utcDate.setTimeInMillis(utcTimestamp);
                                    Log.d("Client_qx_position", latitude + "," + longitude + "," + altitude + "," + posType);
                                    GnssPosition gnssPosition = GnssPosition.getInstance();
                                    gnssPosition.validate = true;
                                    gnssPosition.utcTime.setHour(utcDate.get(Calendar.HOUR_OF_DAY));
                                    gnssPosition.utcTime.setMinute(utcDate.get(Calendar.MINUTE));
                                    gnssPosition.utcTime.setSecond(utcDate.get(Calendar.SECOND));
                                    gnssPosition.utcDate.setYear(utcDate.get(Calendar.YEAR));
                                    // Calendar months start at zero, so a January fix (MONTH 0) is
                                    // stored as month 1.
                                    gnssPosition.utcDate.setMonth(utcDate.get(Calendar.MONTH) + 1);
                                    gnssPosition.utcDate.setDay(utcDate.get(Calendar.DAY_OF_MONTH));
                                    gnssPosition.hrms = hrms;
                                    gnssPosition.vrms = vrms;
                                    gnssPosition.setPosType(posType);
                                    // The double age is truncated toward zero, so 2.7 becomes 2.
                                    gnssPosition.diffAge = (int) diffAge;
                                    // Time, accuracy and solution type are updated on every fix.
                                    // The coordinates below change, and a position event is
                                    // posted, only when tilt is not both open on the device and
                                    // currently enabled.
                                    if (Gnss.getInstance().getDevice().isTiltOpen() && gnssPosition.isTiltEnable()) {
                                        // fix point in tilt
                                        // do nothing
                                    } else {
                                        // fix point not in tilt
                                        gnssPosition.originalBlh.setLatitude(latitude);
                                        gnssPosition.originalBlh.setLongitude(longitude);
                                        // Stored height is altitude plus undulation minus
                                        // GnssUtil.getL1L2Height(); for altitude 30.0 and
                                        // undulation 10.5 the sum is 40.5 before that offset is
                                        // removed.
                                        gnssPosition.originalBlh.setAltitude((altitude + undulation) - GnssUtil.getL1L2Height());
                                        // Runs after the three setters above, so anything it
                                        // computes from originalBlh uses this fix.
                                        gnssPosition.calcWgs84Blh();
                                        // Posted last so that subscribers read a fully updated
                                        // GnssPosition.
                                        EventBus.getDefault().post(new RtkUpdatePositionEvent());
                                    }

                                    break;
                                }
                                case "gnss_server_qx_satellites": {
                                    // The eight arrays are parallel, with index i describing one
                                    // satellite. If any array is missing or their lengths differ,
                                    // the whole update is dropped and the previous satellite list
                                    // stays in place.
                                    int satelliteTrackNumber = bundle.getInt("satelliteTrackNumber", 0);
                                    int satelliteSolutionNumber = bundle.getInt("satelliteSolutionNumber", 0);
                                    int[] prnList = bundle.getIntArray("prnList");
                                    int[] sateSysList = bundle.getIntArray("sateSysList");
                                    float[] azimuthList = bundle.getFloatArray("azimuthList");
                                    float[] elevationList = bundle.getFloatArray("elevationList");
                                    float[] srn1List = bundle.getFloatArray("srn1List");
                                    float[] srn2List = bundle.getFloatArray("srn2List");
                                    float[] srn3List = bundle.getFloatArray("srn3List");
                                    int[] statusList = bundle.getIntArray("statusList");
                                    if (prnList != null && azimuthList != null && elevationList != null && srn1List != null && srn2List != null && srn3List != null && sateSysList != null && statusList != null) {
                                        int prnCount = prnList.length;
                                        int azimuthCount = azimuthList.length;
                                        int elevationCount = elevationList.length;
                                        int srn1Count = srn1List.length;
                                        int srn2Count = srn2List.length;
                                        int srn3Count = srn3List.length;
                                        int sateSysCount = sateSysList.length;
                                        int statusCount = statusList.length;
                                        if (prnCount == azimuthCount && prnCount == elevationCount && prnCount == srn1Count && prnCount == srn2Count && prnCount == srn3Count && prnCount == sateSysCount && prnCount == statusCount) {

                                            SatelliteData satelliteData = SatelliteData.getInstance();
                                            // The shared list is cleared and rebuilt, so
                                            // satellites absent from this report disappear from
                                            // it.
                                            satelliteData.getSatInfoArray().clear();
                                            satelliteData.setValidate(true);
                                            for (int i = 0; i < prnCount; i++) {
                                                SatInfo satInfo = new SatInfo();
                                                satInfo.prn = prnList[i];
                                                // Azimuth and elevation are truncated to whole
                                                // numbers, so 123.9 becomes 123.
                                                satInfo.azimuth = (int) azimuthList[i];
                                                satInfo.elevation = (int) elevationList[i];
                                                satInfo.snrL1B1 = srn1List[i];
                                                satInfo.snrL2B2 = srn2List[i];
                                                satInfo.snrL5B3 = srn3List[i];
                                                // Only status 1 marks a satellite as locked; every
                                                // other value counts as unlocked.
                                                satInfo.locked = statusList[i] == 1;
                                                // The numeric system codes map as 1 GPS, 2 GLONASS,
                                                // 3 SBAS, 4 GALILEO, 5 BDS and 6 QZSS; any other
                                                // code leaves sateSystem at whatever a new SatInfo
                                                // starts with.
                                                switch (sateSysList[i]) {
                                                    case 1:
                                                        satInfo.sateSystem = SateSystemEnum.GPS;
                                                        break;
                                                    case 5:
                                                        satInfo.sateSystem = SateSystemEnum.BDS;
                                                        break;
                                                    case 4:
                                                        satInfo.sateSystem = SateSystemEnum.GALILEO;
                                                        break;
                                                    case 2:
                                                        satInfo.sateSystem = SateSystemEnum.GLONASS;
                                                        break;
                                                    case 3:
                                                        satInfo.sateSystem = SateSystemEnum.SBAS;
                                                        break;
                                                    case 6:
                                                        satInfo.sateSystem = SateSystemEnum.QZSS;
                                                        break;
                                                }
                                                satelliteData.getSatInfoArray().add(satInfo);
                                            }
                                            // The tracked and solution counts are stored only
                                            // after a valid list is built, so a rejected report
                                            // changes neither of them.
                                            GnssPosition.getInstance().setSatTrackNum(satelliteTrackNumber);
                                            GnssPosition.getInstance().setSatSolutionNum(satelliteSolutionNumber);
                                            EventBus.getDefault().post(new RtkUpdateSatelliteEvent());
                                        }
                                    }

                                    break;
                                }
                                // The base position arrives as X/Y/Z. It is stored unchanged and
                                // is also converted to a Blh by CoorConverter for the base record.
                                case "gnss_server_qx_get_base_info":
                                    int id = bundle.getInt("id");
                                    double x = bundle.getDouble("x");
                                    double y = bundle.getDouble("y");
                                    double z = bundle.getDouble("z");
                                    Blh base_blh = CoorConverter.W84XYZ_W84BLH(new ProjCoordinate(x, y, z));
                                    GnssPosition.getInstance().getBaseInfo().setXYZ(new Coordinate(x, y, z));
                                    GnssPosition.getInstance().getBaseInfo().setBlh(base_blh);
                                    // The base id is stored as text, so id 12 becomes "12".
                                    GnssPosition.getInstance().getBaseInfo().setBaseID(String.valueOf(id));
                                    GnssPosition.getInstance().getBaseInfo().setReceivedBase(true);
                                    // Posted only after every base field, including the received
                                    // flag, has been set.
                                    EventBus.getDefault().post(new RtkCheckBaseMoveEvent(false));
                                    break;
                                case "gnss_server_qx_get_battery":
                                    // Missing keys read as 0; batteryA feeds the main power level
                                    // and batteryB feeds the second one.
                                    int batteryA = bundle.getInt("batteryA");
                                    int batteryB = bundle.getInt("batteryB");
                                    int availableTime = bundle.getInt("availableTime");
                                    Log.d("availableTime", availableTime + "");
                                    Gnss.getInstance().getDevice().setPowerLevel(batteryA);
                                    Gnss.getInstance().getDevice().setPowerLevel2(batteryB);
                                    break;
                                // Each flag is applied only when its key is present, so absent
                                // keys keep the previous setting instead of reading as false.
                                case "gnss_server_qx_gnss_system":
                                    if (bundle.containsKey("supportBeiDou")) {
                                        Gnss.getInstance().getGps().setBeidouEnable(bundle.getBoolean("supportBeiDou"));
                                    }
                                    if (bundle.containsKey("supportGps")) {
                                        Gnss.getInstance().getGps().setGpsEnable(bundle.getBoolean("supportGps"));
                                    }
                                    if (bundle.containsKey("supportGlonass")) {
                                        Gnss.getInstance().getGps().setGlonassEnable(bundle.getBoolean("supportGlonass"));
                                    }
                                    if (bundle.containsKey("supportGalileo")) {
                                        Gnss.getInstance().getGps().setGalileoEnable(bundle.getBoolean("supportGalileo"));
                                    }
                                    if (bundle.containsKey("supportQzss")) {
                                        Gnss.getInstance().getGps().setQzssEnable(bundle.getBoolean("supportQzss"));
                                    }
                                    if (bundle.containsKey("supportSbas")) {
                                        Gnss.getInstance().getGps().setSbasEnable(bundle.getBoolean("supportSbas"));
                                    }
                                    break;
                                case "gnss_server_qx_rover_pole_height":
                                    // A missing height reads as 0.0 and is written through as a
                                    // zero pole height.
                                    float rover_height = bundle.getFloat("height");
                                    Gnss.getInstance().getDevice().setPoleHeight(rover_height);
                                    break;
                                case "gnss_server_qx_device_info":
                                    String serialNumber = bundle.getString("serialNumber");
                                    String model = bundle.getString("model");
                                    String partNumber = bundle.getString("partNumber");
                                    String hardwareVersion = bundle.getString("hardwareVersion");
                                    String firmwareVersion = bundle.getString("firmwareVersion");
                                    String osVersion = bundle.getString("osVersion");
                                    String protocolVersion = bundle.getString("protocolVersion");
                                    String gnssModuleVersion = bundle.getString("gnssVersion");
                                    String imuVersion = bundle.getString("imuVersion");
                                    String radioVersion = bundle.getString("radioVersion");
                                    String rfVersion = bundle.getString("rfVersion");
                                    // Each field is written only when it is present, so a partial
                                    // report never erases values that are already known.
                                    if (serialNumber != null) {
                                        Gnss.getInstance().getDevice().getInfo().setSerial(serialNumber);
                                    }
                                    if (model != null) {
                                        Gnss.getInstance().getDevice().getInfo().setModel(model);
                                    }
                                    if (partNumber != null) {
                                        Gnss.getInstance().getDevice().getInfo().setPn(partNumber);
                                    }
                                    if (hardwareVersion != null) {
                                        Gnss.getInstance().getDevice().getInfo().setHardwareVer(hardwareVersion);
                                    }
                                    if (firmwareVersion != null) {
                                        Gnss.getInstance().getDevice().getInfo().setFirmwareVer(firmwareVersion);
                                    }
                                    if (osVersion != null) {
                                        Gnss.getInstance().getDevice().getInfo().setOsVer(osVersion);
                                    }

                                    if (gnssModuleVersion != null) {
                                        Gnss.getInstance().getDevice().getInfo().setGnssVer(gnssModuleVersion);
                                    }
                                    if (imuVersion != null) {
                                        Gnss.getInstance().getDevice().getInfo().setImuVer(imuVersion);
                                    }
                                    if (radioVersion != null) {
                                        // The radio version goes to the radio's info as its
                                        // hardware version, not to the device info.
                                        Gnss.getInstance().getRadio().getInfo().setHardwareVer(radioVersion);
                                    }
                                    break;
                                // A status of 1 means valid; any other value, including a missing
                                // key read as 0, marks the date as expired.
                                case "gnss_server_qx_reg_valid":
                                    long eSimExpireTimestamp = bundle.getLong("eSimExpireTimestamp");
                                    int eSimStatus = bundle.getInt("eSimStatus");
                                    int authType = bundle.getInt("authtype");
                                    long validTimestamp = bundle.getLong("devExpireTimestamp");
                                    int deviceValidStatus = bundle.getInt("valid");
                                    // The timestamps are passed to Date as milliseconds since the
                                    // epoch; a missing key gives 0.
                                    Gnss.getInstance().getDevice().getEsimExpireDate().setDate(new Date(eSimExpireTimestamp));
                                    Gnss.getInstance().getDevice().getEsimExpireDate().setExpired(eSimStatus != 1);
                                    Gnss.getInstance().getDevice().getExpireDate().setDate(new Date(validTimestamp));
                                    Gnss.getInstance().getDevice().getExpireDate().setExpired(deviceValidStatus != 1);
                                    break;
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * ServiceConnection callbacks run on the main thread, and serviceMessenger is only usable
     * between onServiceConnected and onServiceDisconnected.
     */
    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Log.d("Client", "Client onServiceConnected");

            serviceMessenger = new Messenger(binder);
            Bundle bundle = new Bundle();
            bundle.putString("type", "gnss_server_qx_connect_device");
            // The name and MAC address are read from the Device singleton at the moment binding
            // completes.
            bundle.putString("deviceBlueName", Device.getInstance().deviceBlueName);
            bundle.putString("deviceMacAddress", Device.getInstance().deviceMacAddress);

            // Must follow the assignment of serviceMessenger above; otherwise sendMsg would drop
            // the request because the field would still be null.
            sendMsg(bundle);
            
            // Runs after the connect request is queued to the server; the actual connected state
            // arrives later as a status message to ClientHandler.
            Device.getInstance().requestConnect();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference turns later sendMsg calls into no-ops until a new connection
            // is made; isBound stays true, so onDestroy still unbinds.
            serviceMessenger = null;
            Log.d("Client", "客户端 onServiceDisconnected");
        }
    };


    @Override
    public void onCreate() {
        // The foreground notification, EventBus registration and binding all happen here rather
        // than in onStartCommand, so they run once per service instance.
        super.onCreate();

        // Send notification as 前台 service
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Tapping the notification brings back whichever activity was on top; when there is none,
        // the intent keeps only the launcher action and category.
        if (ActivityUtils.getTopActivity() != null) {
            intent.setComponent(new ComponentName(this, ActivityUtils.getTopActivity().getClass()));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android releases;
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same
        // request code.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // create Notification channel
        NotificationChannel channel = new NotificationChannel("fore_service", "前台服务",
                NotificationManager.IMPORTANCE_HIGH);
        // Creating a channel whose id already exists keeps the importance it was first given, so
        // repeating this on every onCreate does not change it.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }

        // create Notification
        Notification notification = new NotificationCompat.Builder(this, "fore_service")
                .setContentTitle(AppUtils.getAppName())
                .setContentText(getString(Rstring.gnss_server_is_running()))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(Rmipmap.icon_bluetooth())
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true)
                .build();

        // into foreground
        startForeground(NOTICE_ID, notification);

        // Registered after startForeground, so RtkQxwzCmdEvent posts are received from here on;
        // sendMsg still drops them until the server link is up.
        EventBus.getDefault().register(this);

        Intent bindIntent = new Intent();
        bindIntent.setAction(SERVICE_ACTION);
        bindIntent.addCategory(Intent.CATEGORY_DEFAULT);
        PackageManager pm = getPackageManager();
        // The action is first resolved to a concrete package and class, because Android rejects
        // implicit intents for bindService; if nothing matches, no bind happens and isBound stays
        // false.
        ResolveInfo info = pm.resolveService(bindIntent, 0);
        if (info != null) {
            String packageName = info.serviceInfo.packageName;
            String serviceName = info.serviceInfo.name;
            ComponentName componentName = new ComponentName(packageName, serviceName);
            bindIntent.setComponent(componentName);

            try {
                Log.d("Client", "客户端调用bindService方法");
                // BIND_AUTO_CREATE starts the server if it is not running; the connection itself
                // arrives later in conn.onServiceConnected.
                isBound = bindService(bindIntent, conn, BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Client", e.getMessage());
            }
        }
        // Added even when binding failed, so disconnect requests still reach this service, where
        // sendMsg discards them.
        Device.getInstance().addDeviceRequestListener(this);
    }

    /**
     * Wraps the Bundle in a message with SEND_MESSAGE_CODE and this service's reply Messenger.
     * Nothing is queued or retried, so a call made before connection, or one that raises
     * RemoteException, loses the message with only a log line.
     */
    private void sendMsg(Bundle bundle) {
        if (serviceMessenger != null) {
            Message msg = Message.obtain();
            msg.what = SEND_MESSAGE_CODE;
            msg.setData(bundle);
            msg.replyTo = clientMessenger;

            try {
                Log.d("Client", "Client send to gnssserver msg");
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
                Log.d("Client", "Client send to gnssserver msg failed: " + e.getMessage());
            }
        }
    }

    /**
     * The connection is started from onServiceConnected instead, so this callback has nothing to
     * do.
     */
    @Override
    public void onDeviceRequestConnect() {
    }

    @Override
    public void onDeviceRequestDisconnect() {
        // Only the request is sent from here; any resulting state change has to come back as a
        // status message to ClientHandler.
        Bundle bundle = new Bundle();
        bundle.putString("type", "gnss_server_qx_disconnect_device");
        sendMsg(bundle);
    }

    @Override
    public void onDeviceRequestSetupChat() {

    }

    /**
     * The MAIN thread mode keeps every outbound send on the main thread, alongside the
     * ServiceConnection callbacks that set serviceMessenger.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RtkQxwzCmdEvent event) {
        // The event's Bundle is forwarded unchanged, so the poster chooses its type and fields.
        sendMsg(event.getBundle());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return START_STICKY;// the system recreates the service after it has been killed
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding clients get the local MyBinder rather than a Messenger, so only callers in this
        // process can use it.
        return myBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("Client", "Client->onDestroy");
        // The exit message is sent before unbinding, while the link may still be open; it is
        // skipped when the connection has already dropped.
        if (serviceMessenger != null) {

            Bundle bundle = new Bundle();
            bundle.putString("type", "exitGnssServer");
            sendMsg(bundle);
        }
        if (isBound) {
            // Unbinding only when bindService returned true avoids the IllegalArgumentException
            // that unbindService throws for a connection that was never registered.
            unbindService(conn);
        }
        // Unregistering stops further RtkQxwzCmdEvent deliveries to this destroyed instance.
        EventBus.getDefault().unregister(this);
        Device.getInstance().removeDeviceRequestListener(this);
    }

    /**
     * 通过 MyBinder 返回服务实例
     */
    public class MyBinder extends Binder {
        /**
         * 获取服务实例
         */
        public QxwzMessengerService getService() {
            // Hands out the running service itself, so callers share its state and should not keep
            // it after onDestroy.
            return QxwzMessengerService.this;
        }
    }
}
