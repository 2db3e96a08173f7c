/*
 * Collects one backsight point for a resection and hands it back to the calling activity as its
 * result. The point's name and coordinates come from typing, from a paste, or from a subclass's
 * point picker through onPicked. The observation comes from the total station: the survey button
 * starts a measurement, and onMeasSdAnglesSuccess stores the angles and slope distance and sets
 * the measured flag. On confirm, checkEnable first rejects missing or malformed input and fills in
 * defaults, and only then are the coordinates parsed into a ResectionSurveyResult. That result is
 * returned with RESULT_OK under the extra key "result".
 */
package com.solravo.device.ui.totalstation;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;

import com.solravo.device.ui.AbstractSurveyActivity;
import com.solravo.totalstation.ResectionSurveyResult;
import com.solravo.totalstation.TotalStation;
import com.solravo.totalstation.TsConfig;
import com.solravo.utils.ClipboardUtils;
import com.solravo.utils.Util;
import com.rengwuxian.materialedittext.MaterialEditText;

import device.ui.Rid;
import device.ui.Rlayout;
import device.ui.Rstring;

/**
 * Subclasses supply selectPoint and isThemeDark, and may override isOpenPointVisibility to hide
 * the open-point button.
 */
public abstract class AbstractSetupStationResectionSubActivity extends AbstractSurveyActivity {

    private MaterialEditText met_back_sight_name;
    private MaterialEditText met_back_sight_x;
    private MaterialEditText met_back_sight_y;
    private MaterialEditText met_back_sight_z;
    private MaterialEditText met_back_sight_slope_distance;
    private MaterialEditText met_back_sight_horizontal_distance;
    private MaterialEditText met_back_sight_vertical_distance;
    private MaterialEditText met_back_sight_hor_angle;
    private MaterialEditText met_back_sight_ver_angle;
    private Button mBtnConfirm, mBtnSurvey;
    private View mBtnOpen, mBtnCopy, mBtnPaste;

    /**
     * The last successful measurement, and the values that go into the returned result; measured
     * is set only in onMeasSdAnglesSuccess and is never cleared here, so after one success every
     * later confirm passes the observation check.
     */
    private double clockwiseHa;
    private double topVa;
    private double sd;
    private boolean measured;


