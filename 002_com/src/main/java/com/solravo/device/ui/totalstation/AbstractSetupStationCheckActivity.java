/*
 * Compares a known check point with a coordinate measured by the total station and stores the
 * check point, with its per-axis offsets, in the shared TsConfig. The check coordinates come from
 * typing, pasting, or a subclass picker that calls onPicked. The survey button asks
 * tsMeasCoordinateManager for a coordinate, and onMeasCoordinateSuccess handles it: it validates
 * the fields, caches the check and measured values, fills the difference boxes and enables Apply.
 * Apply writes only those cached values, not the current field text. initView calls
 * requestSwitchLdp(true) and onDestroy calls requestSwitchLdp(false), so the two calls pair over
 * the activity's life.
 */
package com.solravo.device.ui.totalstation;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;

import com.solravo.coordlib.model.Coordinate;
import com.solravo.coordlib.model.CoordinateWithError;
import com.solravo.device.ui.AbstractSurveyActivity;
import com.solravo.totalstation.TotalStation;
import com.solravo.totalstation.TsConfig;
import com.solravo.totalstation.event.TsUpdateBatteryEvent;
import com.solravo.utils.ClipboardUtils;
import com.solravo.utils.Util;
import com.rengwuxian.materialedittext.MaterialEditText;

import device.ui.Rid;
import device.ui.Rlayout;
import device.ui.Rstring;

import org.greenrobot.eventbus.EventBus;

public abstract class AbstractSetupStationCheckActivity extends AbstractSurveyActivity {

    private EditText et_0;
    private MaterialEditText met_point_name, met_check_x, met_check_y, met_check_z, met_measured_x, met_measured_y, met_measured_z, met_x_diff, met_y_diff, met_z_diff;
    private Button mBtnApply;
    private Button mBtnSurvey;
    private View mBtnOpen1;
    private View mBtnCopy1;
    private View mBtnPaste1;

    /**
     * Cached copies that only onMeasCoordinateSuccess sets, and Apply saves only these. Edits made
     * after the last measurement are not stored until the user measures again. pointName starts
     * empty, so a point saved without a name keeps the empty string.
     */
    private String pointName = "";
    private double checkX, checkY, checkZ;
    /**
     * The measured values are overwritten on every reported measurement, even when validation then
     * fails. The check values change only when validation passes.
     */
    private double measuredX, measuredY, measuredZ;


    @Override
    protected int getLayoutId() {
        return Rlayout.activity_setup_station_check();
    }

