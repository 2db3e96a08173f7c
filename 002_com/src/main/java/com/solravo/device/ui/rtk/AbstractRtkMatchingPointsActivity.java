/*
 * Edits one control-point pair inside a coordinate system: a geodetic latitude, longitude and
 * height matched to a local x, y and z. The pair replaces the one at the intent's "position"
 * index, or is appended when that index is out of range. Subclasses supply the coordinate system
 * through loadCurrentCoordinateSystem, whose callback hands it to init to prefill the form; they
 * also supply the two point pickers, which report back through the onPicked overloads, and the
 * background save. The Collect button arms an averaging run: while the device's isRtkRunning flag
 * is set, each RTK update is summed by dealReceivedBLH, and after ten samples the mean fills the
 * B, L and H fields. Save validates all six fields, writes the pair into the shared list, persists
 * it on a worker thread and then finishes with RESULT_OK.
 */
package com.solravo.device.ui.rtk;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.WorkerThread;

import com.blankj.utilcode.util.ToastUtils;

import com.solravo.coordlib.model.Blh;
import com.solravo.coordlib.model.BlhCoordinatePair;
import com.solravo.coordlib.model.Coordinate;
import com.solravo.coordlib.model.CoordinateSystem;
import com.solravo.device.Device;
import com.solravo.device.ui.AbstractSurveyActivity;
import com.solravo.utils.ColorUtil;
import com.solravo.utils.IOnSingleGetCallback;
import com.solravo.utils.SoftKeyUtils;
import com.solravo.utils.ThreadPoolUtil;
import com.solravo.utils.Util;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.rengwuxian.materialedittext.MaterialEditText;

import device.ui.Rid;
import device.ui.Rlayout;
import device.ui.Rstring;

public abstract class AbstractRtkMatchingPointsActivity extends AbstractSurveyActivity {

    @Override
    protected int getLayoutId() {
        return Rlayout.activity_rtk_matching_points();
    }

    @Override
    protected void initData() {
    }

    private EditText et_0;
    private MaterialEditText met_b, met_l, met_h, met_name, met_x, met_y, met_z;
    private View mBtnOpen1, mBtnOpen2;
    private Button mBtnCollect, mBtnSave;
    private CheckBox mCheckUseH, mCheckUseV;

    /**
     * Started by the first open button after focus moves to et_0 and the soft keyboard is hidden.
     */
    protected abstract void selectBLH();

    /**
     * Started by the second open button, after the same focus and keyboard steps as selectBLH.
     */
    protected abstract void selectXYZ();

    /**
     * Latitude and longitude arrive in degrees and are converted to radians because
     * radianToDmsDoubleString works on radians; they are shown with 6 digits. The averaging
     * counters are not touched, so a collection still in progress can overwrite these fields when
     * it reaches its tenth sample.
     */
    protected final void onPicked(double latitude, double longitude, double altitude) {
        met_b.setText(Util.radianToDmsDoubleString(Math.toRadians(latitude), 6, false));
        met_l.setText(Util.radianToDmsDoubleString(Math.toRadians(longitude), 6, false));
        met_h.setText(Util.formatDouble2StringDotAuto(altitude));
        ToastUtils.showShort(Rstring.open_point_successful());
    }

    /**
     * A null name keeps whatever name is already in the field; x, y and z are always replaced.
     */
    protected final void onPicked(String name, double x, double y, double z) {
        if (name != null) {
            met_name.setText(name);
        }
        met_x.setText(Util.formatDouble2StringDotAuto(x));
        met_y.setText(Util.formatDouble2StringDotAuto(y));
        met_z.setText(Util.formatDouble2StringDotAuto(z));
        ToastUtils.showShort(Rstring.open_point_successful());
    }

