/*
 * Turns RTK EventBus events into IRtkListener callbacks for an activity or fragment. The manager
 * is registered on the default EventBus from the host's ON_CREATE to its ON_DESTROY. It forwards
 * position, tilt, pole-height and satellite events on the main thread. Tilt and IMU-calibration
 * events also drive a single GifDialog that is built lazily, updated in place, spoken aloud
 * through TtsManager and dismissed at ON_DESTROY. The tilt-prompt, tilt-switch, pole-height and
 * satellite handlers drop events while the host is not started or not visible; they do not queue
 * them. switchSurveyMode flips the shared Device.isRtkRunning flag.
 */
package com.solravo.device.ui.manager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ToastUtils;

import com.solravo.coordlib.model.Blh;
import com.solravo.coordlib.model.Coordinate;
import com.solravo.device.Device;
import com.solravo.device.ui.R;
import com.solravo.device.ui.widget.GifDialog;
import com.solravo.rtk.command.RTK;
import com.solravo.rtk.event.RtkDismissTiltEvent;
import com.solravo.rtk.event.RtkImuCalibrateOverEvent;
import com.solravo.rtk.event.RtkPoleHeightChangedEvent;
import com.solravo.rtk.event.RtkShowTiltEvent;
import com.solravo.rtk.event.RtkTiltSwitchEvent;
import com.solravo.rtk.event.RtkUpdatePositionEvent;
import com.solravo.rtk.event.RtkUpdateSatelliteEvent;
import com.solravo.rtk.gnss.Gnss;
import com.solravo.rtk.model.GnssPosition;