    @Override
    protected int getLayoutId() {
        return Rlayout.activity_setup_station_resection_sub();
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initView() {

        et_0 = findViewById(Rid.activity_setup_station_resection_sub_et_0());

        met_back_sight_name = findViewById(Rid.activity_setup_station_resection_sub_met_back_sight_name());
        met_back_sight_x = findViewById(Rid.activity_setup_station_resection_sub_met_back_sight_x());
        met_back_sight_y = findViewById(Rid.activity_setup_station_resection_sub_met_back_sight_y());
        met_back_sight_z = findViewById(Rid.activity_setup_station_resection_sub_met_back_sight_z());
        met_back_sight_slope_distance = findViewById(Rid.activity_setup_station_resection_sub_met_slope_distance());
        met_back_sight_horizontal_distance = findViewById(Rid.activity_setup_station_resection_sub_met_horizontal_distance());
        met_back_sight_vertical_distance = findViewById(Rid.activity_setup_station_resection_sub_met_vertical_distance());

        met_back_sight_hor_angle = findViewById(Rid.activity_setup_station_resection_sub_met_hor_angle());
        met_back_sight_ver_angle = findViewById(Rid.activity_setup_station_resection_sub_met_ver_angle());

        mBtnConfirm = findViewById(Rid.activity_setup_station_resection_sub_btn_confirm());
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKey();
                // checkEnable must run before parsing because it rewrites empty coordinate fields
                // to "0" and an empty name to the unknown label, and the code below reads those
                // rewritten fields back.
                if (checkEnable()) {
                    try {
                        String name = met_back_sight_name.getText().toString();
                        double x = Double.parseDouble(met_back_sight_x.getText().toString()); // m
                        double y = Double.parseDouble(met_back_sight_y.getText().toString()); // m
                        double z = Double.parseDouble(met_back_sight_z.getText().toString()); // m

                        Intent intent = new Intent();
                        // The instrument height is read from TsConfig at confirm time, not at
                        // measurement time; the angles and distance come from the stored fields,
                        // not from the text shown in the observation boxes.
                        intent.putExtra("result", new ResectionSurveyResult(name, x, y, z, TsConfig.getInstance().getHr(), clockwiseHa, topVa, sd));
                        setResult(RESULT_OK, intent);
                        finish();
                    } catch (NumberFormatException e) {
                        ToastUtils.showShort(Rstring.input_illegal());
                    }
                }
            }
        });

        mBtnSurvey = findViewById(Rid.activity_setup_station_resection_sub_btn_survey());
        mBtnSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKey();
                // This only starts the measurement; this class takes in readings only when
                // onMeasSdAnglesSuccess is called.
                TotalStation.getInstance().requestMeasSdAngles(); // 发起采集
            }
        });


        mBtnOpen = findViewById(Rid.activity_setup_station_resection_sub_btn_open());
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the other buttons
        // stay where they are when a subclass turns picking off.
        mBtnOpen.setVisibility(isOpenPointVisibility() ? View.VISIBLE : View.INVISIBLE);
        mBtnOpen.setOnClickListener(v -> {
            hideSoftKey();
            selectPoint();
        });


        mBtnCopy = findViewById(Rid.activity_setup_station_resection_sub_btn_copy());
        mBtnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copying is refused only when all three coordinates are blank; if just one or two
                // are blank, the empty parts are copied as they stand.
                if ("".equals(met_back_sight_x.getText().toString().trim())
                        && "".equals(met_back_sight_y.getText().toString().trim())
                        && "".equals(met_back_sight_z.getText().toString().trim())) {
                    ToastUtils.showShort(Rstring.coordinate_is_empty_cannot_copy());
                } else {
                    // The text is written as name,x,y,z, which is the four-field form the paste
                    // button accepts, so a copy can be pasted back unless the name itself has a
                    // comma.
                    ClipboardUtils.copyText(met_back_sight_name.getText().toString() + "," + met_back_sight_x.getText().toString() + "," + met_back_sight_y.getText().toString() + "," + met_back_sight_z.getText().toString());
                    ToastUtils.showShort(Rstring.has_copy_to_clipboard());
                }
            }
        });
        mBtnPaste = findViewById(Rid.activity_setup_station_resection_sub_btn_paste());
        mBtnPaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClipboardUtils.getText() != null) {
                    String pasteString = ClipboardUtils.getText().toString();
                    // A limit of -1 keeps trailing empty strings, so "10,20," splits into three
                    // parts ("10", "20", "") and counts as an x,y,z paste with an empty z.
                    String[] arr = pasteString.split(",", -1);
                    try {
                        // Three parts fill x, y and z and leave the name alone; four parts also
                        // set the name, so "P1,100.5,200.25,10" gives name P1. Any other count,
                        // such as "100,200", is shown as a format error. The pasted text is not
                        // parsed here, so bad numbers surface only on confirm.
                        if (arr.length == 3) {
                            met_back_sight_x.setText(arr[0]);
                            met_back_sight_y.setText(arr[1]);
                            met_back_sight_z.setText(arr[2]);
                            ToastUtils.showShort(Rstring.have_pasted());
                        } else if (arr.length == 4) {
                            met_back_sight_name.setText(arr[0]);
                            met_back_sight_x.setText(arr[1]);
                            met_back_sight_y.setText(arr[2]);
                            met_back_sight_z.setText(arr[3]);
                            ToastUtils.showShort(Rstring.have_pasted());
                        } else {
                            ToastUtils.showShort(Rstring.paste_format_error());
                        }
                    } catch (NumberFormatException e) {
                        ToastUtils.showShort(Rstring.paste_format_error());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        initMaterialEditTextColor();

    }

    /**
     * Default keeps the open-point button visible.
     */
    protected boolean isOpenPointVisibility() {
        return true;
    }

    /**
     * Called when the open-point button is pressed; onPicked is the method here that loads a
     * chosen point into the fields.
     */
    protected abstract void selectPoint();

    /**
     * A null name keeps whatever name is already typed, while the three coordinates are always
     * overwritten with formatted text.
     */
    protected void onPicked(String name, double x, double y, double z) {
        if (name != null) {
            met_back_sight_name.setText(name);
        }
        met_back_sight_x.setText(Util.formatDouble2StringDotAuto(x));
        met_back_sight_y.setText(Util.formatDouble2StringDotAuto(y));
        met_back_sight_z.setText(Util.formatDouble2StringDotAuto(z));
        ToastUtils.showShort(Rstring.open_point_successful());
    }

    /**
     * The boxes show the raw originalHa and originalVa, but the stored clockwiseHa and topVa are
     * what reach the result; hd and vd are only shown, never returned.
     */
    @Override
    public void onMeasSdAnglesSuccess(double originalHa, double originalVa, double sd, double clockwiseHa, double topVa, double hd, double vd) {
        super.onMeasSdAnglesSuccess(originalHa, originalVa, sd, clockwiseHa, topVa, hd, vd);
        this.clockwiseHa = clockwiseHa;
        this.topVa = topVa;
        this.sd = sd;
        measured = true;

        // Angles arrive in radians and are shown in degrees, minutes and seconds with zero decimal
        // places.
        met_back_sight_hor_angle.setText(Util.radianToDmsString(originalHa, 0));
        met_back_sight_ver_angle.setText(Util.radianToDmsString(originalVa, 0));
        met_back_sight_slope_distance.setText(Util.formatDouble2StringDotAuto(sd));
        met_back_sight_horizontal_distance.setText(Util.formatDouble2StringDotAuto(hd));
        met_back_sight_vertical_distance.setText(Util.formatDouble2StringDotAuto(vd));
    }

    /**
     * Checks the observation and the coordinates, marks failing fields with an error, and returns
     * false at the first failure. As a side effect it fills defaults into empty fields, so a
     * passing call can change what the user sees.
     */
    private boolean checkEnable() {
        // 检查观测值
        String hor_angle_text = met_back_sight_hor_angle.getText().toString().trim();
        String ver_angle_text = met_back_sight_ver_angle.getText().toString().trim();
        String slope_distance_text = met_back_sight_slope_distance.getText().toString().trim();
        String hd_text = met_back_sight_horizontal_distance.getText().toString().trim();
        String vd_text = met_back_sight_vertical_distance.getText().toString().trim();

        // This fails when no measurement has arrived, since only a measurement fills the returned
        // angles and distance, or when all five observation fields are empty.
        if (!measured || ("".equals(hor_angle_text) && "".equals(ver_angle_text) && "".equals(slope_distance_text) && "".equals(hd_text) && "".equals(vd_text))) {
            met_back_sight_hor_angle.setError(getString(Rstring.survey_result_null()));
            met_back_sight_ver_angle.setError(getString(Rstring.survey_result_null()));
            met_back_sight_slope_distance.setError(getString(Rstring.survey_result_null()));
            met_back_sight_horizontal_distance.setError(getString(Rstring.survey_result_null()));
            met_back_sight_vertical_distance.setError(getString(Rstring.survey_result_null()));
            return false;
        } else {
            met_back_sight_hor_angle.setError(null);
            met_back_sight_ver_angle.setError(null);
            met_back_sight_slope_distance.setError(null);
            met_back_sight_horizontal_distance.setError(null);
            met_back_sight_vertical_distance.setError(null);
        }

        // 检查坐标
        String back_sight_x_text = met_back_sight_x.getText().toString().trim();
        String back_sight_y_text = met_back_sight_y.getText().toString().trim();
        String back_sight_z_text = met_back_sight_z.getText().toString().trim();
        // Only the all-blank case is an error; a partly filled point is accepted and its blank
        // parts become zero below.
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
        // An empty name is replaced by the unknown label so that the result always carries a
        // non-empty name.
        if ("".equals(met_back_sight_name.getText().toString().trim())) {
            met_back_sight_name.setText(getString(Rstring.unknown()));
        }
        // For example, x "123.4" with y and z blank passes, and y and z become "0". The strings
        // "+", ".", "+.", "-" and "-." are refused here because Double.parseDouble throws on each
        // of them.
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
        return true;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    private EditText et_0;

    /**
     * Decides whether initMaterialEditTextColor switches the fields to colours for a dark
     * background.
     */
    protected abstract boolean isThemeDark();

    /**
     * With a light theme nothing is changed and the layout's own colours stay. With a dark theme
     * only the name, coordinate, slope distance and angle fields are recoloured; the horizontal
     * and vertical distance fields are left as they are.
     */
    private void initMaterialEditTextColor() {
        if (isThemeDark()) {
            met_back_sight_name.setMetTextColor(Color.WHITE);
            met_back_sight_x.setMetTextColor(Color.WHITE);
            met_back_sight_y.setMetTextColor(Color.WHITE);
            met_back_sight_z.setMetTextColor(Color.WHITE);
            met_back_sight_slope_distance.setMetTextColor(Color.WHITE);
            met_back_sight_hor_angle.setMetTextColor(Color.WHITE);
            met_back_sight_ver_angle.setMetTextColor(Color.WHITE);

            met_back_sight_name.setPrimaryColor(Color.LTGRAY);
            met_back_sight_x.setPrimaryColor(Color.LTGRAY);
            met_back_sight_y.setPrimaryColor(Color.LTGRAY);
            met_back_sight_z.setPrimaryColor(Color.LTGRAY);
            met_back_sight_slope_distance.setPrimaryColor(Color.LTGRAY);
            met_back_sight_hor_angle.setPrimaryColor(Color.LTGRAY);
            met_back_sight_ver_angle.setPrimaryColor(Color.LTGRAY);

            met_back_sight_name.setFocusFraction(1f);
            met_back_sight_x.setFocusFraction(1f);
            met_back_sight_y.setFocusFraction(1f);
            met_back_sight_z.setFocusFraction(1f);
            met_back_sight_slope_distance.setFocusFraction(1f);
            met_back_sight_hor_angle.setFocusFraction(1f);
            met_back_sight_ver_angle.setFocusFraction(1f);

            met_back_sight_name.setMetHintTextColor(Color.GRAY);
            met_back_sight_x.setMetHintTextColor(Color.GRAY);
            met_back_sight_y.setMetHintTextColor(Color.GRAY);
            met_back_sight_z.setMetHintTextColor(Color.GRAY);
            met_back_sight_slope_distance.setMetHintTextColor(Color.GRAY);
            met_back_sight_hor_angle.setMetHintTextColor(Color.GRAY);
            met_back_sight_ver_angle.setMetHintTextColor(Color.GRAY);

            met_back_sight_name.setUnderlineColor(Color.GRAY);
            met_back_sight_x.setUnderlineColor(Color.GRAY);
            met_back_sight_y.setUnderlineColor(Color.GRAY);
            met_back_sight_z.setUnderlineColor(Color.GRAY);
            met_back_sight_slope_distance.setUnderlineColor(Color.GRAY);
            met_back_sight_hor_angle.setUnderlineColor(Color.GRAY);
            met_back_sight_ver_angle.setUnderlineColor(Color.GRAY);

        }
    }

}
