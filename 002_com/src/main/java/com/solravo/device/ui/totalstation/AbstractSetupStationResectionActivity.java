/*
 * Runs a resection setup, solving the station position from two or more observed back-sight
 * targets with known coordinates. Each observation comes back from the subclass's sub-screen
 * through onActivityResult as a ResectionSurveyResult and is appended to a list shared with the
 * RecyclerView adapter. calc() then refits CoorConverter's parameters from all observations, shows
 * the station coordinates and stores per-target residuals. The apply button needs a successful
 * fit; it writes station, height, orientation, back-sight points and error values into TsConfig,
 * saves them and asks TotalStation to set up the station. It then waits for onSetupStationSuccess
 * or onSetupStationFailed. requestSwitchLdp is turned on in initView and off in onDestroy.
 */
package com.solravo.device.ui.totalstation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;

import com.solravo.coordlib.model.Coordinate;
import com.solravo.coordlib.model.CoordinatePair;
import com.solravo.coordlib.model.CoordinateWithError;
import com.solravo.coordlib.model.FourParaResult;
import com.solravo.coordlib.util.CoorConverter;
import com.solravo.device.ui.AbstractSurveyActivity;
import com.solravo.device.ui.DividerItemDecoration;
import com.solravo.device.ui.adapter.ResectionRecyclerViewAdapter;
import com.solravo.totalstation.ResectionSurveyResult;
import com.solravo.totalstation.TotalStation;
import com.solravo.totalstation.TsConfig;
import com.solravo.totalstation.enums.SetupStationMethodEnum;
import com.solravo.utils.DateUtils;
import com.solravo.utils.Util;
import com.rengwuxian.materialedittext.MaterialEditText;