import net.tatans.tensorflowtts.tts.TtsManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RtkManager {
    public FragmentActivity activity;
    public Fragment fragment;
    /**
     * Final and set by either constructor. It can still be null if the caller passes null, so
     * every handler that calls it checks first.
     */
    public final IRtkListener rtkListener;

    public RtkManager(FragmentActivity activity, IRtkListener rtkListener) {
        this.activity = activity;
        this.rtkListener = rtkListener;
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_CREATE:
                        // Events posted before ON_CREATE are not received. Unregistering at
                        // ON_DESTROY is what stops the EventBus from keeping the manager, and
                        // through it the host.
                        EventBus.getDefault().register(RtkManager.this);
                        break;
                    case ON_DESTROY:
                        EventBus.getDefault().unregister(RtkManager.this);
                        // The dialog is dismissed together with the host so it does not outlive
                        // the window it was created for.
                        if (tiltDialog != null) tiltDialog.dismiss();
                        break;
                }
            }
        });

    }

    public RtkManager(Fragment fragment, IRtkListener rtkListener) {
        this.fragment = fragment;
        this.rtkListener = rtkListener;
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_CREATE:
                        EventBus.getDefault().register(RtkManager.this);
                        break;
                    case ON_DESTROY:
                        EventBus.getDefault().unregister(RtkManager.this);
                        if (tiltDialog != null) tiltDialog.dismiss();
                        break;
                }
            }
        });
    }

    // Resolves a string from whichever host (activity or fragment) this manager was created with
    private String getString(int resId) {
        return activity != null ? activity.getString(resId) : fragment.getString(resId);
    }

    /**
     * This handler has no started or visible check, so position updates reach the listener even
     * while the host is in the background. onRtkStatusChanged fires before the coordinate check,
     * so it is called even when the update ends in onRtkError.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RtkUpdatePositionEvent event) {
        if (rtkListener != null) {
            rtkListener.onRtkStatusChanged();
            Blh blh = GnssPosition.getInstance().getWgs84Blh();
            Blh originalBlh = GnssPosition.getInstance().getOriginalBlh();
            Coordinate xyz = GnssPosition.getInstance().getXyz();
            // A null projected coordinate means the transform failed. The error text is taken from
            // the host's resources, and no position callback follows.
            if (xyz == null) {
                if (activity != null) {
                    rtkListener.onRtkError(activity.getString(R.string.coordinate_transform_exception));
                } else if (fragment != null) {
                    rtkListener.onRtkError(fragment.getString(R.string.coordinate_transform_exception));
                }
                return;
            }
            double poleHeight = Gnss.getInstance().getDevice().getPoleHeight();
            // HDOP, VDOP and PDOP are passed as the horizontal, vertical and position accuracy
            // arguments, in that order.
            double horAccuracy = GnssPosition.getInstance().getHdop();
            double verAccuracy = GnssPosition.getInstance().getVdop();
            double posAccuracy = GnssPosition.getInstance().getPdop();
            rtkListener.onRtkPositionReceived(poleHeight, blh, originalBlh, xyz, horAccuracy, verAccuracy, posAccuracy);
        } else {
            ToastUtils.showShort("Activity has no rtkListener");
        }
    }

    /**
     * Shows or refreshes the tilt-initialization or IMU-calibration prompt. It acts only when tilt
     * is open on the device and the host is on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RtkShowTiltEvent event) {
        if (activity != null && !activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
            return;
        if (fragment != null && !fragment.isVisible()) return;
        if (Gnss.getInstance().getDevice().isTiltOpen()) {
            // keepStatic selects the static gif; any other event gets the moving one.
            int gifResourceId = event.isKeepStatic() ? R.mipmap.alpha3_tilt_static : R.mipmap.alpha5_tilt_moving;
            calibrate = event.isCalibrate();
            // The dialog is built once and then reused. Its owner is the activity, or for fragment
            // hosts the fragment's activity.
            if (tiltDialog == null) {
                tiltDialog = new GifDialog.Builder(activity != null ? activity : fragment.getActivity())
                        .title(R.string.tilt_measurement_initialization)
                        .gif(gifResourceId)
                        .cancel(R.string.close_tilt, v -> {
                            // The close action reads isCalibrate of the latest event shown. It
                            // picks the IMU calibration close command or the tilt close command.
                            if (calibrate) {
                                RTK.getInstance().sendCloseImuCalibrateCmd();
                            } else {
                                RTK.getInstance().sendCloseTiltCmd();
                            }
                        })
                        .hideConfirmButton()
                        .build();
            } else if (gifResourceId != lastGifResourceId) {
                // Reloading only when the id differs from the last recorded one avoids restarting
                // the animation on every event.
                tiltDialog.builder.gif(gifResourceId);
                lastGifResourceId = gifResourceId;
            }
            // Status text and title are refreshed on every event, so one open dialog can switch
            // between tilt initialization and IMU calibration.
            tiltDialog.builder.info(event.getStatus());
            if (event.isCalibrate()) {
                tiltDialog.builder.title(R.string.imu_calibrate);
            } else {
                tiltDialog.builder.title(R.string.tilt_measurement_initialization);
            }
            // The dialog is shown and the prompt spoken only when the dialog is hidden, so a
            // stream of events speaks once per appearance.
            if (!tiltDialog.isShowing()) {
                tiltDialog.show();
                if (event.isCalibrate()) {
                    TtsManager.getInstance().speak(getString(R.string.imu_calibrate));
                } else {
                    TtsManager.getInstance().speak(getString(R.string.tilt_please_initialize));
                }
            }
        }
    }

    /**
     * The dialog is dismissed only if it is currently showing. The spoken confirmation is also
     * skipped if tilt has been turned off in the meantime.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RtkDismissTiltEvent event) {
        if (tiltDialog != null && tiltDialog.isShowing()) {
            tiltDialog.dismiss();
            if (Gnss.getInstance().getDevice().isTiltOpen()) {
                TtsManager.getInstance().speak(getString(R.string.tilt_is_normal));
            }
        }
    }

    /**
     * Closes an IMU-calibration prompt with a toast and speech, both given only when the dialog
     * was on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RtkImuCalibrateOverEvent event) {
        if (tiltDialog != null && tiltDialog.isShowing()) {
            tiltDialog.dismiss();
            ToastUtils.showShort(R.string.imu_calibrate_complete);
            TtsManager.getInstance().speak(getString(R.string.imu_calibrate_complete));
        }
    }

    /**
     * Created by the first tilt event that passes the checks, and kept for the life of the
     * manager.
     */
    private GifDialog tiltDialog;
    /**
     * Whether the latest prompt shown is an IMU calibration, for the dialog's close action.
     */
    private boolean calibrate;
    /**
     * -1 means no gif has been recorded. The value changes only when an event alters the gif of an
     * existing dialog.
     */
    int lastGifResourceId = -1;

    /**
     * This handler and the next two share the same host check, then forward a plain notification
     * to the listener (or, here, the new switch state).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RtkTiltSwitchEvent event) {
        if (activity != null && !activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
            return;
        if (fragment != null && !fragment.isVisible()) return;
        if (rtkListener != null) {
            rtkListener.onRtkTiltSwitched(event.isOnOff());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RtkPoleHeightChangedEvent event) {
        if (activity != null && !activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
            return;
        if (fragment != null && !fragment.isVisible()) return;
        if (rtkListener != null) {
            rtkListener.onRtkPoleHeightChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RtkUpdateSatelliteEvent event) {
        if (activity != null && !activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
            return;
        if (fragment != null && !fragment.isVisible()) return;
        if (rtkListener != null) {
            rtkListener.onSatelliteSkyViewRefresh();
        }
    }

    /**
     * Toggles the shared running flag. Turning it off is unconditional, but turning it on requires
     * a connected device. When no device is connected the flag stays false, and Device is asked to
     * remind the user to connect.
     */
    public void switchSurveyMode() {
        if (Device.getInstance().isRtkRunning) {
            Device.getInstance().isRtkRunning = false;
        } else {
            if (Device.getInstance().isDeviceConnected()) {
                Device.getInstance().isRtkRunning = true;
            } else {
                Device.getInstance().remindConnectDevice();
            }
        }
    }

    /**
     * Callbacks arrive on the main thread because every subscriber method in this manager uses
     * ThreadMode.MAIN.
     */
    public interface IRtkListener {
        void onRtkStatusChanged();

        /**
         * RTK位置信息
         *
         * @param poleHeight   杆高
         * @param originalBlh  原始经纬度
         */
        void onRtkPositionReceived(double poleHeight, Blh wgs84Blh, Blh originalBlh, Coordinate coordinate, double horAccuracy, double verAccuracy, double posAccuracy);

        /**
         * Receives a localized message. In this manager it is called from the position handler
         * when the coordinate transform yields null.
         */
        void onRtkError(String error);

        void onRtkTiltSwitched(boolean open);

        void onRtkPoleHeightChanged();

        void onSatelliteSkyViewRefresh();
    }
}