    /**
     * Returns false without touching any field errors when neither use checkbox is checked.
     * Otherwise every field is checked without stopping at the first failure, so all invalid
     * fields show their error at once. Latitude and longitude are parsed and range-checked here.
     * H, X, Y and Z are only screened against the incomplete-number fragments, and are parsed on
     * save.
     */
    private boolean checkActionEnable() {
        if (!mCheckUseH.isChecked() && !mCheckUseV.isChecked()) {
            ToastUtils.showShort(Rstring.use_horizontal_or_use_vertical_must_check_at_least_one());
            return false;
        } else {
            String b_text = met_b.getText().toString().trim();
            String l_text = met_l.getText().toString().trim();
            String h_text = met_h.getText().toString().trim();
            String x_text = met_x.getText().toString().trim();
            String y_text = met_y.getText().toString().trim();
            String z_text = met_z.getText().toString().trim();
            // Rejects empty text and the fragments a user can leave mid-entry: a lone sign, a lone
            // dot, or a sign followed by a dot.
            boolean bValid = !"".equals(b_text) && !"-".equals(b_text) && !"+".equals(b_text) && !".".equals(b_text) && !"-.".equals(b_text) && !"+.".equals(b_text);
            if (bValid) {
                try {
                    // The untrimmed text is parsed from DMS to radians and then turned back into
                    // degrees, so the bounds are plain degrees. Both bounds are inclusive: a value
                    // that converts to exactly -90 passes, and one that converts to 90.5 fails.
                    double b = Math.toDegrees(Util.dmsStringToRadian(met_b.getText().toString(), false));
                    if (b < -90.0 || b > 90.0) {
                        bValid = false;
                        met_b.setError(getString(Rstring.latitude_invalid()));
                    } else {
                        bValid = true;
                        met_b.setError(null);
                    }
                } catch (NumberFormatException ex) {
                    bValid = false;
                    met_b.setError(getString(Rstring.latitude_invalid()));
                }
            } else {
                met_b.setError(getString(Rstring.illegal_value()));
            }
            boolean lValid = !"".equals(l_text) && !"-".equals(l_text) && !"+".equals(l_text) && !".".equals(l_text) && !"-.".equals(l_text) && !"+.".equals(l_text);
            if (lValid) {
                try {
                    // Same DMS-to-degrees conversion as for latitude, checked against -180..180
                    // inclusive.
                    double l = Math.toDegrees(Util.dmsStringToRadian(met_l.getText().toString(), false));
                    if (l < -180.0 || l > 180.0) {
                        lValid = false;
                        met_l.setError(getString(Rstring.longitude_invalid()));
                    } else {
                        lValid = true;
                        met_l.setError(null);
                    }
                } catch (NumberFormatException ex) {
                    met_l.setError(getString(Rstring.longitude_invalid()));
                    lValid = false;
                }
            } else {
                met_l.setError(getString(Rstring.illegal_value()));
            }
            boolean hValid = !"".equals(h_text) && !"-".equals(h_text) && !"+".equals(h_text) && !".".equals(h_text) && !"-.".equals(h_text) && !"+.".equals(h_text);
            if (hValid) {
                met_h.setError(null);
            } else {
                met_h.setError(getString(Rstring.illegal_value()));
            }
            boolean xValid = !"".equals(x_text) && !"-".equals(x_text) && !"+".equals(x_text) && !".".equals(x_text) && !"-.".equals(x_text) && !"+.".equals(x_text);
            if (xValid) {
                met_x.setError(null);
            } else {
                met_x.setError(getString(Rstring.input_illegal()));
            }
            boolean yValid = !"".equals(y_text) && !"-".equals(y_text) && !"+".equals(y_text) && !".".equals(y_text) && !"-.".equals(y_text) && !"+.".equals(y_text);
            if (yValid) {
                met_y.setError(null);
            } else {
                met_y.setError(getString(Rstring.input_illegal()));
            }
            boolean zValid = !"".equals(z_text) && !"-".equals(z_text) && !"+".equals(z_text) && !".".equals(z_text) && !"-.".equals(z_text) && !"+.".equals(z_text);
            if (zValid) {
                met_z.setError(null);
            } else {
                met_z.setError(getString(Rstring.input_illegal()));
            }
            // All six fields must pass; the checkbox rule has already been enforced above.
            return bValid && lValid && hValid && xValid && yValid && zValid;
        }
    }

