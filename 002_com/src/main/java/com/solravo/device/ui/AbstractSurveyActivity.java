/*
 * Base survey screen shared by RTK and total-station measuring activities. Its final onCreate
 * inserts the subclass layout into a common frame, sets up the toolbar, then calls initView,
 * initData and onCreated in that order. The options menu shows either RTK items (antenna height,
 * solution status, tilt) or total-station items (prism height, EDM), chosen by the global device
 * type, and keeps their badges current through the RTK and total-station listener callbacks this
 * class implements. The volume keys and some handheld keys are mapped to the overridable perform*
 * actions through codes supplied by subclasses.
 */
package com.solravo.device.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.blankj.utilcode.util.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solravo.AppChannel;
import com.solravo.coordlib.model.Blh;
import com.solravo.coordlib.model.Coordinate;
import com.solravo.device.Device;
import com.solravo.device.enums.DeviceTypeEnum;
import com.solravo.device.ui.manager.DeviceConnectManager;
import com.solravo.device.ui.manager.RtkManager;
import com.solravo.device.ui.manager.TsAnglesRefreshManager;
import com.solravo.device.ui.manager.TsBatteryRefreshManager;
import com.solravo.device.ui.manager.TsChangeHrManager;
import com.solravo.device.ui.manager.TsMeasCoordinateManager;
import com.solravo.device.ui.manager.TsMeasSdAnglesManager;
import com.solravo.device.ui.manager.TsSetupStationManager;
import com.solravo.device.ui.utils.TSSettingDialogUtils;
import com.solravo.rtk.command.RTK;
import com.solravo.rtk.gnss.Gnss;
import com.solravo.rtk.model.GnssPosition;
import com.solravo.totalstation.TotalStation;
import com.solravo.totalstation.TsConfig;
import com.solravo.totalstation.TsListener;
import com.solravo.utils.PropertiesGet;
import com.solravo.utils.Util;
import com.mikepenz.actionitembadge.library.ActionItemBadge;

import device.ui.Rid;
import device.ui.Rlayout;
import device.ui.Rmenu;
import device.ui.Rmipmap;
import device.ui.Rstring;

import org.polaric.colorful.ColorfulActivity;

/**
 * Implements every RTK, connection and total-station listener with defaults, mostly empty or a
 * toast, so a subclass overrides only the events it uses; the manager fields below are each given
 * this activity.
 */