    @Override
    protected void initView() {
        et_0 = findViewById(Rid.activity_setup_station_check_et_0());
        met_point_name = findViewById(Rid.activity_setup_station_check_met_point_name());
        met_check_x = findViewById(Rid.activity_setup_station_check_met_check_x());
        met_check_y = findViewById(Rid.activity_setup_station_check_met_check_y());
        met_check_z = findViewById(Rid.activity_setup_station_check_met_check_z());
        met_measured_x = findViewById(Rid.activity_setup_station_check_met_measured_x());
        met_measured_y = findViewById(Rid.activity_setup_station_check_met_measured_y());
        met_measured_z = findViewById(Rid.activity_setup_station_check_met_measured_z());
        met_x_diff = findViewById(Rid.activity_setup_station_check_met_x_diff());
        met_y_diff = findViewById(Rid.activity_setup_station_check_met_y_diff());
        met_z_diff = findViewById(Rid.activity_setup_station_check_met_z_diff());

        mBtnApply = findViewById(Rid.activity_setup_station_check_btn_apply());
        mBtnSurvey = findViewById(Rid.activity_setup_station_check_btn_survey());
        mBtnOpen1 = findViewById(Rid.activity_setup_station_check_btn_open1());
        mBtnCopy1 = findViewById(Rid.activity_setup_station_check_btn_copy1());
        mBtnPaste1 = findViewById(Rid.activity_setup_station_check_btn_paste1());

        // Apply stays disabled until a measurement passes checkEnable, so the cached values are
        // filled before anything is saved. No shown code disables it again.
        mBtnApply.setEnabled(false);
        mBtnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the list first leaves exactly one check point in the config. Its error
                // is measured minus known: a measured X of 100.012 against a check X of 100.000
                // stores 0.012. save() persists the config before the screen closes.
                TsConfig.getInstance().getCheckPoints().clear();
                TsConfig.getInstance().getCheckPoints().add(new CoordinateWithError(pointName, checkX, checkY, checkZ, measuredX - checkX, measuredY - checkY, measuredZ - checkZ));
                TsConfig.getInstance().save();
                finish();
            }
        });

        mBtnSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before measuring. onMeasCoordinateSuccess handles the
                // coordinate that the manager reports.
                hideSoftKey();
                tsMeasCoordinateManager.measureCoordinate();
            }
        });

        // Subclasses hide the open button by overriding isOpenPointVisibility. INVISIBLE still
        // keeps its space in the layout.
        mBtnOpen1.setVisibility(isOpenPointVisibility() ? View.VISIBLE : View.INVISIBLE);
        mBtnOpen1.setOnClickListener(v -> {
            hideSoftKey();
            selectPoint();
        });

        mBtnCopy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copying is refused only when all three check axes are blank. If any axis has
                // text, the raw field text is joined as name,x,y,z, so blank axes become empty
                // parts, as in "P1,10.5,,".
                if ("".equals(met_check_x.getText().toString().trim()) && "".equals(met_check_y.getText().toString().trim()) && "".equals(met_check_z.getText().toString().trim())) {
                    ToastUtils.showShort(Rstring.coordinate_is_empty_cannot_copy());
                } else {
                    ClipboardUtils.copyText(met_point_name.getText().toString() + "," + met_check_x.getText().toString() + "," + met_check_y.getText().toString() + "," + met_check_z.getText().toString());
                    ToastUtils.showShort(Rstring.has_copy_to_clipboard());
                }
            }
        });
        mBtnPaste1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With split limit -1, trailing empty parts are kept, so "1,2," gives three parts.
                // The empty third part then fails parsing and shows the format error instead of
                // being read as two values. Three parts fill x, y and z and leave the name as it
                // is. Four parts fill the name first. Any other count is rejected. Fields set
                // before a part that fails to parse keep their new text.
                if (ClipboardUtils.getText() != null) {
                    String pasteString = ClipboardUtils.getText().toString();
                    String[] arr = pasteString.split(",", -1);
                    try {
                        if (arr.length == 3) {
                            met_check_x.setText(Util.formatDouble2StringDotAuto(Double.parseDouble(arr[0])));
                            met_check_y.setText(Util.formatDouble2StringDotAuto(Double.parseDouble(arr[1])));
                            met_check_z.setText(Util.formatDouble2StringDotAuto(Double.parseDouble(arr[2])));
                            ToastUtils.showShort(Rstring.have_pasted());
                        } else if (arr.length == 4) {
                            met_point_name.setText(arr[0]);
                            met_check_x.setText(Util.formatDouble2StringDotAuto(Double.parseDouble(arr[1])));
                            met_check_y.setText(Util.formatDouble2StringDotAuto(Double.parseDouble(arr[2])));
                            met_check_z.setText(Util.formatDouble2StringDotAuto(Double.parseDouble(arr[3])));
                            ToastUtils.showShort(Rstring.have_pasted());
                        } else {
                            ToastUtils.showShort(Rstring.paste_format_error());
                        }
                    } catch (NumberFormatException ex) {//格式不正确
                        ToastUtils.showShort(Rstring.paste_format_error());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
        // This must run after the fields are looked up above, because it styles them directly.
        initMaterialEditTextColor();

        // The battery update event is posted once when the view is set up.
        EventBus.getDefault().post(new TsUpdateBatteryEvent());
        TotalStation.getInstance().requestSwitchLdp(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onMeasCoordinateSuccess(Coordinate coordinate) {
        // These are stored before checkEnable runs, so a failed validation still updates the
        // cached measurement.
        measuredX = coordinate.getX();
        measuredY = coordinate.getY();
        measuredZ = coordinate.getZ();

        met_measured_x.setText(Util.formatDouble2StringDotAuto(coordinate.getX()));
        met_measured_y.setText(Util.formatDouble2StringDotAuto(coordinate.getY()));
        met_measured_z.setText(Util.formatDouble2StringDotAuto(coordinate.getZ()));
        // checkEnable may write "0" into blank fields, and the parse calls below then read that
        // "0". For example, check X "5", Y blank and Z "2" give an X diff of measuredX minus 5 and
        // a Y diff equal to measuredY.
        if (checkEnable()) {//判断输入框不能为空

            // The check values are captured at measurement time. Apply therefore saves what was on
            // screen when the measurement arrived.
            pointName = met_point_name.getText().toString();
            checkX = Double.parseDouble(met_check_x.getText().toString());
            checkY = Double.parseDouble(met_check_y.getText().toString());
            checkZ = Double.parseDouble(met_check_z.getText().toString());

            // Each difference is measured minus check, the same sign that Apply stores as the
            // error.
            met_x_diff.setText(Util.formatDouble2StringDotAuto(measuredX - checkX));// 求差
            met_y_diff.setText(Util.formatDouble2StringDotAuto(measuredY - checkY));
            met_z_diff.setText(Util.formatDouble2StringDotAuto(measuredZ - checkZ));
            mBtnApply.setEnabled(true);//施测完成后，应用用对钩才可用
        }
    }

    /**
     * When this returns true, initMaterialEditTextColor applies the light-on-dark field colours.
     */
    protected abstract boolean isThemeDark();

    /**
     * Implementations are expected to deliver the chosen point through onPicked.
     */
    protected abstract void selectPoint();


    /**
     * Fills the check point fields with the picked point.
     *
     * @param name        point name, left unchanged when null
     * @param checkPointX check point x
     * @param checkPointY check point y
     * @param checkPointZ check point z
     */
    protected final void onPicked(String name, double checkPointX, double checkPointY, double checkPointZ) {

        if (name != null) {
            met_point_name.setText(name);
        }
        // Picking does not touch the cached values or the Apply state. The diffs and the stored
        // point reflect the new check point only after another measurement.
        met_check_x.setText(Util.formatDouble2StringDotAuto(checkPointX));
        met_check_y.setText(Util.formatDouble2StringDotAuto(checkPointY));
        met_check_z.setText(Util.formatDouble2StringDotAuto(checkPointZ));

        ToastUtils.showShort(Rstring.open_point_successful());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This switches the Ldp back off after super.onDestroy, matching the true request made in
        // initView.
        TotalStation.getInstance().requestSwitchLdp(false);
    }

    /**
     * Defaults to showing the open button. Subclasses return false to hide it.
     */
    protected boolean isOpenPointVisibility() {
        return true;
    }

    /**
     * A group of three fields (check or measured) is rejected only when all three are blank, and
     * then all three get the empty error. Otherwise their errors are cleared, and any single blank
     * field is filled with "0". Fields are then checked in order X, Y, Z, check before measured.
     * The first field that is only a sign or dot ("+", "-", ".", "+.", "-.") gets the illegal
     * error and stops the check, so later fields keep their earlier error state.
     */
    private boolean checkEnable() {
        String check_x_text = met_check_x.getText().toString().trim();
        String check_y_text = met_check_y.getText().toString().trim();
        String check_z_text = met_check_z.getText().toString().trim();
        String measured_x_text = met_measured_x.getText().toString().trim();
        String measured_y_text = met_measured_y.getText().toString().trim();
        String measured_z_text = met_measured_z.getText().toString().trim();
        if (("".equals(check_x_text)) && ("".equals(check_y_text)) && ("".equals(check_z_text))) {
            met_check_x.setError(getString(Rstring.input_can_not_empty()));
            met_check_y.setError(getString(Rstring.input_can_not_empty()));
            met_check_z.setError(getString(Rstring.input_can_not_empty()));
            return false;
        } else {
            met_check_x.setError(null);
            met_check_y.setError(null);
            met_check_z.setError(null);
        }
        if (("".equals(measured_x_text)) && ("".equals(measured_y_text)) && ("".equals(measured_z_text))) {
            met_measured_x.setError(getString(Rstring.input_can_not_empty()));
            met_measured_y.setError(getString(Rstring.input_can_not_empty()));
            met_measured_z.setError(getString(Rstring.input_can_not_empty()));
            return false;
        } else {
            met_measured_x.setError(null);
            met_measured_y.setError(null);
            met_measured_z.setError(null);
        }
        // A blank field here means its group was not entirely blank, so the field defaults to "0".
        // A lone sign or dot is rejected because Double.parseDouble would throw on it.
        if ("".equals(check_x_text)) {
            met_check_x.setText("0");
        } else if (("+".equals(check_x_text)) || (".".equals(check_x_text)) || ("+.".equals(check_x_text)) || ("-".equals(check_x_text)) || ("-.".equals(check_x_text))) {
            met_check_x.setError(getString(Rstring.input_illegal()));
            return false;
        }
        if ("".equals(check_y_text)) {
            met_check_y.setText("0");
        } else if (("+".equals(check_y_text)) || (".".equals(check_y_text)) || ("+.".equals(check_y_text)) || ("-".equals(check_y_text)) || ("-.".equals(check_y_text))) {
            met_check_y.setError(getString(Rstring.input_illegal()));
            return false;
        }
        if ("".equals(check_z_text)) {
            met_check_z.setText("0");
        } else if (("+".equals(check_z_text)) || (".".equals(check_z_text)) || ("+.".equals(check_z_text)) || ("-".equals(check_z_text)) || ("-.".equals(check_z_text))) {
            met_check_z.setError(getString(Rstring.input_illegal()));
            return false;
        }
        if ("".equals(measured_x_text)) {
            met_measured_x.setText("0");
        } else if (("+".equals(measured_x_text)) || (".".equals(measured_x_text)) || ("+.".equals(measured_x_text)) || ("-".equals(measured_x_text)) || ("-.".equals(measured_x_text))) {
            met_measured_x.setError(getString(Rstring.input_illegal()));
            return false;
        }
        if ("".equals(measured_y_text)) {
            met_measured_y.setText("0");
        } else if (("+".equals(measured_y_text)) || (".".equals(measured_y_text)) || ("+.".equals(measured_y_text)) || ("-".equals(measured_y_text)) || ("-.".equals(measured_y_text))) {
            met_measured_y.setError(getString(Rstring.input_illegal()));
            return false;
        }
        if ("".equals(measured_z_text)) {
            met_measured_z.setText("0");
        } else if (("+".equals(measured_z_text)) || (".".equals(measured_z_text)) || ("+.".equals(measured_z_text)) || ("-".equals(measured_z_text)) || ("-.".equals(measured_z_text))) {
            met_measured_z.setError(getString(Rstring.input_illegal()));
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the activity leaves the foreground.
        hideSoftKey();
    }

    /**
     * Only the dark theme changes the styling. Otherwise the fields keep their layout defaults.
     * The same five settings go to all ten fields, and the focus fraction of 1f draws them in
     * their focused state.
     */
    private void initMaterialEditTextColor() {
        if (isThemeDark()) {
            met_point_name.setMetTextColor(Color.WHITE);
            met_check_x.setMetTextColor(Color.WHITE);
            met_check_y.setMetTextColor(Color.WHITE);
            met_check_z.setMetTextColor(Color.WHITE);
            met_measured_x.setMetTextColor(Color.WHITE);
            met_measured_y.setMetTextColor(Color.WHITE);
            met_measured_z.setMetTextColor(Color.WHITE);
            met_x_diff.setMetTextColor(Color.WHITE);
            met_y_diff.setMetTextColor(Color.WHITE);
            met_z_diff.setMetTextColor(Color.WHITE);

            met_point_name.setPrimaryColor(Color.LTGRAY);
            met_check_x.setPrimaryColor(Color.LTGRAY);
            met_check_y.setPrimaryColor(Color.LTGRAY);
            met_check_z.setPrimaryColor(Color.LTGRAY);
            met_measured_x.setPrimaryColor(Color.LTGRAY);
            met_measured_y.setPrimaryColor(Color.LTGRAY);
            met_measured_z.setPrimaryColor(Color.LTGRAY);
            met_x_diff.setPrimaryColor(Color.LTGRAY);
            met_y_diff.setPrimaryColor(Color.LTGRAY);
            met_z_diff.setPrimaryColor(Color.LTGRAY);

            met_point_name.setFocusFraction(1f);
            met_check_x.setFocusFraction(1f);
            met_check_y.setFocusFraction(1f);
            met_check_z.setFocusFraction(1f);
            met_measured_x.setFocusFraction(1f);
            met_measured_y.setFocusFraction(1f);
            met_measured_z.setFocusFraction(1f);
            met_x_diff.setFocusFraction(1f);
            met_y_diff.setFocusFraction(1f);
            met_z_diff.setFocusFraction(1f);

            met_point_name.setMetHintTextColor(Color.GRAY);
            met_check_x.setMetHintTextColor(Color.GRAY);
            met_check_y.setMetHintTextColor(Color.GRAY);
            met_check_z.setMetHintTextColor(Color.GRAY);
            met_measured_x.setMetHintTextColor(Color.GRAY);
            met_measured_y.setMetHintTextColor(Color.GRAY);
            met_measured_z.setMetHintTextColor(Color.GRAY);
            met_x_diff.setMetHintTextColor(Color.GRAY);
            met_y_diff.setMetHintTextColor(Color.GRAY);
            met_z_diff.setMetHintTextColor(Color.GRAY);

            met_point_name.setUnderlineColor(Color.GRAY);
            met_check_x.setUnderlineColor(Color.GRAY);
            met_check_y.setUnderlineColor(Color.GRAY);
            met_check_z.setUnderlineColor(Color.GRAY);
            met_measured_x.setUnderlineColor(Color.GRAY);
            met_measured_y.setUnderlineColor(Color.GRAY);
            met_measured_z.setUnderlineColor(Color.GRAY);
            met_x_diff.setUnderlineColor(Color.GRAY);
            met_y_diff.setUnderlineColor(Color.GRAY);
            met_z_diff.setUnderlineColor(Color.GRAY);
        }
    }
}
