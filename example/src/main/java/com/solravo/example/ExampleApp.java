/*
 * Runs once per process at start-up. It initialises the utility library, hands Device the progress
 * dialog builder and CoordinateSystemStore in both its roles, and then starts the one
 * communication service that matches the configured connect type. It also subscribes itself to the
 * default EventBus: each start event launches the matching correction service, and the stop event
 * stops all of them. Since the Application object lives as long as the process, it never
 * unregisters.
 */
package com.solravo.example;

import android.app.Application;

import com.solravo.device.Device;
import com.solravo.device.service.comm.ble.BleService;
import com.solravo.device.service.comm.messenger.QxwzMessengerService;
import com.solravo.device.service.comm.socket.TsSocketService;
import com.solravo.device.service.comm.spp.BTService;
import com.solravo.device.service.ntrip_sdk.CmccSdkService;
import com.solravo.device.service.ntrip_sdk.LuoWangSdkService;
import com.solravo.device.service.ntrip_sdk.NtripService;
import com.solravo.device.service.ntrip_sdk.QxwzSdkService;
import com.solravo.device.service.ntrip_sdk.SixentsSdkService;
import com.solravo.rtk.event.RtkStartCmccServiceEvent;
import com.solravo.rtk.event.RtkStartLuoWangServiceEvent;
import com.solravo.rtk.event.RtkStartNtripServiceEvent;
import com.solravo.rtk.event.RtkStartQxwzSdkServiceEvent;
import com.solravo.rtk.event.RtkStartSixentsServiceEvent;
import com.solravo.rtk.event.RtkStopNtripSDKEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.Utils;

/**
 * The embedding app's part: initialises the device layer, keeps the current coordinate system,
 * starts the communication service of the chosen connection and the correction services the
 * library asks for. AppChannel.customChannel stays at its default.
 */
public class ExampleApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Comes first because the ServiceUtils calls below take the application context from this
        // library.
        Utils.init(this);
        Device.init(new ProgressDialogBuilder(), CoordinateSystemStore.getInstance(), CoordinateSystemStore.getInstance());
        // Subscribed before the switch, so services started there already find this subscriber in
        // place.
        EventBus.getDefault().register(this);
        // A connect type without a case here starts no communication service.
        switch (Device.getInstance().connectType) {
            case CONNECT_TYPE_SPP:
                ServiceUtils.startService(BTService.class);
                break;
            case CONNECT_TYPE_BLE:
                ServiceUtils.startService(BleService.class);
                break;
            case CONNECT_TYPE_HOTSPOT:
                ServiceUtils.startService(TsSocketService.class);
                break;
            case CONNECT_TYPE_QXBT:
                ServiceUtils.startService(QxwzMessengerService.class);
                break;
            default:
                break;
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread whatever thread posted it, so services
     * are always started from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RtkStartNtripServiceEvent event) {
        ServiceUtils.startService(NtripService.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RtkStartQxwzSdkServiceEvent event) {
        ServiceUtils.startService(QxwzSdkService.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RtkStartSixentsServiceEvent event) {
        ServiceUtils.startService(SixentsSdkService.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RtkStartCmccServiceEvent event) {
        ServiceUtils.startService(CmccSdkService.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RtkStartLuoWangServiceEvent event) {
        ServiceUtils.startService(LuoWangSdkService.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RtkStopNtripSDKEvent event) {
        ServiceUtils.stopService(NtripService.class);
        ServiceUtils.stopService(QxwzSdkService.class);
        ServiceUtils.stopService(SixentsSdkService.class);
        ServiceUtils.stopService(CmccSdkService.class);
        ServiceUtils.stopService(LuoWangSdkService.class);
    }
}