public abstract class AbstractSurveyActivity extends ColorfulActivity
        implements RtkManager.IRtkListener,
        Device.IDeviceConnectListener,
        TsListener.MeasCoordinateListener,
        TsListener.MeasSdAnglesListener,
        TsListener.AnglesRefreshListener,
        TsListener.BatteryRefreshListener,
        TsListener.ChangeHrListener,
        TsListener.TsSetupStationListener {


    /*===========================     base      =============================*/
    protected Toolbar mToolbar;
    /**
     * Container inside activity_base_survey that receives the subclass content; it is set in
     * onCreate before any hook runs.
     */
    LinearLayout base_view;
    /**
     * Menu item fields are assigned only in onCreateOptionsMenu, so they stay null until the
     * options menu has been inflated.
     */
    protected MenuItem mMenuItemAh;
    protected MenuItem mMenuItemRtkStatus;
    protected MenuItem mMenuItemHr;
    protected MenuItem mMenuItemEdmSetting;
    protected MenuItem mMenuItemTilt;



    /**
     * A positive value is inflated into base_view; zero or a negative value makes onCreate use
     * getContentView instead.
     */
    protected abstract int getLayoutId();
    /**
     * Used only when getLayoutId is not positive, and the result is added straight to base_view,
     * so a subclass taking that route must override this to return a real view.
     */
    protected View getContentView(ViewGroup contentContainer) {
        return null;
    }


    /**
     * Runs after the content and the toolbar are in place, so findViewById calls here can reach
     * both.
     */
    protected abstract void initView();
    protected abstract void initData();
    /**
     * Last step of onCreate, after initView and initData.
     */
    protected void onCreated(){}


    /**
     * Called from onRtkPositionReceived only in RTK mode and only when checkRegister passes; the
     * default does nothing.
     */
    protected void updateRtkPosition(final boolean tiltEnable, final Blh wgs84Blh, final Blh originalBlh, final Coordinate xyz) {
    }
    /**
     * Called from onSatelliteSkyViewRefresh, only in RTK mode.
     */
    protected void updateSatelliteSkyView() {
    }

    /*===========================     base      =============================*/

    /*======================     rtk & total station      =====================*/
    public final TSSettingDialogUtils tsSettingDialogUtils = new TSSettingDialogUtils(this);
    /**
     * These field initializers run when the activity object is built, before onCreate, so the
     * managers exist before any hook or callback needs them.
     */
    public final DeviceConnectManager deviceConnectManager = new DeviceConnectManager(this, this);
    public final RtkManager rtkManager = new RtkManager(this, this);
    protected final TsMeasCoordinateManager tsMeasCoordinateManager = new TsMeasCoordinateManager(this, this);
    protected final TsMeasSdAnglesManager tsMeasSdAnglesManager = new TsMeasSdAnglesManager(this, this);
    protected final TsAnglesRefreshManager tsAnglesRefreshManager = new TsAnglesRefreshManager(this, this);
    protected final TsBatteryRefreshManager tsBatteryRefreshManager = new TsBatteryRefreshManager(this, this);
    protected final TsChangeHrManager tsChangeHrManager = new TsChangeHrManager(this, this);
    protected final TsSetupStationManager tsSetupStationManager = new TsSetupStationManager(this, this);
    /*======================     rtk & total station      =====================*/


    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout is set first because base_view and the toolbar are looked up inside it.
        setContentView(Rlayout.activity_base_survey());
        base_view = findViewById(Rid.activity_base_survey_base_view());
        int layoutId = getLayoutId();
        // Full-size inflation with base_view as the parent for layout parameters but attachToRoot
        // false, so the view is attached once by addView.
        if (layoutId > 0) {
            base_view.addView(LayoutInflater.from(this).inflate(layoutId, base_view, false), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // Example: getLayoutId returns 0, so the view built by the subclass from
            // getContentView(base_view) becomes the content.
            View contentView = this.getContentView(base_view);
            base_view.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        //======================================================================
        mToolbar = findViewById(Rid.toolbar());
        // The toolbar is installed after the content is added and before initView, so subclasses
        // can adjust the action bar in initView.
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Fixed order: views, then data, then the final onCreated hook; onCreate is final so
        // subclasses cannot reorder it.
        initView();
        initData();
        onCreated();


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Read on each resume, so a change to the wake-lock preference takes effect as soon as the
        // user returns to this screen.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key counts as false, which clears the keep-screen-on flag.
        boolean isWakeLock = sp.getBoolean("key_is_wake_lock", false);
        if (isWakeLock) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Soft keys are hidden whenever the screen is paused.
        hideSoftKey();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(Rmenu.menu_activity_base_survey(), menu);
        // The items are stored so that later listener callbacks can update their badges without
        // the Menu object.
        mMenuItemAh = menu.findItem(Rid.menu_activity_base_survey_antenna_height());
        mMenuItemHr = menu.findItem(Rid.menu_activity_base_survey_hr());
        mMenuItemRtkStatus = menu.findItem(Rid.menu_activity_base_survey_rtk_status());
        mMenuItemEdmSetting = menu.findItem(Rid.menu_activity_base_survey_ts_edm_setting());
        mMenuItemTilt = menu.findItem(Rid.menu_activity_base_survey_tilt_survey_switch());
        //======================================================================
        if (Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_RTK) {
            // RTK mode shows antenna height and solution status, and hides prism height and EDM;
            // the tilt item keeps the visibility set by the menu resource.
            mMenuItemAh.setVisible(true);
            mMenuItemRtkStatus.setVisible(true);
            mMenuItemHr.setVisible(false);
            mMenuItemEdmSetting.setVisible(false);
            // Position type 4 selects the fixed icon, 5 the float icon, any other value the single
            // icon; the badge text is the solution state. onRtkStatusChanged repeats this mapping.
            switch (GnssPosition.getInstance().getPosType()) {
                case 4:
                    ActionItemBadge.update(this, mMenuItemRtkStatus, Rmipmap.icon_rtk_status_fixed(), GnssPosition.getInstance().getSolutionState());
                    break;
                case 5:
                    ActionItemBadge.update(this, mMenuItemRtkStatus, Rmipmap.icon_rtk_status_float(),
                            GnssPosition.getInstance().getSolutionState());
                    break;
                default:
                    ActionItemBadge.update(this, mMenuItemRtkStatus, Rmipmap.icon_rtk_status_single(),
                            GnssPosition.getInstance().getSolutionState());
                    break;
            }
            // Antenna height badge shows the pole height with three decimals, matching the text
            // used when it is edited.
            ActionItemBadge.update(this, mMenuItemAh, Rmipmap.icon_rtk_antenna_height(), Util.formatDouble2String(Gnss.getInstance().getDevice().getPoleHeight(), 3));
        } else {
            // Total-station mode: RTK items and tilt hidden, prism height shown; EDM depends on
            // the total-station setting.
            mMenuItemAh.setVisible(false);
            mMenuItemRtkStatus.setVisible(false);
            mMenuItemHr.setVisible(true);
            mMenuItemTilt.setVisible(false);
            if (TotalStation.getInstance().isShowEdmSetting()) {
                mMenuItemEdmSetting.setVisible(true);
                // REFLECTOR_LESS uses the no-prism icon; every other target type uses the prism
                // icon. The badge text is always "EDM".
                switch (TsConfig.getInstance().getTargetType()) {
                    case REFLECTOR_LESS:
                        ActionItemBadge.update(this, mMenuItemEdmSetting, Rmipmap.icon_edm_np(), "EDM");
                        break;
                    default:
                        ActionItemBadge.update(this, mMenuItemEdmSetting, Rmipmap.icon_edm_prism(), "EDM");
                        break;
                }
            } else {
                mMenuItemEdmSetting.setVisible(false);
            }
            // Prism height uses the auto-decimal formatter, as the HR dialog and onChangeHrSuccess
            // do.
            ActionItemBadge.update(this, mMenuItemHr, Rmipmap.icon_prism_height(), Util.formatDouble2StringDotAuto(TsConfig.getInstance().getHr()));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Home finishes the activity; like every branch it still falls through to super at the
        // end.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == Rid.menu_activity_base_survey_antenna_height()) {
            // Antenna height dialog prefilled with the current pole height; numeric input allows a
            // sign and a decimal point.
            new MaterialDialog.Builder(this)
                    .title(Rstring.edit_antenna_height())
                    .content(Rstring.please_sync_antenna_height_with_rtk())
                    .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED)
                    .input(getString(Rstring.antenna_height()), Util.formatDouble2String(Gnss.getInstance().getDevice().getPoleHeight(), 3), new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput( MaterialDialog dialog,  CharSequence input) {
                            // Rejects the empty string and the sign or dot-only inputs listed here
                            // before parsing; for example "-." shows the illegal-input toast and
                            // changes nothing.
                            if ("".equals(input.toString())
                                    || ".".equals(input.toString())
                                    || "+.".equals(input.toString())
                                    || "+".equals(input.toString())
                                    || "-".equals(input.toString())
                                    || "-.".equals(input.toString())) {
                                ToastUtils.showShort(Rstring.input_illegal());
                            } else {
                                // Example: "1.8" becomes pole height 1.8, which is saved, sent to
                                // the receiver, and shown on the badge as "1.800".
                                double poleHeight = Double.parseDouble(input.toString());
                                Gnss.getInstance().getDevice().setPoleHeight(poleHeight);
                                Gnss.getInstance().save();
                                // The new height is stored and saved locally first, then the
                                // set-pole-height command is sent.
                                RTK.getInstance().sendSetPoleHeightCmd();
                                ActionItemBadge.update(AbstractSurveyActivity.this, mMenuItemAh, Rmipmap.icon_rtk_antenna_height(), Util.formatDouble2String(Gnss.getInstance().getDevice().getPoleHeight(), 3));
                            }
                        }
                    }).positiveText(Rstring.save())
                    .negativeText(Rstring.cancel())
                    .show();
        } else if (item.getItemId() == Rid.menu_activity_base_survey_hr()) {
            // Prism height dialog with the same input filter as the antenna height dialog.
            new MaterialDialog.Builder(this)
                    .title(Rstring.edit_ts_hr())
                    .content(Rstring.please_sync_hr_with_ts())
                    .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED)
                    .input(getString(Rstring.hr()), Util.formatDouble2StringDotAuto(TsConfig.getInstance().getHr())
                            , new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput( MaterialDialog dialog,  CharSequence input) {
                                    if ("".equals(input.toString())
                                            || ".".equals(input.toString())
                                            || "+.".equals(input.toString())
                                            || "+".equals(input.toString())
                                            || "-".equals(input.toString())
                                            || "-.".equals(input.toString())) {
                                        ToastUtils.showShort(Rstring.input_illegal());
                                    } else {
                                        double hr = Double.parseDouble(input.toString());
                                        // Only a request is made here; the HR badge changes in
                                        // onChangeHrSuccess, and a failure arrives in
                                        // onChangeHrFailed.
                                        TotalStation.getInstance().requestChangeHr(hr);
                                    }
                                }
                            })
                    .positiveText(Rstring.save())
                    .negativeText(Rstring.cancel())
                    .show();
        }else if (item.getItemId() == Rid.menu_activity_base_survey_rtk_status()) {
            // The status item only sets the global isRtkRunning flag and hides the soft keys.
            Device.getInstance().isRtkRunning = true;
            hideSoftKey();
        } else if (item.getItemId() == Rid.menu_activity_base_survey_ts_edm_setting()) {
            tsSettingDialogUtils.showTotalStationSettingDialog();
        } else if (item.getItemId() == Rid.menu_activity_base_survey_tilt_survey_switch()) {
            // Tilt toggles against the device's current open state; devices without tilt support
            // get a toast and no command.
            if (!Gnss.getInstance().getDevice().isSupportTilt()) {
                ToastUtils.showShort(Rstring.current_device_not_support_tilt());
            } else if (Gnss.getInstance().getDevice().isTiltOpen()) {
                RTK.getInstance().sendCloseTiltCmd();
            } else {
                RTK.getInstance().sendOpenTiltCmd();
            }
        }
        // Every selection, handled or not, is also passed to super.
        return super.onOptionsItemSelected(item);
    }

    /*=============================   key    ================================*/
    @Override
    public boolean onKeyDown(int keyCode,  KeyEvent event) {
        // Volume keys are remapped through subclass codes; F1 and brightness-down trigger a record
        // but are still passed to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Codes: 0 gives the key back to super, 1 swallows it, 2 measure, 3 record, 4
                // last, 5 next, 6 measure without send, 7 measure and record; other codes are
                // swallowed.
                switch (volumeDownAction()) {
                    case 0:
                        return super.onKeyDown(keyCode, event);
                    case 1:
                        break;
                    case 2:
                        performMeasure();
                        break;
                    case 3:
                        performRecord();
                        break;
                    case 4:
                        performLast();
                        break;
                    case 5:
                        performNext();
                        break;
                    case 6:
                        performMeasureNotSend();
                        break;
                    case 7:
                        performMeasureRecord();
                        break;
                    default:
                        break;
                }
                // Returning true consumes the key, so the system does not also act on it.
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Same code table as the volume-down key, read from volumeUpAction.
                switch (volumeUpAction()) {
                    case 0:
                        return super.onKeyDown(keyCode, event);
                    case 1:
                        break;
                    case 2:
                        performMeasure();
                        break;
                    case 3:
                        performRecord();
                        break;
                    case 4:
                        performLast();
                        break;
                    case 5:
                        performNext();
                        break;
                    case 6:
                        performMeasureNotSend();
                        break;
                    case 7:
                        performMeasureRecord();
                        break;
                    default:
                        break;
                }
                return true;
            case KeyEvent.KEYCODE_F1: // 手簿按钮
                // Record runs only when the custom channel value is 25.
                if (AppChannel.customChannel == 25) {
                    performRecord();
                }
                break;
            case KeyEvent.KEYCODE_BRIGHTNESS_DOWN:   // 手簿按钮
                // Record runs only when a device model is reported and it starts with one of the
                // two prefixes checked here.
                if(PropertiesGet.getModel()!= null && ( PropertiesGet.getModel().startsWith("iHand") || PropertiesGet.getModel().startsWith("Q3"))){
                   performRecord();
                }
                break;
            default:
                break;
        }
        // F1, brightness-down and any other key reach super whether or not a record was triggered.
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Default no-op actions for the key mappings; subclasses override the ones their screen
     * supports.
     */
    protected void performMeasure() {}
    protected void performRecord() {}
    protected void performMeasureRecord() {}
    protected void performMeasureNotSend() {}
    protected void performNext() {}
    protected void performLast() {}
    /**
     * Called from onPause and from the RTK status menu item.
     */
    protected abstract void hideSoftKey();
    /*=============================   key    ================================*/

    /*=============================   final   ==============================*/
    protected abstract void speak(String msg) ;
    /**
     * Called for every RTK position in RTK mode, even when checkRegister later fails.
     */
    protected abstract void updateLastRTKLocation();
    /**
     * A false result stops onRtkPositionReceived before updateRtkPosition.
     */
    protected abstract boolean checkRegister();

    /**
     * Must return one of the key action codes handled in onKeyDown.
     */
    protected abstract int volumeDownAction();
    protected abstract int volumeUpAction();
    /*=============================   final   ==============================*/


    /*=============================   listener ==============================*/
    //  变更棱镜高
    @Override
    public void onChangeHrSuccess(double hr) {
        // Success updates the prism height badge with the confirmed value, then shows a
        // confirmation toast.
        ActionItemBadge.update(AbstractSurveyActivity.this, mMenuItemHr, Rmipmap.icon_prism_height(),
                Util.formatDouble2StringDotAuto(hr));
        ToastUtils.showShort(Rstring.edit_hr_successful());
    }

    @Override
    public void onChangeHrFailed( String errorMsg) {
        // Failure only shows the error text; the badge keeps its previous value.
        ToastUtils.showShort(errorMsg);
    }

    // 设备连接状态
    @Override
    public void onDeviceConnectLost() {
    }

    /**
     * Connection callbacks do nothing by default.
     */
    @Override
    public void onDeviceConnectFailed() {
    }

    @Override
    public void onDeviceConnectNeedOpenBT() {
    }

    @Override
    public void onDeviceConnectSucceed() {
    }


    // rtk 定位
    @Override
    public void onRtkPositionReceived(double poleHeight,
                                      Blh wgs84Blh,
                                      Blh originalBlh,
                                      Coordinate xyz,
                                      double horAccuracy,
                                      double verAccuracy,
                                      double posAccuracy) {
        // Positions are ignored unless the global device type is RTK.
        if (Device.getInstance().deviceType != DeviceTypeEnum.DEVICE_TYPE_RTK) {
            return;
        }
        // The last location is updated before the register check, so it changes even when the
        // position is not shown.
        updateLastRTKLocation();
        if (!checkRegister()) {
            return;
        }
        // Passes the shared GnssPosition coordinate and tilt flag instead of the xyz argument.
        Coordinate positionXyz = GnssPosition.getInstance().getXyz();
        updateRtkPosition(GnssPosition.getInstance().isTiltEnable(), wgs84Blh, originalBlh, positionXyz);
    }

    @Override
    public void onRtkStatusChanged() {
        // Same position-type to icon mapping as onCreateOptionsMenu.
        switch (GnssPosition.getInstance().getPosType()) {
            case 4:
                ActionItemBadge.update(this, mMenuItemRtkStatus, Rmipmap.icon_rtk_status_fixed(), GnssPosition.getInstance().getSolutionState());
                break;
            case 5:
                ActionItemBadge.update(this, mMenuItemRtkStatus, Rmipmap.icon_rtk_status_float(), GnssPosition.getInstance().getSolutionState());
                break;
            default:
                ActionItemBadge.update(this, mMenuItemRtkStatus, Rmipmap.icon_rtk_status_single(), GnssPosition.getInstance().getSolutionState());
                break;
        }
    }

    @Override
    public void onSatelliteSkyViewRefresh() {
        // Sky view refreshes are dropped outside RTK mode.
        if (Device.getInstance().deviceType != DeviceTypeEnum.DEVICE_TYPE_RTK) {
            return;
        }
        updateSatelliteSkyView();
    }

    @Override
    public void onRtkError( String errorMsg) {
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public void onRtkPoleHeightChanged() {
        if (Device.getInstance().deviceType != DeviceTypeEnum.DEVICE_TYPE_RTK) {
            return;
        }
        // The null check covers pole height changes reported before the options menu exists.
        if (mMenuItemAh != null) {
            ActionItemBadge.update(AbstractSurveyActivity.this, mMenuItemAh, Rmipmap.icon_rtk_antenna_height(), Util.formatDouble2String(Gnss.getInstance().getDevice().getPoleHeight(), 3));
        }
    }


    /**
     * Tilt switching has no default handling; the menu item just sends the command.
     */
    @Override
    public void onRtkTiltSwitched(boolean open) {
    }

    @Override
    public void onMeasCoordinateSuccess( Coordinate coordinate) {
    }

    /**
     * Measurement failures show only the error message; the raw data is not used here.
     */
    @Override
    public void onMeasCoordinateFailed( String errorMsg,  String oriRawData) {
        ToastUtils.showShort(errorMsg);
    }

    /**
     * Measurement results are ignored by default; subclasses override to use them.
     */
    @Override
    public void onMeasSdAnglesSuccess(double originalHa, double originalVa, double sd, double clockwiseHa, double topVa, double hd, double vd) {
    }

    @Override
    public void onMeasSdAnglesFailed( String errorMsg,  String oriRawData) {
        ToastUtils.showShort(errorMsg);
    }

    /**
     * Angle and battery refreshes are no-ops unless overridden.
     */
    @Override
    public void onAnglesRefresh(double horizAngles, double vertAngles) {
    }

    @Override
    public void onBatteryRefresh(int percent) {
    }

    @Override
    public void onSetupStationSuccess() {
    }

    @Override
    public void onSetupStationFailed( String errorMsg) {
    }
    /*=============================   listener ==============================*/
}