import device.ui.Rdrawable;
import device.ui.Rid;
import device.ui.Rlayout;
import device.ui.Rstring;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSetupStationResectionActivity extends AbstractSurveyActivity {

    private MaterialEditText met_point_name;
    private MaterialEditText met_hi;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private Button mBtnNew;
    private Button mBtnApply;
    /**
     * The adapter renders this same list instance, so changes appear only after
     * notifyDataSetChanged in calc().
     */
    private final List<ResectionSurveyResult> results = new ArrayList<>();
    private TextView mTvResult;

    /**
     * Null whenever there is no usable fit: fewer than two results, a null solve, or an RMS list
     * whose size differs from the result count. The apply button checks this.
     */
    private FourParaResult fourParas;
    /**
     * Shown as the station Z; it comes from pairs whose local heights include the hi stored in
     * TsConfig when calc ran.
     */
    private double hdAverage;
    private double mdz;  // 后方交会法时，Z方向中误差

    /**
     * Non-null and showing only between an apply click and a setup callback; onSetupStationSuccess
     * relies on this.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return Rlayout.activity_setup_station_resection();
    }

    @Override
    protected void initView() {

        met_point_name = findViewById(Rid.activity_setup_station_resection_met_point_name());
        met_hi = findViewById(Rid.activity_setup_station_resection_hi());
        mRecyclerView = findViewById(Rid.recycler_view_resection_list());
        mBtnNew = findViewById(Rid.activity_setup_station_resection_btn_new_survey());
        mBtnApply = findViewById(Rid.activity_setup_station_resection_btn_new_apply());
        mTvResult = findViewById(Rid.activity_setup_station_resection_tv_result());

        // The name starts as the text from DateUtils.toFullWithoutSpace(), so the empty-name check
        // passes unless the user clears it.
        met_point_name.setText(DateUtils.toFullWithoutSpace());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(this, Rdrawable.list_divider())));
        mAdapter = new ResectionRecyclerViewAdapter(this, this.results);
        mRecyclerView.setAdapter(mAdapter);

        // "后视点"按钮
        mBtnNew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startSetupStationResectionSubActivity();
            }
        });

        // "应用"按钮，设置测站
        mBtnApply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Apply needs at least two observations and a fit already made by calc(); nothing
                // is recomputed here.
                if (results.size() > 1) {
                    if (fourParas != null) {
                        if (checkEnable()) {
                            final String name = met_point_name.getText().toString();
                            final double hi = Double.parseDouble(met_hi.getText().toString());
                            // The station is the local origin (0,0,0) mapped through the fitted
                            // parameters, as calc() does for display.
                            Coordinate station = CoorConverter.transByStrictDxDyRzPara(new Coordinate(), fourParas);

                            TsConfig.getInstance().setStationName(name);
                            TsConfig.getInstance().setStationX(station.getX());
                            TsConfig.getInstance().setStationY(station.getY());
                            // The local heights in calc() include the hi stored at that time, so Z
                            // swaps that stored hi for the entered one: hdAverage 105.200, stored
                            // hi 1.500 and entered hi 1.600 give Z 105.100. This must run before
                            // setHi below overwrites the stored value.
                            TsConfig.getInstance().setStationZ(hdAverage + TsConfig.getInstance().getHi() - hi);
                            TsConfig.getInstance().setHi(hi);
                            // The stored angle difference is the negated fitted rotation.
                            TsConfig.getInstance().setAngleDifference(-1.0 * fourParas.getRotate());
                            TsConfig.getInstance().setSetupStationMethod(SetupStationMethodEnum.APP_SETUP_RESECTION);
                            TsConfig.getInstance().setSetupStationTime(System.currentTimeMillis());
                            TsConfig.getInstance().getBackSightPoints().clear();
                            // Back-sight points are rebuilt from every result, each carrying the
                            // residuals calc() wrote into its delta fields.
                            for (int i = 0; i < results.size(); i++) {
                                TsConfig.getInstance().getBackSightPoints().add(new CoordinateWithError(
                                        results.get(i).getTargetName(),
                                        results.get(i).getTargetX(),
                                        results.get(i).getTargetY(),
                                        results.get(i).getTargetZ(),
                                        results.get(i).getDeltaX(),
                                        results.get(i).getDeltaY(),
                                        results.get(i).getDeltaZ()));
                            }
                            TsConfig.getInstance().setMdx(fourParas.getMdx());
                            TsConfig.getInstance().setMdy(fourParas.getMdy());
                            TsConfig.getInstance().setMdz(mdz);
                            TsConfig.getInstance().save();

                            // An older dialog is dismissed before the reference is replaced, so a
                            // second click does not leave a dialog showing with no reference to
                            // it.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            progressDialog = new ProgressDialog(AbstractSetupStationResectionActivity.this);
                            progressDialog.setMessage(getString(Rstring.setup_station()));
                            progressDialog.show();
                            TotalStation.getInstance().requestSetupStation();
                        }
                    } else {
                        ToastUtils.showShort(Rstring.please_check_back_sight_and_observation_point());
                    }
                } else {
                    ToastUtils.showShort(Rstring.no_less_than_2_back_sight_points());
                }
            }
        });

        initMaterialEditTextColor();
        TotalStation.getInstance().requestSwitchLdp(true);
    }


    /**
     * 计算测站坐标，四参数，误差，均方根，精度信息
     */
    public void calc() {
        // With fewer than two observations, fourParas and the result text are cleared.
        if (results.size() > 1) {
            List<CoordinatePair> pairs = new ArrayList<>();
            for (int i = 0; i < results.size(); i++) {
                ResectionSurveyResult result = results.get(i);
                // Each observation becomes a local point with the instrument at the origin. The
                // horizontal distance is |sd·sin(topVa)|, X and Y follow the clockwise horizontal
                // angle, and Z is sd·cos(topVa) plus the stored hi; Math.sin and Math.cos take the
                // angles as radians. Example: sd 100, topVa π/2, angle 0 and hi 1.5 give (100, 0,
                // 1.5).
                double hd = Math.abs(result.getSd() * Math.sin(result.getTopVa()));
                double x = hd * Math.cos(result.getClockwiseHa());
                double y = hd * Math.sin(result.getClockwiseHa());
                double z = result.getSd() * Math.cos(result.getTopVa()) + TsConfig.getInstance().getHi();

                CoordinatePair pair = new CoordinatePair();
                pair.setCoordinate1(new Coordinate(x, y, z));
                // The grid side raises the target Z by getHr(), the same value subtracted again
                // when the height residual is formed.
                pair.setCoordinate2(new Coordinate(result.getTargetName(), result.getTargetX(), result.getTargetY(), result.getTargetZ() + result.getHr()));
                pairs.add(pair);
            }
            // 计算四参数和误差
            fourParas = CoorConverter.calcStrictDxDyRzPara(pairs);
            // 计算转换后的高差
            hdAverage = CoorConverter.calcHdAverage(pairs, new Coordinate());

            // A fit whose RMS list lacks exactly one entry per observation is treated as failed,
            // since the loop below indexes that list by observation.
            if (fourParas == null || fourParas.getRmsList().size() != results.size()) {
                fourParas = null;
                mTvResult.setText("");
                ToastUtils.showLong(Rstring.please_check_back_sight_and_observation_point());
            } else {
                Coordinate station = CoorConverter.transByStrictDxDyRzPara(new Coordinate(), fourParas);

                mTvResult.setText(String.format("%s\nX: %s\nY: %s\nZ: %s",
                        getString(Rstring.station_coordinate()),
                        Util.formatDouble2StringDotAuto(station.getX()),
                        Util.formatDouble2StringDotAuto(station.getY()),
                        Util.formatDouble2StringDotAuto(hdAverage)));

                double sumH2 = 0;
                for (int i = 0; i < results.size(); i++) {
                    ResectionSurveyResult item = results.get(i);
                    // Each height residual is local Z plus hdAverage minus target Z minus hr, and
                    // mdz is their root mean square: residuals 0.003 and -0.004 give
                    // sqrt((0.000009 + 0.000016) / 2) ≈ 0.0035.
                    double h = pairs.get(i).getCoordinate1().getZ() + getHdAverage();
                    item.setDeltaX(fourParas.getRmsList().get(i).getX());
                    item.setDeltaY(fourParas.getRmsList().get(i).getY());
                    item.setDeltaZ(h - item.getTargetZ() - item.getHr());
                    sumH2 += Math.pow(h - item.getTargetZ() - item.getHr(), 2);
                }
                mdz = Math.sqrt(sumH2 / results.size());

            }

        } else {
            fourParas = null;
            mTvResult.setText("");
        }

        // Runs on every path, so the list shows a newly added row and the fresh residuals.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Only request code 30 with RESULT_OK is handled. Its intent must carry a
                // ResectionSurveyResult under "result", and each new one triggers a full
                // recalculation.
                case 30:
                    ResectionSurveyResult result = (ResectionSurveyResult) data.getSerializableExtra("result");
                    results.add(result);
                    calc();
                    break;

                default:
                    break;
            }
        }
    }

    public FourParaResult getFourParas() {
        return fourParas;
    }

    public double getHdAverage() {
        return hdAverage;
    }

    /**
     * Name and hi are checked untrimmed. A blank hi becomes "0" so parsing can proceed, and a hi
     * made only of a sign and/or dot is rejected.
     */
    private boolean checkEnable() {
        if ("".equals(met_point_name.getText().toString())) {
            met_point_name.setError(getString(Rstring.cannot_be_empty()));
            return false;
        }

        met_point_name.setError(null);
        final String hi_text = met_hi.getText().toString();
        if ("".equals(hi_text)) {
            met_hi.setText("0");
        } else if ("+".equals(hi_text) || ".".equals(hi_text) || "+.".equals(hi_text) || "-".equals(hi_text) || "-.".equals(hi_text)) {
            met_hi.setError(getString(Rstring.input_illegal()));
            return false;
        }
        return true;
    }

    @Override
    public void onSetupStationSuccess() {
        // A callback arriving while no apply is pending, shown by no visible dialog, is ignored,
        // so the screen closes only after its own request.
        if (progressDialog == null || !progressDialog.isShowing()) {
            return;
        }

        progressDialog.dismiss();
        ToastUtils.showShort(Rstring.setup_station_success());
        finish();
    }

    @Override
    public void onSetupStationFailed(String errorMsg) {
        // On failure the screen stays open with its observations; the TsConfig values that apply
        // already saved stay in place.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ToastUtils.showShort(errorMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with requestSwitchLdp(true) in initView.
        TotalStation.getInstance().requestSwitchLdp(false);
    }

    /**
     * 打开帮助页面
     */
    protected abstract void openHelpWeb();

    /**
     * 是否是深色主题
     */
    protected abstract boolean isThemeDark();

    /**
     * 启动后方交会子页面
     */
    protected abstract void startSetupStationResectionSubActivity();

    /**
     * 是否显示打开点按钮
     */
    protected boolean isOpenPointVisibility() {
        return true;
    }

    /**
     * Only a dark theme changes the colours of both fields.
     */
    private void initMaterialEditTextColor() {
        if (isThemeDark()) {
            met_point_name.setMetTextColor(Color.WHITE);
            met_hi.setMetTextColor(Color.WHITE);
            met_point_name.setPrimaryColor(Color.LTGRAY);
            met_hi.setPrimaryColor(Color.LTGRAY);
            met_point_name.setFocusFraction(1.0f);
            met_hi.setFocusFraction(1.0f);
            met_point_name.setMetHintTextColor(Color.GRAY);
            met_hi.setMetHintTextColor(Color.GRAY);
            met_point_name.setUnderlineColor(Color.GRAY);
            met_hi.setUnderlineColor(Color.GRAY);
        }
    }
}
