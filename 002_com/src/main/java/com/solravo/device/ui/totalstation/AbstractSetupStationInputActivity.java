/*
 * Provides a screen for entering a total-station setup by hand: station name, X, Y, Z and
 * instrument height. initView looks up the views and prefills them from the TsConfig singleton
 * when the device type is DEVICE_TYPE_TS. It then wires the buttons. The setup button runs
 * checkEnable first, which rewrites blank numbers to "0" so the later parsing can proceed; it then
 * writes every value into TsConfig, saves it and closes with RESULT_OK. Coordinates can also come
 * from the clipboard as "x,y,z" text, or through onPicked, which subclasses can call alongside
 * their selectPoint. Subclasses also decide the dark-theme colouring and whether the open-point
 * button shows.
 */
package com.solravo.device.ui.totalstation;

import android.app.Activity;
import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;

import com.solravo.coordlib.model.Coordinate;
import com.solravo.device.Device;
import com.solravo.device.enums.DeviceTypeEnum;
import com.solravo.device.ui.AbstractSurveyActivity;
import com.solravo.totalstation.TsConfig;
import com.solravo.totalstation.enums.SetupStationMethodEnum;
import com.solravo.utils.ClipboardUtils;
import com.solravo.utils.Util;
import com.rengwuxian.materialedittext.MaterialEditText;

import device.ui.Rid;
import device.ui.Rlayout;
import device.ui.Rstring;

public abstract class AbstractSetupStationInputActivity extends AbstractSurveyActivity {

    /**
     * The X, Y, Z and hi fields are validated by checkEnable and parsed as doubles on setup; the
     * name field is read trimmed and falls back to the unknown-name string when blank.
     */
    private MaterialEditText met_station_name;
    private MaterialEditText met_station_x;
    private MaterialEditText met_station_y;
    private MaterialEditText met_station_z;
    private MaterialEditText met_hi;
    private View mBtnOpen;
    private View mBtnCopy;
    private View mBtnPaste;
    private Button mBtnSetupStation;
    private EditText et_0;

    @Override
    protected int getLayoutId() {
        return Rlayout.activity_setup_station_input();
    }

