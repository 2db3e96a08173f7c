/*
 * Static device helpers that share no state. One reads the app's debuggable flag and another finds
 * the visible fragment in a container. Two decide whether the current RTK setup needs a companion
 * GNSS server app, then launch it or offer to install it. The last reads the Wi-Fi hotspot state
 * through reflection. Each call reads the top activity, the device singletons or system services
 * at that moment.
 */
package com.solravo.device.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.Utils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solravo.device.Device;
import com.solravo.device.enums.DeviceTypeEnum;
import com.solravo.rtk.command.RTK;
import com.solravo.rtk.command.qxwz.QxwzRTK;
import com.solravo.utils.FileUtil;

import device.ui.Rstring;

import java.util.List;


public class DeviceUtil {
    /**
     * 判断是否Debug模式
     */
    public static boolean isDebug() {
        // With no activity on top the answer is false; otherwise the FLAG_DEBUGGABLE bit of that
        // activity's application flags decides, and any nonzero masked value counts as debuggable.
        if (ActivityUtils.getTopActivity() == null) return false;
        return (0 != (ActivityUtils.getTopActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    /**
     * Scans the fragment manager's list in order and returns the first non-null fragment whose id
     * equals the given container id and that is visible; returns null when none matches, including
     * for an empty list.
     */
    public static Fragment getCurrentFragment(AppCompatActivity appCompatActivity, int fragmentLayoutId) {
        List<Fragment> fragments = appCompatActivity.getSupportFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) == null) {
                continue;
            }

            if (fragments.get(i).getId() == fragmentLayoutId && fragments.get(i).isVisible()) {
                return fragments.get(i);
            }
        }
        return null;
    }


    /**
     * Both conditions must hold: the device type is RTK and the RTK singleton is the QxwzRTK
     * implementation.
     */
    public static boolean checkIfNeedGnssServer() {
        //当前使用千寻RTK，需要GnssServer支持
        return Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_RTK && RTK.getInstance() instanceof QxwzRTK;
    }

    /**
     * Returns true right after launching the server app when it is installed with a version code
     * at or above the minimum, so an equal version passes. Otherwise it shows an install prompt
     * and returns false at once, without waiting for the user's choice.
     */
    public static boolean checkIfGnssServerReady(Context context) {
        String gnssServerPackName = "com.solravo.gnssserver";
        int gnssServerMinVersionCode = 2212060;


        //检查GnssServer是否已安装且版本满足要求
        if (AppUtils.isAppInstalled(gnssServerPackName) && (AppUtils.getAppVersionCode(gnssServerPackName) >= gnssServerMinVersionCode)) {
            String launcherActivityClassName = ActivityUtils.getLauncherActivity(gnssServerPackName);
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);

            //启动程序
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.setClassName(gnssServerPackName, launcherActivityClassName);
            // NEW_TASK lets startActivity work when the given context is not an activity.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //额外参数，将当前Activity classname 传入gnssserver，
            launchIntent.putExtra("fromClassName", ActivityUtils.getTopActivity().getComponentName().getClassName());

            context.startActivity(launchIntent);
            return true;
        }

        new MaterialDialog.Builder(context)
                .title(Rstring.hint())
                .content(Rstring.please_install_gnss_server_for_qxwz_rtk())
                .positiveText(Rstring.install())
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Copies the bundled APK asset into the internal cache directory,
                        // overwriting it, and starts the system installer from that path; if the
                        // copy fails nothing else happens.
                        if (FileUtil.copyAssetFileToSdCard("gnssserver.apk", PathUtils.getInternalAppCachePath(), true)) {
                            AppUtils.installApp(PathUtils.getInternalAppCachePath() + "/gnssserver.apk");
                        }
                    }
                })
                .negativeText(Rstring.cancel())
                .show();

        return false;
    }

    /**
     * State value compared with the result of the reflective getWifiApState call.
     */
    public static final int WIFI_AP_STATE_ENABLED = 13;

    public static boolean isWifiApOpen() {
        WifiManager wifiManager = ((WifiManager) Utils.getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        try {
            // getWifiApState is called through reflection because it is not public WifiManager
            // API; any failure, such as a missing method or a null result during unboxing, lands
            // in the catch and the method returns false.
            int apState = ((Integer) wifiManager.getClass().getMethod("getWifiApState").invoke(wifiManager)).intValue();

            return apState == WIFI_AP_STATE_ENABLED;

        } catch (Exception ignored) {
        }


        return false;
    }


}
