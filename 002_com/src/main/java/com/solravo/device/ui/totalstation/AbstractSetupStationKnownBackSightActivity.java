/*
 * Lets the operator set up a total station over a known station point by sighting a known
 * back-sight point, then checks the setup against that point before applying it. Coordinates come
 * from typed input, clipboard paste or a point picker (selectPoint followed by onPicked), and
 * checkEnable validates them and may rewrite fields before any of them are parsed. The Survey
 * button shows the design azimuth and requests a measurement, and onMeasSdAnglesSuccess turns the
 * reading into distance, height and angle differences and enables Apply. Apply writes station, Hi,
 * angle difference and one back-sight point with its deltas into TsConfig, saves it and requests
 * the setup. The outcome arrives in onSetupStationSuccess or onSetupStationFailed, which close the
 * progress dialog.
 */
package com.solravo.device.ui.totalstation;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.blankj.utilcode.util.ToastUtils;

import com.solravo.coordlib.model.Coordinate;
import com.solravo.coordlib.model.CoordinateWithError;
import com.solravo.coordlib.util.CoordUtil;
import com.solravo.device.Device;
import com.solravo.device.enums.DeviceTypeEnum;
import com.solravo.device.ui.AbstractSurveyActivity;
import com.solravo.totalstation.TotalStation;
import com.solravo.totalstation.TsConfig;
import com.solravo.totalstation.enums.SetupStationMethodEnum;
import com.solravo.totalstation.event.TsUpdateBatteryEvent;
import com.solravo.utils.ClipboardUtils;
import com.solravo.utils.Util;
import com.rengwuxian.materialedittext.MaterialEditText;

import device.ui.Rid;
import device.ui.Rlayout;
import device.ui.Rstring;

import org.greenrobot.eventbus.EventBus;

/**
 * 已知后视
 */

public abstract class AbstractSetupStationKnownBackSightActivity extends AbstractSurveyActivity {
    /**
     * Input and result fields of the form. The slope distance, angle and difference fields are
     * filled by the measurement callback, while the coordinate, name and Hi fields are typed,
     * pasted or picked.
     */
    private MaterialEditText met_station_name;
    private MaterialEditText met_back_sight_name;
    private MaterialEditText met_station_x;
    private MaterialEditText met_station_y;
    private MaterialEditText met_station_z;
    private MaterialEditText met_back_sight_x;
    private MaterialEditText met_back_sight_y;
    private MaterialEditText met_back_sight_z;
    private MaterialEditText met_back_sight_slope_distance;
    private MaterialEditText met_back_sight_hor_angle;
    private MaterialEditText met_back_sight_ver_angle;
    private MaterialEditText met_design_hor_angle;
    private MaterialEditText met_hor_distance_difference;
    private MaterialEditText met_hi;
    private MaterialEditText met_hor_angle_difference;
    private Button mBtnApply;
    private Button mBtnSurvey;

    /**
     * Parsed copies of the six coordinate fields, refreshed from the text each time checkEnable
     * passes in a click handler or in the measurement callback.
     */
    private double mStationX;
    private double mStationY;
    private double mStationZ;
    private double mBackSightX;
    private double mBackSightY;
    private double mBackSightZ;

    /**
     * Offsets of the measured back sight from its entered coordinates, set in
     * onMeasSdAnglesSuccess and stored with the back-sight point when Apply is pressed.
     */
    private double mDeltaX;
    private double mDeltaY;
    private double mDeltaZ;

    /**
     * Horizontal distance from the entered coordinates, from the measurement, and measured minus
     * design, all set together in the measurement callback.
     */
    private double mDesignHorDistance;
    private double mMeasuredHorDistance;
    private double mHorDistanceDifference;

    /**
     * Value of the Hi field. It is computed from the measurement when the field is empty, and an
     * empty field counts as 0 on Apply.
     */
    private double mHi;

    /**
     * Design azimuth from station to back sight, and the measured clockwise horizontal angle minus
     * it. Both are in radians, as they are passed to radianToDmsString.
     */
    private double mDesignHorAngle;
    private double mHorAngleDifference;

    /**
     * Row buttons: the "1" set acts on the station fields and the "2" set on the back-sight
     * fields.
     */
    private View mBtnOpen1;
    private View mBtnCopy1;
    private View mBtnPaste1;
    private View mBtnOpen2;
    private View mBtnCopy2;
    private View mBtnPaste2;