    @Override
    protected void initView() {
        et_0 = findViewById(Rid.activity_setup_station_input_et_0());
        met_station_name = findViewById(Rid.activity_setup_station_input_met_station_name());
        met_station_x = findViewById(Rid.activity_setup_station_input_met_station_x());
        met_station_y = findViewById(Rid.activity_setup_station_input_met_station_y());
        met_station_z = findViewById(Rid.activity_setup_station_input_met_station_z());
        met_hi = findViewById(Rid.activity_setup_station_input_met_hi());
        mBtnOpen = findViewById(Rid.activity_setup_station_input_btn_open());
        mBtnCopy = findViewById(Rid.activity_setup_station_input_btn_copy());
        mBtnPaste = findViewById(Rid.activity_setup_station_input_btn_paste());
        mBtnSetupStation = findViewById(Rid.activity_setup_station_input_btn_setup_station());

        // 初始化输入框内容
        if (Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_TS) {
            // Prefill happens only for a total-station device; on any other device type the fields
            // are left as the layout created them.
            Coordinate station = TsConfig.getInstance().getStation();
            met_station_name.setText(station.getName());
            met_station_x.setText(Util.formatDouble2StringDotAuto(station.getX()));
            met_station_y.setText(Util.formatDouble2StringDotAuto(station.getY()));
            met_station_z.setText(Util.formatDouble2StringDotAuto(station.getZ()));
            met_hi.setText(Util.formatDouble2StringDotAuto(TsConfig.getInstance().getHi()));
        }

        // 设置设站
        mBtnSetupStation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // checkEnable must run before the parses below: it turns blank fields into "0" and
                // rejects text made only of a sign and/or dot such as "-" or ".", either of which
                // would make Double.parseDouble throw.
                if (checkEnable()) {
                    final String name = met_station_name.getText().toString().trim();
                    // The numeric texts are read untrimmed; Double.parseDouble itself strips
                    // surrounding whitespace, so " 12.5 " still parses as 12.5.
                    final double station_x = Double.parseDouble(met_station_x.getText().toString());
                    final double station_y = Double.parseDouble(met_station_y.getText().toString());
                    final double station_z = Double.parseDouble(met_station_z.getText().toString());
                    final double hi = Double.parseDouble(met_hi.getText().toString());

                    TsConfig.getInstance().setStationName(name);
                    TsConfig.getInstance().setStationX(station_x);
                    TsConfig.getInstance().setStationY(station_y);
                    TsConfig.getInstance().setStationZ(station_z);
                    TsConfig.getInstance().setHi(hi);

                    // A hand-entered station carries no orientation correction, so the angle
                    // difference is reset to 0. Back-sight points left by an earlier setup, such
                    // as a resection, are cleared before save() persists everything together.
                    TsConfig.getInstance().setAngleDifference(0.0);
                    TsConfig.getInstance().setSetupStationMethod(SetupStationMethodEnum.TS_DONE_INPUT_INTO_APP);
                    TsConfig.getInstance().setSetupStationTime(System.currentTimeMillis());
                    TsConfig.getInstance().getBackSightPoints().clear();
                    TsConfig.getInstance().save();

                    ToastUtils.showShort(Rstring.setup_station_success());

                    // RESULT_OK marks a completed setup for the caller; leaving by back or the
                    // home item finishes without it.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });

        // INVISIBLE rather than GONE keeps the button's space in the layout when a subclass hides
        // it.
        mBtnOpen.setVisibility(isOpenPointVisibility() ? View.VISIBLE : View.INVISIBLE);
        mBtnOpen.setOnClickListener(v -> {
            hideSoftKey();
            selectPoint();
        });

        // 复制按钮
        mBtnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copy is refused only when X, Y and Z are all blank; if just some are blank the
                // text still goes out, e.g. X "10", Y "", Z "3" copies "10,,3".
                String x = met_station_x.getText().toString().trim();
                String y = met_station_y.getText().toString().trim();
                String z = met_station_z.getText().toString().trim();
                if ("".equals(x) && "".equals(y) && "".equals(z)) {
                    ToastUtils.showShort(Rstring.coordinate_is_empty_cannot_copy());
                    return;
                }
                ClipboardUtils.copyText(met_station_x.getText().toString() + "," +
                                        met_station_y.getText().toString() + "," +
                                        met_station_z.getText().toString());
                ToastUtils.showShort(Rstring.has_copy_to_clipboard());
            }
        });

        // 粘贴
        mBtnPaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null clipboard returns silently, without a toast.
                if (ClipboardUtils.getText() == null) {
                    return;
                }
                String pasteString = ClipboardUtils.getText().toString();
                // Limit -1 keeps trailing empty pieces, so "1,2," gives three items and fails in
                // parsing with the format-error toast. "1,2,3,4" gives four items and is rejected
                // at once.
                String[] arr = pasteString.split(",", -1);
                if (arr.length == 3) {
                    try {
                        // Pieces are parsed and then reformatted, so spaces around numbers, as in
                        // "1, 2, 3", are accepted.
                        met_station_x.setText(Util.formatDouble2StringDotAuto(Double.parseDouble(arr[0])));
                        met_station_y.setText(Util.formatDouble2StringDotAuto(Double.parseDouble(arr[1])));
                        met_station_z.setText(Util.formatDouble2StringDotAuto(Double.parseDouble(arr[2])));
                        ToastUtils.showShort(Rstring.have_pasted());
                    } catch (NumberFormatException ignored) {
                        ToastUtils.showShort(Rstring.paste_format_error());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShort(Rstring.paste_format_error());
                }
            }
        });

        initMaterialEditTextColor();
    }

    @Override
    protected void initData() {

    }

    /**
     * Fills X, Y and Z from a chosen point; a null name keeps the current name text, and the
     * instrument height is never touched. Being protected and final, subclasses can call it but
     * not override it.
     */
    protected final void onPicked(String name, double x, double y, double z) {
        if (name != null) {
            met_station_name.setText(name);
        }
        met_station_x.setText(Util.formatDouble2StringDotAuto(x));
        met_station_y.setText(Util.formatDouble2StringDotAuto(y));
        met_station_z.setText(Util.formatDouble2StringDotAuto(z));
        ToastUtils.showShort(Rstring.open_point_successful());
    }

    /**
     * The home item finishes without setting a result, and the event is still passed on to the
     * superclass, whose return value is used.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Validates the four numeric fields. If all four are blank, every field gets an error and the
     * check fails. Otherwise each blank field becomes "0". A field holding only "+", "+.", "-", "-." or "."
     * is rejected, and checking stops at the first rejected field. Example: X "", Y "5", Z "", hi
     * "1.5" gives X and Z "0" and returns true.
     */
    private boolean checkEnable() {
        final String station_x_text = met_station_x.getText().toString().trim();
        final String station_y_text = met_station_y.getText().toString().trim();
        final String station_z_text = met_station_z.getText().toString().trim();
        final String hi_text = met_hi.getText().toString().trim();
        // 都为空,说明没输入
        if ("".equals(station_x_text) && "".equals(station_y_text) && "".equals(station_z_text) && "".equals(hi_text)) {
            met_station_x.setError(getString(Rstring.input_can_not_empty()));
            met_station_y.setError(getString(Rstring.input_can_not_empty()));
            met_station_z.setError(getString(Rstring.input_can_not_empty()));
            met_hi.setError(getString(Rstring.input_can_not_empty()));
            return false;
        }

        // Errors from an earlier attempt are cleared once at least one number is present. A blank
        // name becomes the unknown string here even if a numeric check below then fails.
        met_station_x.setError(null);
        met_station_y.setError(null);
        met_station_z.setError(null);
        met_hi.setError(null);
        if ("".equals(met_station_name.getText().toString().trim())) {
            met_station_name.setText(getString(Rstring.unknown()));
        }

        if ("".equals(station_x_text)) {
            met_station_x.setText("0");
        } else if ("+".equals(station_x_text) || "+.".equals(station_x_text) || "-".equals(station_x_text) || "-.".equals(station_x_text) || ".".equals(station_x_text)) {
            met_station_x.setError(getString(Rstring.input_illegal()));
            return false;
        }
        if ("".equals(station_y_text)) {
            met_station_y.setText("0");
        } else if ("+".equals(station_y_text) || "+.".equals(station_y_text) || "-".equals(station_y_text) || "-.".equals(station_y_text) || ".".equals(station_y_text)) {
            met_station_y.setError(getString(Rstring.input_illegal()));
            return false;
        }
        if ("".equals(station_z_text)) {
            met_station_z.setText("0");
        } else if ("+".equals(station_z_text) || "+.".equals(station_z_text) || "-".equals(station_z_text) || "-.".equals(station_z_text) || ".".equals(station_z_text)) {
            met_station_z.setError(getString(Rstring.input_illegal()));
            return false;
        }
        if ("".equals(hi_text)) {
            met_hi.setText("0");
        } else if ("+".equals(hi_text) || "+.".equals(hi_text) || "-".equals(hi_text) || "-.".equals(hi_text) || ".".equals(hi_text)) {
            met_hi.setError(getString(Rstring.input_illegal()));
            return false;
        }

        return true;
    }

    /**
     * 暂停时隐藏软键盘
     */
    @Override
    public void onPause() {
        super.onPause();
        hideSoftKey();
    }

    /**
     * 选择点
     */
    protected abstract void selectPoint();

    /**
     * 是否是深色主题
     */
    protected abstract boolean isThemeDark();

    /**
     * 是否显示打开点按钮
     */
    protected boolean isOpenPointVisibility() {
        // Defaults to showing the open-point button; subclasses override this to hide it.
        return true;
    }

    /**
     * Only a dark theme changes colours: white text, light-grey primary colour, grey hint and
     * underline, and focus fraction 1.0 on every field. A light theme keeps the layout's own
     * styling.
     */
    private void initMaterialEditTextColor() {
        if (isThemeDark()) {
            met_station_name.setMetTextColor(Color.WHITE);
            met_station_x.setMetTextColor(Color.WHITE);
            met_station_y.setMetTextColor(Color.WHITE);
            met_station_z.setMetTextColor(Color.WHITE);
            met_hi.setMetTextColor(Color.WHITE);
            met_station_name.setPrimaryColor(Color.LTGRAY);
            met_station_x.setPrimaryColor(Color.LTGRAY);
            met_station_y.setPrimaryColor(Color.LTGRAY);
            met_station_z.setPrimaryColor(Color.LTGRAY);
            met_hi.setPrimaryColor(Color.LTGRAY);
            met_station_name.setFocusFraction(1.0f);
            met_station_x.setFocusFraction(1.0f);
            met_station_y.setFocusFraction(1.0f);
            met_station_z.setFocusFraction(1.0f);
            met_hi.setFocusFraction(1.0f);
            met_station_name.setMetHintTextColor(Color.GRAY);
            met_station_x.setMetHintTextColor(Color.GRAY);
            met_station_y.setMetHintTextColor(Color.GRAY);
            met_station_z.setMetHintTextColor(Color.GRAY);
            met_hi.setMetHintTextColor(Color.GRAY);
            met_station_name.setUnderlineColor(Color.GRAY);
            met_station_x.setUnderlineColor(Color.GRAY);
            met_station_y.setUnderlineColor(Color.GRAY);
            met_station_z.setUnderlineColor(Color.GRAY);
            met_hi.setUnderlineColor(Color.GRAY);
        }
    }

}