    /**
     * Index of the pair being edited. The default of -1, or any index outside the pair list, means
     * Save appends a new pair instead of replacing one.
     */
    private int position = -1;

    private NumberProgressBar progressBar;

    @Override
    protected void initView() {
        // Read before loadCurrentCoordinateSystem runs, so init can use it to decide whether to
        // prefill.
        position = getIntent().getIntExtra("position", -1);
        et_0 = findViewById(Rid.activity_rtk_matching_points_et_0());
        met_b = findViewById(Rid.activity_rtk_matching_points_met_b());
        met_l = findViewById(Rid.activity_rtk_matching_points_met_l());
        met_h = findViewById(Rid.activity_rtk_matching_points_met_h());
        met_name = findViewById(Rid.activity_rtk_matching_points_met_name());
        met_x = findViewById(Rid.activity_rtk_matching_points_met_x());
        met_y = findViewById(Rid.activity_rtk_matching_points_met_y());
        met_z = findViewById(Rid.activity_rtk_matching_points_met_z());
        mBtnOpen1 = findViewById(Rid.activity_rtk_matching_points_btn_open1());
        mBtnOpen2 = findViewById(Rid.activity_rtk_matching_points_btn_open2());
        mBtnCollect = findViewById(Rid.activity_rtk_matching_points_btn_collect());
        mBtnSave = findViewById(Rid.activity_rtk_matching_points_btn_save());
        mCheckUseH = findViewById(Rid.activity_rtk_matching_points_cb_use_horizontal());
        mCheckUseV = findViewById(Rid.activity_rtk_matching_points_cb_use_vertical());
        progressBar = findViewById(Rid.activity_rtk_matching_points_progressbar());
        progressBar.setReachedBarColor(ColorUtil.getColorPrimary(this));

        mBtnCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftKeyUtils.hideSoftKey();
                // The global flag makes updateRtkPosition forward fixes to dealReceivedBLH. Moving
                // mTimes from -1 (or a finished 10) back to 0 reopens the sample window. The sums
                // are cleared so a repeated collection starts fresh, and B, L and H are emptied
                // until the average is ready.
                Device.getInstance().isRtkRunning = true;
                mTimes = 0;
                mSumB = 0.0D;
                mSumL = 0.0D;
                mSumH = 0.0D;
                met_b.setText("");
                met_l.setText("");
                met_h.setText("");
                progressBar.setProgress(0);

            }
        });

        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftKeyUtils.hideSoftKey();
                // Latitude and longitude go through the DMS parse back to degrees because Blh
                // holds degrees; init and onPicked convert them to radians only for display.
                if (checkActionEnable()) {
                    x = Double.parseDouble(met_x.getText().toString());
                    y = Double.parseDouble(met_y.getText().toString());
                    z = Double.parseDouble(met_z.getText().toString());
                    latitude = Math.toDegrees(Util.dmsStringToRadian(met_b.getText().toString(), false));
                    longitude = Math.toDegrees(Util.dmsStringToRadian(met_l.getText().toString(), false));
                    height = Double.parseDouble(met_h.getText().toString());
                    // Uses the same bounds test as init, so a pair that was prefilled is replaced
                    // in place rather than duplicated.
                    if (position >= 0 && position < coordinateSystem.getPairs().size()) {
                        coordinateSystem.getPairs().set(position, new BlhCoordinatePair(met_name.getText().toString(),
                                new Blh(latitude, longitude, height),
                                new Coordinate(x, y, z),
                                mCheckUseH.isChecked(), mCheckUseV.isChecked()));
                    } else {
                        coordinateSystem.getPairs().add(new BlhCoordinatePair(met_name.getText().toString(),
                                new Blh(latitude, longitude, height),
                                new Coordinate(x, y, z),
                                mCheckUseH.isChecked(), mCheckUseV.isChecked()));
                    }

                    // The pair list is changed on the UI thread first. Only the @WorkerThread save
                    // runs on the pool, and setResult and finish are posted back to the UI thread
                    // once it returns.
                    ThreadPoolUtil.execute(() -> {
                        save(coordinateSystem);
                        runOnUiThread(() -> {
                            setResult(Activity.RESULT_OK);
                            finish();
                        });
                    });
                }
            }
        });
        mBtnOpen1.setOnClickListener(v -> {
            // Moves focus away from whichever coordinate field was being edited before the
            // keyboard is hidden and the picker starts.
            et_0.requestFocus();
            SoftKeyUtils.hideSoftKey();
            selectBLH();
        });
        mBtnOpen2.setOnClickListener(v -> {
            et_0.requestFocus();
            SoftKeyUtils.hideSoftKey();
            selectXYZ();
        });
        // Colours are applied before loading, so prefilled text is drawn with the themed colours.
        initMaterialEditTextColor();
        // coordinateSystem stays unset until this callback reaches init.
        loadCurrentCoordinateSystem(result -> {
            init(result);
        });
    }

    private CoordinateSystem coordinateSystem;

    /**
     * The callback's result is passed to init, which stores it as the list that Save edits.
     */
    protected abstract void loadCurrentCoordinateSystem(IOnSingleGetCallback<CoordinateSystem> callback);

    /**
     * Stores the system that Save writes into. An override that does not reach this method leaves
     * coordinateSystem unset. When position indexes an existing pair, its values are copied into
     * the cached fields, the inputs and both checkboxes; otherwise the form keeps its layout
     * defaults.
     */
    protected void init(CoordinateSystem currentCoordinateSystem) {
        coordinateSystem = currentCoordinateSystem;
        if (position >= 0 && position < coordinateSystem.getPairs().size()) {
            latitude = coordinateSystem.getPairs().get(position).getBlh().getLatitude();
            longitude = coordinateSystem.getPairs().get(position).getBlh().getLongitude();
            height = coordinateSystem.getPairs().get(position).getBlh().getAltitude();
            x = coordinateSystem.getPairs().get(position).getCoordinate().getX();
            y = coordinateSystem.getPairs().get(position).getCoordinate().getY();
            z = coordinateSystem.getPairs().get(position).getCoordinate().getZ();

            // Stored degrees are shown as DMS with 6 digits, the same format Save and
            // checkActionEnable parse back.
            met_b.setText(Util.radianToDmsDoubleString(Math.toRadians(latitude), 6, false));
            met_l.setText(Util.radianToDmsDoubleString(Math.toRadians(longitude), 6, false));
            met_h.setText(Util.formatDouble2StringDotAuto(height));
            met_name.setText(coordinateSystem.getPairs().get(position).getName());
            met_x.setText(Util.formatDouble2StringDotAuto(x));
            met_y.setText(Util.formatDouble2StringDotAuto(y));
            met_z.setText(Util.formatDouble2StringDotAuto(z));
            mCheckUseH.setChecked(coordinateSystem.getPairs().get(position).isUseH());
            mCheckUseV.setChecked(coordinateSystem.getPairs().get(position).isUseV());
        }
    }

    protected abstract boolean isThemeDark();

    /**
     * Runs only for a dark theme; otherwise the widgets keep their library defaults. The values
     * are opaque ARGB: white text, light grey primary colour, mid grey hints and underlines. A
     * focus fraction of 1 sets the widgets' focus animation to its end value.
     */
    private void initMaterialEditTextColor() {
        if (isThemeDark()) {
            met_b.setMetTextColor(0xFFFFFFFF);
            met_l.setMetTextColor(0xFFFFFFFF);
            met_h.setMetTextColor(0xFFFFFFFF);
            met_name.setMetTextColor(0xFFFFFFFF);
            met_x.setMetTextColor(0xFFFFFFFF);
            met_y.setMetTextColor(0xFFFFFFFF);
            met_z.setMetTextColor(0xFFFFFFFF);
            met_b.setPrimaryColor(0xFFCCCCCC);
            met_l.setPrimaryColor(0xFFCCCCCC);
            met_h.setPrimaryColor(0xFFCCCCCC);
            met_name.setPrimaryColor(0xFFCCCCCC);
            met_x.setPrimaryColor(0xFFCCCCCC);
            met_y.setPrimaryColor(0xFFCCCCCC);
            met_z.setPrimaryColor(0xFFCCCCCC);
            met_b.setFocusFraction(1f);
            met_l.setFocusFraction(1f);
            met_h.setFocusFraction(1f);
            met_name.setFocusFraction(1f);
            met_x.setFocusFraction(1f);
            met_y.setFocusFraction(1f);
            met_z.setFocusFraction(1f);
            met_b.setMetHintTextColor(0xFF888888);
            met_l.setMetHintTextColor(0xFF888888);
            met_h.setMetHintTextColor(0xFF888888);
            met_name.setMetHintTextColor(0xFF888888);
            met_x.setMetHintTextColor(0xFF888888);
            met_y.setMetHintTextColor(0xFF888888);
            met_z.setMetHintTextColor(0xFF888888);
            met_b.setUnderlineColor(0xFF888888);
            met_l.setUnderlineColor(0xFF888888);
            met_h.setUnderlineColor(0xFF888888);
            met_name.setUnderlineColor(0xFF888888);
            met_x.setUnderlineColor(0xFF888888);
            met_y.setUnderlineColor(0xFF888888);
            met_z.setUnderlineColor(0xFF888888);
        }
    }

    /**
     * Sample counter: -1 means no collection has been started, 0 to 9 means collecting, and 10
     * means the average is done. Samples are accepted only while it is in [0, 10).
     */
    private int mTimes = -1;

    /**
     * Running sums in degrees and altitude units, cleared by the Collect button.
     */
    private double mSumB, mSumL, mSumH;

    /**
     * Last loaded, averaged or saved values; latitude and longitude are in degrees.
     */
    private double x, y, z, latitude, longitude, height;

    /**
     * Simple arithmetic mean over ten fixes. For example, latitudes summing to 300.0000010 give
     * 300.0000010 / 10 = 30.0000001. The progress bar shows the sample count, 1 through 10. Later
     * calls are ignored until Collect resets mTimes to 0. isRtkRunning is not cleared here, so
     * updates keep arriving and are simply dropped.
     */
    public void dealReceivedBLH(Blh blh) {
        if (mTimes >= 0 && mTimes < 10) {
            mSumB += blh.getLatitude();
            mSumL += blh.getLongitude();
            mSumH += blh.getAltitude();
            mTimes++;
            progressBar.setProgress(mTimes);
            // The fields are filled only on the exact tenth sample, so partial averages are never
            // shown.
            if (mTimes == 10) {
                latitude = mSumB / mTimes;
                longitude = mSumL / mTimes;
                height = mSumH / mTimes;
                met_b.setText(Util.radianToDmsDoubleString(Math.toRadians(latitude), 6, false));
                met_l.setText(Util.radianToDmsDoubleString(Math.toRadians(longitude), 6, false));
                met_h.setText(Util.formatDouble2StringDotAuto(height));
            }
        }
    }

    /**
     * Only the corrected blh is used; the tilt flag, originalBlh and the projected coordinate are
     * ignored. The gate is the shared Device flag, not a field of this activity.
     */
    @Override
    public void updateRtkPosition(boolean isTiltValid, Blh blh, Blh originalBlh, Coordinate coordinate) {
        if (Device.getInstance().isRtkRunning) {
            dealReceivedBLH(blh);
        }
    }

    /**
     * Called from a pool thread after the pair list has been updated, with the same
     * CoordinateSystem instance that init stored.
     */
    @WorkerThread
    protected abstract void save(CoordinateSystem system);
}