    /**
     * Dialog shown while a setup request is outstanding. Whether it is showing decides if
     * onSetupStationSuccess closes the screen.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return Rlayout.activity_setup_station_known_back_sight();
    }

    /**
     * Binds views, pre-fills the station from TsConfig on a total-station device, and wires the
     * buttons. Apply starts disabled and only the measurement callback enables it, so a setup
     * cannot be applied before at least one back-sight measurement has passed validation.
     */
    @Override
    protected void initView() {
        met_station_name = findViewById(Rid.activity_setup_station_known_back_sight_met_station_name());
        met_back_sight_name = findViewById(Rid.activity_setup_station_known_back_sight_met_backsight_name());
        met_station_x = findViewById(Rid.activity_setup_station_known_back_sight_met_station_x());
        met_station_y = findViewById(Rid.activity_setup_station_known_back_sight_met_station_y());
        met_station_z = findViewById(Rid.activity_setup_station_known_back_sight_met_station_z());
        met_back_sight_x = findViewById(Rid.activity_setup_station_known_back_sight_met_backsight_x());
        met_back_sight_y = findViewById(Rid.activity_setup_station_known_back_sight_met_backsight_y());
        met_back_sight_z = findViewById(Rid.activity_setup_station_known_back_sight_met_backsight_z());
        met_back_sight_slope_distance = findViewById(Rid.activity_setup_station_known_back_sight_met_slope_distance());
        met_back_sight_hor_angle = findViewById(Rid.activity_setup_station_known_back_sight_met_backsight_hor_angle());
        met_back_sight_ver_angle = findViewById(Rid.activity_setup_station_known_back_sight_met_backsight_ver_angle());
        met_hor_distance_difference = findViewById(Rid.activity_setup_station_known_back_sight_met_hor_distance_difference());
        met_hi = findViewById(Rid.activity_setup_station_known_back_sight_met_hi());
        met_design_hor_angle = findViewById(Rid.activity_setup_station_known_back_sight_met_design_hor_angle());
        met_hor_angle_difference = findViewById(Rid.activity_setup_station_known_back_sight_met_hor_angle_difference());

        mBtnApply = findViewById(Rid.activity_setup_station_known_back_sight_btn_apply());
        mBtnSurvey = findViewById(Rid.activity_setup_station_known_back_sight_btn_survey());

        mBtnOpen1 = findViewById(Rid.activity_setup_station_known_back_sight_btn_open1());
        mBtnCopy1 = findViewById(Rid.activity_setup_station_known_back_sight_btn_copy1());
        mBtnPaste1 = findViewById(Rid.activity_setup_station_known_back_sight_btn_paste1());
        mBtnOpen2 = findViewById(Rid.activity_setup_station_known_back_sight_btn_open2());
        mBtnCopy2 = findViewById(Rid.activity_setup_station_known_back_sight_btn_copy2());
        mBtnPaste2 = findViewById(Rid.activity_setup_station_known_back_sight_btn_paste2());

        // Only on a total-station device is the current station and stored angle difference shown.
        // Otherwise the fields start empty.
        if (Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_TS) {
            Coordinate station = TsConfig.getInstance().getStation();
            met_station_name.setText(station.getName());
            met_station_x.setText(Util.formatDouble2StringDotAuto(station.getX()));
            met_station_y.setText(Util.formatDouble2StringDotAuto(station.getY()));
            met_station_z.setText(Util.formatDouble2StringDotAuto(station.getZ()));
            met_hor_angle_difference.setText(Util.radianToDmsString(TsConfig.getInstance().getAngleDifference(), 1));
        }

        mBtnApply.setEnabled(false);
        mBtnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkEnable can fill empty coordinates with "0" and empty names with the unknown
                // label, so the parses below read the text after those rewrites.
                if (checkEnable()) {
                    mStationX = Double.parseDouble(met_station_x.getText().toString());
                    mStationY = Double.parseDouble(met_station_y.getText().toString());
                    mStationZ = Double.parseDouble(met_station_z.getText().toString());
                    mBackSightX = Double.parseDouble(met_back_sight_x.getText().toString());
                    mBackSightY = Double.parseDouble(met_back_sight_y.getText().toString());
                    mBackSightZ = Double.parseDouble(met_back_sight_z.getText().toString());
                    // An empty Hi is taken as 0 here, while the measurement callback would have
                    // filled it had it been empty at that time.
                    mHi = "".equals(met_hi.getText().toString()) ? 0 : Double.parseDouble(met_hi.getText().toString());

                    String name = met_station_name.getText().toString().trim();

                    TsConfig.getInstance().setStationName(name);
                    TsConfig.getInstance().setStationX(mStationX);
                    TsConfig.getInstance().setStationY(mStationY);
                    TsConfig.getInstance().setStationZ(mStationZ);
                    TsConfig.getInstance().setHi(mHi);
                    // The angle difference and the deltas used below are the values from the most
                    // recent measurement callback, not recomputed from the current fields.
                    TsConfig.getInstance().setAngleDifference(mHorAngleDifference);

                    TsConfig.getInstance().setSetupStationMethod(SetupStationMethodEnum.APP_SETUP_KNOWN_BACK_SIGHT);
                    TsConfig.getInstance().setSetupStationTime(System.currentTimeMillis());
                    // The back-sight list is cleared first so exactly one point, this back sight,
                    // is stored for this setup method.
                    TsConfig.getInstance().getBackSightPoints().clear();
                    TsConfig.getInstance().getBackSightPoints().add(
                            new CoordinateWithError(
                                    met_back_sight_name.getText().toString(),
                                    mBackSightX,
                                    mBackSightY,
                                    mBackSightZ,
                                    mDeltaX,
                                    mDeltaY,
                                    mDeltaZ
                            )
                    );

                    // Saved before the setup request so the request runs with the updated
                    // configuration.
                    TsConfig.getInstance().save();

                    // Any earlier dialog is dismissed before a new one replaces the reference, so
                    // a second Apply press does not leave an orphaned dialog showing.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressDialog = new ProgressDialog(AbstractSetupStationKnownBackSightActivity.this);
                    progressDialog.setMessage(getString(Rstring.setup_station()));
                    progressDialog.show();
                    TotalStation.getInstance().requestSetupStation();
                }
            }
        });

        // Computes and shows the design azimuth at once, then asks the instrument for a
        // measurement. The soft keyboard is hidden first so the result fields stay visible.
        mBtnSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKey();
                if (checkEnable()) {
                    mStationX = Double.parseDouble(met_station_x.getText().toString());
                    mStationY = Double.parseDouble(met_station_y.getText().toString());
                    mStationZ = Double.parseDouble(met_station_z.getText().toString());
                    mBackSightX = Double.parseDouble(met_back_sight_x.getText().toString());
                    mBackSightY = Double.parseDouble(met_back_sight_y.getText().toString());
                    mBackSightZ = Double.parseDouble(met_back_sight_z.getText().toString());
                    mDesignHorAngle = CoordUtil.calcAzimuth(
                            new Coordinate(mStationX, mStationY),
                            new Coordinate(mBackSightX, mBackSightY)
                    );
                    met_design_hor_angle.setText(Util.radianToDmsString(mDesignHorAngle, 1));
                    // result arrives in onMeasSdAnglesSuccess
                    TotalStation.getInstance().requestMeasSdAngles();
                }
            }
        });
        // INVISIBLE rather than GONE keeps the button's space in the layout when a subclass hides
        // point picking.
        mBtnOpen1.setVisibility(isOpenPointVisibility() ? View.VISIBLE : View.INVISIBLE);
        mBtnOpen1.setOnClickListener(v -> {
            hideSoftKey();
            selectPoint(true);
        });

        mBtnCopy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copy refuses only when all three coordinates are empty, matching the rule in
                // checkEnable. A single filled coordinate is enough to copy.
                if ("".equals(met_station_x.getText().toString().trim()) && "".equals(met_station_y.getText().toString().trim()) && "".equals(met_station_z.getText().toString().trim())) {
                    ToastUtils.showShort(Rstring.coordinate_is_empty_cannot_copy());
                } else {
                    // Always copies four comma-separated fields, name first, which the paste
                    // handler accepts as its four-field form, so copy and paste round-trip between
                    // the two rows.
                    ClipboardUtils.copyText(met_station_name.getText().toString() + "," + met_station_x.getText().toString() + "," + met_station_y.getText().toString() + "," + met_station_z.getText().toString());
                    ToastUtils.showShort(Rstring.has_copy_to_clipboard());
                }
            }
        });

        mBtnPaste1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paste accepts "x,y,z" or "name,x,y,z". Each number is reformatted through
                // formatDouble2StringDotAuto, so the field shows the app's own formatting rather
                // than the pasted text.
                if (ClipboardUtils.getText() != null) {
                    String pasteString = ClipboardUtils.getText().toString();
                    // The -1 limit keeps trailing empty fields: "1,2," gives three fields with an
                    // empty last one, and parsing it throws NumberFormatException, which shows the
                    // format-error message.
                    String[] arr = pasteString.split(",", -1);
                    try {
                        if (arr.length == 3) {
                            met_station_x.setText(Util.formatDouble2StringDotAuto(Double.parseDouble(arr[0])));
                            met_station_y.setText(Util.formatDouble2StringDotAuto(Double.parseDouble(arr[1])));
                            met_station_z.setText(Util.formatDouble2StringDotAuto(Double.parseDouble(arr[2])));
                            ToastUtils.showShort(Rstring.have_pasted());
                        } else if (arr.length == 4) {
                            // In the four-field form the name is taken as is, without trimming,
                            // and is set before the numbers are parsed, so a bad number can still
                            // leave the name changed.
                            met_station_name.setText(arr[0]);
                            met_station_x.setText(Util.formatDouble2StringDotAuto(Double.parseDouble(arr[1])));
                            met_station_y.setText(Util.formatDouble2StringDotAuto(Double.parseDouble(arr[2])));
                            met_station_z.setText(Util.formatDouble2StringDotAuto(Double.parseDouble(arr[3])));
                            ToastUtils.showShort(Rstring.have_pasted());
                        } else {
                            ToastUtils.showShort(Rstring.paste_format_error());
                        }
                    } catch (NumberFormatException ex) {
                        // A number that fails to parse stops the paste partway, so earlier
                        // coordinates in the same paste may already be written.
                        ToastUtils.showShort(Rstring.paste_format_error());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        // Same picker and paste handling as the station row, but aimed at the back-sight fields.
        mBtnOpen2.setVisibility(isOpenPointVisibility() ? View.VISIBLE : View.INVISIBLE);
        mBtnOpen2.setOnClickListener(v -> {
            hideSoftKey();
            selectPoint(false);
        });

        mBtnCopy2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same empty rule and field order as the station copy.
                if ("".equals(met_back_sight_x.getText().toString().trim()) && "".equals(met_back_sight_y.getText().toString().trim()) && "".equals(met_back_sight_z.getText().toString().trim())) {
                    ToastUtils.showShort(Rstring.coordinate_is_empty_cannot_copy());
                } else {
                    ClipboardUtils.copyText(met_back_sight_name.getText().toString() + "," + met_back_sight_x.getText().toString() + "," + met_back_sight_y.getText().toString() + "," + met_back_sight_z.getText().toString());
                    ToastUtils.showShort(Rstring.has_copy_to_clipboard());
                }
            }
        });

        mBtnPaste2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClipboardUtils.getText() != null) {
                    String pasteString = ClipboardUtils.getText().toString();
                    // Same field-count and parsing rules as the station paste.
                    String[] arr = pasteString.split(",", -1);
                    try {
                        if (arr.length == 3) {
                            // Parsed as for the station, so a non-numeric field shows the
                            // format-error message instead of reaching checkEnable.
                            met_back_sight_x.setText(Util.formatDouble2StringDotAuto(Double.parseDouble(arr[0])));
                            met_back_sight_y.setText(Util.formatDouble2StringDotAuto(Double.parseDouble(arr[1])));
                            met_back_sight_z.setText(Util.formatDouble2StringDotAuto(Double.parseDouble(arr[2])));
                            ToastUtils.showShort(Rstring.have_pasted());
                        } else if (arr.length == 4) {
                            met_back_sight_name.setText(arr[0]);
                            met_back_sight_x.setText(Util.formatDouble2StringDotAuto(Double.parseDouble(arr[1])));
                            met_back_sight_y.setText(Util.formatDouble2StringDotAuto(Double.parseDouble(arr[2])));
                            met_back_sight_z.setText(Util.formatDouble2StringDotAuto(Double.parseDouble(arr[3])));
                            ToastUtils.showShort(Rstring.have_pasted());
                        } else {
                            ToastUtils.showShort(Rstring.paste_format_error());
                        }
                    } catch (NumberFormatException ex) {
                        ToastUtils.showShort(Rstring.paste_format_error());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        // Runs after all views are bound, since it touches every input field.
        initMaterialEditTextColor();

        // Posted on the default EventBus bus with no payload, leaving it to subscribers to refresh
        // the battery display.
        EventBus.getDefault().post(new TsUpdateBatteryEvent());

        // Switched on here and off in onDestroy, so the two calls bracket the screen's lifetime.
        TotalStation.getInstance().requestSwitchLdp(true);
    }

    @Override
    protected void initData() {

    }

    /**
     * Entry point for subclasses to deliver a picked point: station true fills the station row,
     * false the back-sight row. A null name leaves the existing name in place, while coordinates
     * are always overwritten.
     */
    protected final void onPicked(boolean station, String name, double x, double y, double z){
        if (station){
            if (name != null){
                met_station_name.setText(name);
            }
            met_station_x.setText(Util.formatDouble2StringDotAuto(x));
            met_station_y.setText(Util.formatDouble2StringDotAuto(y));
            met_station_z.setText(Util.formatDouble2StringDotAuto(z));
        } else {
            if (name != null){
                met_back_sight_name.setText(name);
            }
            met_back_sight_x.setText(Util.formatDouble2StringDotAuto(x));
            met_back_sight_y.setText(Util.formatDouble2StringDotAuto(y));
            met_back_sight_z.setText(Util.formatDouble2StringDotAuto(z));
        }
        ToastUtils.showShort(Rstring.open_point_successful());
    }

    /**
     * Pairs with requestSwitchLdp(true) in initView, after the base class teardown has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TotalStation.getInstance().requestSwitchLdp(false);

    }

    /**
     * The toast and finish happen only when the dialog from Apply is still showing, so a success
     * that arrives with no dialog open only runs the base class handling.
     */
    @Override
    public void onSetupStationSuccess() {
        super.onSetupStationSuccess();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            ToastUtils.showShort(Rstring.setup_station_success());
            finish();
        }
    }

    /**
     * The error text is shown whether or not the dialog was open, and the screen stays so the user
     * can retry.
     */
    @Override
    public void onSetupStationFailed(String errorMsg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ToastUtils.showShort(errorMsg);
    }

    /**
     * Shows the raw slope distance and angles even when validation fails. Only when checkEnable
     * passes are the differences derived and Apply enabled.
     */
    @Override
    public void onMeasSdAnglesSuccess(double originalHa, double originalVa, double sd, double clockwiseHa, double topVa, double hd, double vd) {
        super.onMeasSdAnglesSuccess(originalHa, originalVa, sd, clockwiseHa, topVa, hd, vd);
        met_back_sight_slope_distance.setText(Util.formatDouble2StringDotAuto(sd));
        met_back_sight_hor_angle.setText(Util.radianToDmsString(clockwiseHa, 0));
        met_back_sight_ver_angle.setText(Util.radianToDmsString(topVa, 0));

        if (checkEnable()) {
            mStationX = Double.parseDouble(met_station_x.getText().toString());
            mStationY = Double.parseDouble(met_station_y.getText().toString());
            mStationZ = Double.parseDouble(met_station_z.getText().toString());
            mBackSightX = Double.parseDouble(met_back_sight_x.getText().toString());
            mBackSightY = Double.parseDouble(met_back_sight_y.getText().toString());
            mBackSightZ = Double.parseDouble(met_back_sight_z.getText().toString());
            mDesignHorDistance = CoordUtil.getDistance2D(
                    new Coordinate(mStationX, mStationY),
                    new Coordinate(mBackSightX, mBackSightY)
            );
            // Treats topVa as an angle from the zenith, so sin gives the horizontal part: sd 100
            // with topVa π/2 gives 100, with topVa π/3 about 86.6.
            mMeasuredHorDistance = Math.abs(sd * Math.sin(topVa));
            // Positive means the instrument measured farther than the entered coordinates imply,
            // for example 100.02 measured against 100.00 design gives 0.02.
            mHorDistanceDifference = mMeasuredHorDistance - mDesignHorDistance;
            met_hor_distance_difference.setText(Util.formatDouble2StringDotAuto(mHorDistanceDifference));

            // An empty Hi is solved from the back-sight height: Hi = Zb − Zs − sd·cos(topVa) +
            // getHr(). With Zb 12, Zs 10, sd 100, topVa π/2 and getHr() 1.5 this gives 3.5, which
            // is written back into the field.
            if ("".equals(met_hi.getText().toString())) {
                mHi = mBackSightZ - mStationZ - sd * Math.cos(topVa) + TsConfig.getInstance().getHr();
                met_hi.setText(Util.formatDouble2StringDotAuto(mHi));
            } else {
                // A Hi already in the field wins over the computed one, including one filled by an
                // earlier measurement on this screen.
                mHi = Double.parseDouble(met_hi.getText().toString());
            }

            mDesignHorAngle = CoordUtil.calcAzimuth(
                    new Coordinate(mStationX, mStationY),
                    new Coordinate(mBackSightX, mBackSightY)
            );
            met_design_hor_angle.setText(Util.radianToDmsString(mDesignHorAngle, 1));

            // A plain subtraction with no wrapping, so it can be negative: 1.0 rad measured
            // against 0.8 rad design gives 0.2 rad, and 0.1 against 6.2 gives −6.1.
            mHorAngleDifference = clockwiseHa - mDesignHorAngle;
            met_hor_angle_difference.setText(Util.radianToDmsString(mHorAngleDifference, 1));

            // The measured back sight is placed along the design azimuth, not the measured angle,
            // so the X and Y deltas reflect only the distance difference: station (0,0), azimuth
            // 0, hd 100.02 and back sight (100,0) give deltas 0.02 and 0.
            double measuredX = mStationX + hd * Math.cos(mDesignHorAngle);
            double measuredY = mStationY + hd * Math.sin(mDesignHorAngle);
            // Inverts the Hi formula, so when Hi was just computed from this same measurement,
            // measuredZ equals the back-sight Z and the Z delta is 0.
            double measuredZ = mStationZ + sd * Math.cos(topVa) + mHi - TsConfig.getInstance().getHr();
            mDeltaX = measuredX - mBackSightX;
            mDeltaY = measuredY - mBackSightY;
            mDeltaZ = measuredZ - mBackSightZ;

            // Apply becomes usable only here, after a measurement has passed validation. It is
            // never disabled again on this screen.
            mBtnApply.setEnabled(true);
        }
    }

    /**
     * Validates the six coordinate fields and Hi, and has side effects on the form: it sets or
     * clears error marks, fills empty names with the unknown label and empty single coordinates
     * with "0". A point group is rejected only when all three of its fields are empty.
     */
    private boolean checkEnable() {
        String station_x_text = met_station_x.getText().toString().trim();
        String station_y_text = met_station_y.getText().toString().trim();
        String station_z_text = met_station_z.getText().toString().trim();
        String back_sight_x_text = met_back_sight_x.getText().toString().trim();
        String back_sight_y_text = met_back_sight_y.getText().toString().trim();
        String back_sight_z_text = met_back_sight_z.getText().toString().trim();
        String hi_text = met_hi.getText().toString().trim();

        // A group with any filled coordinate clears its errors here, before the per-field checks
        // below can set an error on one field again.
        if ("".equals(station_x_text) && "".equals(station_y_text) && "".equals(station_z_text)) {
            met_station_x.setError(getString(Rstring.input_can_not_empty()));
            met_station_y.setError(getString(Rstring.input_can_not_empty()));
            met_station_z.setError(getString(Rstring.input_can_not_empty()));
            return false;
        } else {
            // Clearing errors on every pass removes marks left by an earlier failed check.
            met_station_x.setError(null);
            met_station_y.setError(null);
            met_station_z.setError(null);
        }

        if ("".equals(back_sight_x_text) && "".equals(back_sight_y_text) && "".equals(back_sight_z_text)) {
            met_back_sight_x.setError(getString(Rstring.input_can_not_empty()));
            met_back_sight_y.setError(getString(Rstring.input_can_not_empty()));
            met_back_sight_z.setError(getString(Rstring.input_can_not_empty()));
            return false;
        } else {
            met_back_sight_x.setError(null);
            met_back_sight_y.setError(null);
            met_back_sight_z.setError(null);
        }

        // Names are filled rather than rejected, so a missing name never blocks validation.
        if ("".equals(met_station_name.getText().toString().trim())) {
            met_station_name.setText(getString(Rstring.unknown()));
        }
        if ("".equals(met_back_sight_name.getText().toString().trim())) {
            met_back_sight_name.setText(getString(Rstring.unknown()));
        }
        // Example: X "12", Y "", Z "" passes the group check, then Y and Z are set to "0". Only
        // the sign and dot fragments "+", ".", "+.", "-" and "-." are reported as illegal.
        if ("".equals(station_x_text)) {
            met_station_x.setText("0");
        } else if ("+".equals(station_x_text) || ".".equals(station_x_text) || "+.".equals(station_x_text) || "-".equals(station_x_text) || "-.".equals(station_x_text)) {
            met_station_x.setError(getString(Rstring.input_illegal()));
            return false;
        }
        if ("".equals(station_y_text)) {
            met_station_y.setText("0");
        } else if ("+".equals(station_y_text) || ".".equals(station_y_text) || "+.".equals(station_y_text) || "-".equals(station_y_text) || "-.".equals(station_y_text)) {
            met_station_y.setError(getString(Rstring.input_illegal()));
            return false;
        }
        if ("".equals(station_z_text)) {
            met_station_z.setText("0");
        } else if ("+".equals(station_z_text) || ".".equals(station_z_text) || "+.".equals(station_z_text) || "-".equals(station_z_text) || "-.".equals(station_z_text)) {
            met_station_z.setError(getString(Rstring.input_illegal()));
            return false;
        }
        if ("".equals(back_sight_x_text)) {
            met_back_sight_x.setText("0");
        } else if ("+".equals(back_sight_x_text) || ".".equals(back_sight_x_text) || "+.".equals(back_sight_x_text) || "-".equals(back_sight_x_text) || "-.".equals(back_sight_x_text)) {
            met_back_sight_x.setError(getString(Rstring.input_illegal()));
            return false;
        }
        if ("".equals(back_sight_y_text)) {
            met_back_sight_y.setText("0");
        } else if ("+".equals(back_sight_y_text) || ".".equals(back_sight_y_text) || "+.".equals(back_sight_y_text) || "-".equals(back_sight_y_text) || "-.".equals(back_sight_y_text)) {
            met_back_sight_y.setError(getString(Rstring.input_illegal()));
            return false;
        }
        if ("".equals(back_sight_z_text)) {
            met_back_sight_z.setText("0");
        } else if ("+".equals(back_sight_z_text) || ".".equals(back_sight_z_text) || "+.".equals(back_sight_z_text) || "-".equals(back_sight_z_text) || "-.".equals(back_sight_z_text)) {
            met_back_sight_z.setError(getString(Rstring.input_illegal()));
            return false;
        }

        // An empty or numeric Hi passes; only the partial forms are rejected. Station and back
        // sight are rejected as equal when X and Y match, whatever their heights, which would
        // leave no direction to compute an azimuth from.
        if (!"+".equals(hi_text) && !".".equals(hi_text) && !"+.".equals(hi_text) && !"-".equals(hi_text) && !"-.".equals(hi_text)) {
            if (Double.parseDouble(met_station_x.getText().toString()) == Double.parseDouble(met_back_sight_x.getText().toString())
                    && Double.parseDouble(met_station_y.getText().toString()) == Double.parseDouble(met_back_sight_y.getText().toString())) {
                ToastUtils.showShort(Rstring.station_cannot_equal_back_sight());
                return false;
            }

            // Reached only when Hi is not a fragment and the two points differ in X or Y, after
            // every coordinate field has been filled or checked.
            return true;
        } else {
            // A Hi fragment is marked on the Hi field itself, after the coordinate fields have
            // already been rewritten.
            met_hi.setError(getString(Rstring.input_illegal()));
            return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only the dark theme restyles the fields: white text, light gray primary color, gray hint and
     * underline, and a focus fraction of 1.0 on every field. The light theme keeps the layout's
     * styling.
     */
    private void initMaterialEditTextColor() {
        if (isThemeDark()) {
            met_station_name.setMetTextColor(Color.WHITE);
            met_back_sight_name.setMetTextColor(Color.WHITE);
            met_station_x.setMetTextColor(Color.WHITE);
            met_station_y.setMetTextColor(Color.WHITE);
            met_station_z.setMetTextColor(Color.WHITE);
            met_back_sight_x.setMetTextColor(Color.WHITE);
            met_back_sight_y.setMetTextColor(Color.WHITE);
            met_back_sight_z.setMetTextColor(Color.WHITE);
            met_back_sight_slope_distance.setMetTextColor(Color.WHITE);
            met_back_sight_hor_angle.setMetTextColor(Color.WHITE);
            met_back_sight_ver_angle.setMetTextColor(Color.WHITE);
            met_design_hor_angle.setMetTextColor(Color.WHITE);
            met_hor_distance_difference.setMetTextColor(Color.WHITE);
            met_hi.setMetTextColor(Color.WHITE);
            met_hor_angle_difference.setMetTextColor(Color.WHITE);

            met_station_name.setPrimaryColor(Color.LTGRAY);
            met_back_sight_name.setPrimaryColor(Color.LTGRAY);
            met_station_x.setPrimaryColor(Color.LTGRAY);
            met_station_y.setPrimaryColor(Color.LTGRAY);
            met_station_z.setPrimaryColor(Color.LTGRAY);
            met_back_sight_x.setPrimaryColor(Color.LTGRAY);
            met_back_sight_y.setPrimaryColor(Color.LTGRAY);
            met_back_sight_z.setPrimaryColor(Color.LTGRAY);
            met_back_sight_slope_distance.setPrimaryColor(Color.LTGRAY);
            met_back_sight_hor_angle.setPrimaryColor(Color.LTGRAY);
            met_back_sight_ver_angle.setPrimaryColor(Color.LTGRAY);
            met_design_hor_angle.setPrimaryColor(Color.LTGRAY);
            met_hor_distance_difference.setPrimaryColor(Color.LTGRAY);
            met_hi.setPrimaryColor(Color.LTGRAY);
            met_hor_angle_difference.setPrimaryColor(Color.LTGRAY);

            met_station_name.setFocusFraction(1.0f);
            met_back_sight_name.setFocusFraction(1.0f);
            met_station_x.setFocusFraction(1.0f);
            met_station_y.setFocusFraction(1.0f);
            met_station_z.setFocusFraction(1.0f);
            met_back_sight_x.setFocusFraction(1.0f);
            met_back_sight_y.setFocusFraction(1.0f);
            met_back_sight_z.setFocusFraction(1.0f);
            met_back_sight_slope_distance.setFocusFraction(1.0f);
            met_back_sight_hor_angle.setFocusFraction(1.0f);
            met_back_sight_ver_angle.setFocusFraction(1.0f);
            met_design_hor_angle.setFocusFraction(1.0f);
            met_hor_distance_difference.setFocusFraction(1.0f);
            met_hi.setFocusFraction(1.0f);
            met_hor_angle_difference.setFocusFraction(1.0f);

            met_station_name.setMetHintTextColor(Color.GRAY);
            met_back_sight_name.setMetHintTextColor(Color.GRAY);
            met_station_x.setMetHintTextColor(Color.GRAY);
            met_station_y.setMetHintTextColor(Color.GRAY);
            met_station_z.setMetHintTextColor(Color.GRAY);
            met_back_sight_x.setMetHintTextColor(Color.GRAY);
            met_back_sight_y.setMetHintTextColor(Color.GRAY);
            met_back_sight_z.setMetHintTextColor(Color.GRAY);
            met_back_sight_slope_distance.setMetHintTextColor(Color.GRAY);
            met_back_sight_hor_angle.setMetHintTextColor(Color.GRAY);
            met_back_sight_ver_angle.setMetHintTextColor(Color.GRAY);
            met_design_hor_angle.setMetHintTextColor(Color.GRAY);
            met_hor_distance_difference.setMetHintTextColor(Color.GRAY);
            met_hi.setMetHintTextColor(Color.GRAY);
            met_hor_angle_difference.setMetHintTextColor(Color.GRAY);

            met_station_name.setUnderlineColor(Color.GRAY);
            met_back_sight_name.setUnderlineColor(Color.GRAY);
            met_station_x.setUnderlineColor(Color.GRAY);
            met_station_y.setUnderlineColor(Color.GRAY);
            met_station_z.setUnderlineColor(Color.GRAY);
            met_back_sight_x.setUnderlineColor(Color.GRAY);
            met_back_sight_y.setUnderlineColor(Color.GRAY);
            met_back_sight_z.setUnderlineColor(Color.GRAY);
            met_back_sight_slope_distance.setUnderlineColor(Color.GRAY);
            met_back_sight_hor_angle.setUnderlineColor(Color.GRAY);
            met_back_sight_ver_angle.setUnderlineColor(Color.GRAY);
            met_design_hor_angle.setUnderlineColor(Color.GRAY);
            met_hor_distance_difference.setUnderlineColor(Color.GRAY);
            met_hi.setUnderlineColor(Color.GRAY);
            met_hor_angle_difference.setUnderlineColor(Color.GRAY);
        }
    }

    /**
     * Opens a point picker for the station row when true and the back-sight row when false,
     * matching onPicked's station argument.
     */
    protected abstract void selectPoint(boolean station);

    protected abstract void openHelpWeb();

    /**
     * Read once in initView to choose the field colors.
     */
    protected abstract boolean isThemeDark();

    /**
     * Decides whether the two open-point buttons are shown. Subclasses override it to hide point
     * picking, and it returns true here.
     */
    protected boolean isOpenPointVisibility(){
        return true;
    }
}
