/*
 * Computes coordinate transformation parameters and height-fitting coefficients from the matching
 * point pairs of the current coordinate system, shows them with per-pair residuals in a dialog,
 * and on "apply" writes them back into that coordinate system and saves it. Subclasses supply four
 * things: the coordinate system, through observeCurrentCoordinate; the list adapter; the screen
 * for adding a new pair; and the save step. On the first delivery of a coordinate system, init
 * restores the spinner choices from its grid, datum and hFitting fields and wires the buttons. The
 * calculate button then runs the tangent-plane (tgo), four-parameter or seven-parameter
 * computation, chosen by the transform spinner position. All of these steps read and mutate the
 * single coordinateSystem field, which is later passed to save on a worker thread.
 */
package com.solravo.device.ui.rtk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.WorkerThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solravo.coordlib.enums.DatumEnum;
import com.solravo.coordlib.enums.GridEnum;
import com.solravo.coordlib.enums.HFittingEnum;
import com.solravo.coordlib.model.Blh;
import com.solravo.coordlib.model.BlhCoordinatePair;
import com.solravo.coordlib.model.Coordinate;
import com.solravo.coordlib.model.CoordinateSystem;
import com.solravo.coordlib.model.FourParaResult;
import com.solravo.coordlib.model.HFitParaResult;
import com.solravo.coordlib.model.PlaneTgoParaResult;
import com.solravo.coordlib.model.SevenParaResult;
import com.solravo.coordlib.proj4j.InvalidValueException;
import com.solravo.coordlib.proj4j.ProjectionException;
import com.solravo.coordlib.util.CoorConverter;
import com.solravo.device.ui.DividerItemDecoration;
import com.solravo.device.ui.adapter.AbstractMatchingPointRecyclerViewAdapter;
import com.solravo.device.ui.coordinatesystem.event.UpdateCoordinateSystemEvent;
import com.solravo.utils.IOnSingleGetCallback;
import com.solravo.utils.ThreadPoolUtil;
import com.solravo.utils.Util;

import device.ui.Rdrawable;
import device.ui.Rid;
import device.ui.Rlayout;
import device.ui.Rstring;

import org.greenrobot.eventbus.EventBus;
import org.polaric.colorful.ColorfulActivity;

/**
 * 点校正视图
 */
public abstract class AbstractRtkPointCorrectActivity extends ColorfulActivity {

    /**
     * Request code handed to startRtkMatchingPointsActivityForResult when the "new point pair"
     * button is tapped.
     */
    private final int REQUEST_NEW_MATCHING_POINT = 100;

    /**
     * View references are assigned by bindView, which must run after setContentView has inflated
     * the layout.
     */
    Toolbar mToolbar;
    Spinner mTransMethodSpinner;
    Spinner mFitMethodSpinner;
    RecyclerView mRecyclerView;
    Button mBtnNew;
    Button mBtnCalc;
    /**
     * Container of the height-fitting controls. It is shown for the tgo and four-parameter methods
     * and hidden for both seven-parameter methods, because calcSevenParameters ignores the fit
     * spinner.
     */
    View layout_fit;
    /**
     * Rebuilt on every coordinate system delivery; the debug long press on the new button also
     * uses it to refresh the list after replacing the pairs.
     */
    private RecyclerView.Adapter mAdapter;

    /**
     * Stays null until the first observer callback, and that null is the signal that init has not
     * run yet. After that, it is the object every calculation reads pairs from and every "apply"
     * writes into.
     */
    private CoordinateSystem coordinateSystem;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before bindView, because findViewById only finds views in the
        // inflated content.
        setContentView(Rlayout.activity_point_correct());

        // Runs before setSupportActionBar and the RecyclerView setup, since both use the fields
        // this assigns.
        bindView();

        setSupportActionBar(mToolbar);
        // Shows the Up arrow only when an action bar exists; taps on it are handled in
        // onOptionsItemSelected.
        if (getSupportActionBar() != null)
            // 显示返回
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider drawable comes from the list_divider resource and is drawn between
        // matching-point rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(this, Rdrawable.list_divider())));

        // The callback may fire more than once. Each delivery replaces the working coordinate
        // system and rebinds the list, but init runs only for the first one.
        observeCurrentCoordinate(coordinateSystem -> {
            // init assigns the field itself, so the null test must come before the assignment
            // below. Later deliveries leave the spinner selections and listeners as they are,
            // keeping any choice the user has already made.
            if (this.coordinateSystem == null) {
                init(coordinateSystem);
            }
            this.coordinateSystem = coordinateSystem;

            // A fresh adapter is built over the newly delivered object, so the list always shows
            // that object's pairs rather than those of an earlier one.
            mAdapter = newMatchingPointRecyclerViewAdapter(this, this.coordinateSystem);
            mRecyclerView.setAdapter(mAdapter);
        });
    }

    /**
     * One-time setup: fills both spinners and restores their selections from the coordinate
     * system, wires the buttons, applies the "from" intent extra, and may show the configuration
     * hint dialog. Steps 1 through 4 run in this order so that the "from" extra can override the
     * restored transform choice.
     */
    private void init(CoordinateSystem system) {
        // 0.init coordinate system
        this.coordinateSystem = system;

        // 1.init dropdown
        mTransMethodSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                new String[]{getString(Rstring.tgo_method()),
                        getString(Rstring.four_parameters()),
                        getString(Rstring.seven_parameters()),
                        getString(Rstring.seven_parameters_strict())}));
        // Entry order is significant. Fit positions 0 to 3 map to FIX, PLANE, CURVE and TGO, both
        // in the switch below and in the calc methods that read getSelectedItemPosition.
        mFitMethodSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                new String[]{getString(Rstring.fixed_correction()),
                        getString(Rstring.plane_fitting()),
                        getString(Rstring.surface_fitting()),
                        getString(Rstring.tgo_fitting())}));

        // Restores the stored height-fitting mode. TGO and every other value, such as NULL after a
        // seven-parameter apply, land on position 3 through the default branch.
        switch (this.coordinateSystem.hFitting) {
            case FIX:
                mFitMethodSpinner.setSelection(0);
                break;
            case PLANE:
                mFitMethodSpinner.setSelection(1);
                break;
            case CURVE:
                mFitMethodSpinner.setSelection(2);
                break;
            case TGO:
            default:
                mFitMethodSpinner.setSelection(3);
                break;
        }
        // Registered before the transform selection is set below, so the visibility of the fitting
        // section follows both the restored choice and any later change the user makes.
        mTransMethodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 (tgo) and 1 (four parameters) use a separate height fit, so its
                // controls are shown. Positions 2 and 3 (seven parameters, Bursa or strict) do
                // not, so the controls are hidden.
                switch (position) {
                    case 0:
                    case 1:
                        layout_fit.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                    case 3:
                        layout_fit.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Restores the transform method, and grid takes precedence over datum. FOUR_PARA selects
        // 1, while TGO or any other non-NULL grid selects 0. With grid NULL, datum STRICT selects
        // 3 and any other non-NULL datum selects 2. When both are NULL, position 0 is selected.
        if (this.coordinateSystem.grid != GridEnum.NULL) {
            switch (this.coordinateSystem.grid) {
                case FOUR_PARA:
                    mTransMethodSpinner.setSelection(1);
                    break;
                case TGO:
                default:
                    mTransMethodSpinner.setSelection(0);
                    break;
            }
        } else if (this.coordinateSystem.datum != DatumEnum.NULL) {
            if (this.coordinateSystem.datum == DatumEnum.STRICT) {
                mTransMethodSpinner.setSelection(3);
            } else {
                mTransMethodSpinner.setSelection(2);
            }
        } else {
            mTransMethodSpinner.setSelection(0);
        }

        // 2.init button
        mBtnNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the subclass's screen for adding a matching pair, using the fixed request
                // code.
                startRtkMatchingPointsActivityForResult(REQUEST_NEW_MATCHING_POINT);
            }
        });
        mBtnCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on the transform position: 0 goes to tgo and 1 to four parameters.
                // Both 2 and 3 go to the seven-parameter path, which then reads the position again
                // to pick the Bursa or strict model.
                if (mTransMethodSpinner.getSelectedItemPosition() == 0) {
                    // tgo method
                    calcPlaneTgoParas();
                } else if (mTransMethodSpinner.getSelectedItemPosition() == 1) {
                    // four parameters
                    try {
                        // Only ProjectionException is caught here; it is reported with the
                        // illegal-value toast and a stack trace.
                        calcFourParas();
                    } catch (ProjectionException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(getString(Rstring.illegal_value()));
                    }
                } else {
                    // seven parameters
                    try {
                        // InvalidValueException is caught on this path, and its message is
                        // appended to the toast so the user sees which value was rejected.
                        calcSevenParameters();
                    } catch (InvalidValueException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(getString(Rstring.illegal_value()) + ":" + e.getMessage());
                    }
                }
            }
        });
        // In debug builds only, a long press replaces every pair with three fixed sample pairs,
        // refreshes the list and saves. It returns true in every build, so the long press is
        // always consumed, even in release builds where nothing else happens.
        mBtnNew.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (AppUtils.isAppDebug()) {
                    // Clearing first means the three samples become the entire pair list, not an
                    // addition to what was already there.
                    coordinateSystem.getPairs().clear();
                    // Each sample latitude and longitude passes through Util.dmsDoubleToRadian and
                    // then Math.toDegrees, so Blh receives decimal degrees built from the packed
                    // DMS double form. The Coordinate values are used as given.
                    coordinateSystem.getPairs().add(new BlhCoordinatePair("",
                            new Blh(
                                    Math.toDegrees(Util.dmsDoubleToRadian(29.2222341657)),
                                    Math.toDegrees(Util.dmsDoubleToRadian(116.0450543619)),
                                    -65.3234),
                            new Coordinate(
                                    3250655.977,
                                    507769.985,
                                    49.082)));
                    coordinateSystem.getPairs().add(new BlhCoordinatePair("",
                            new Blh(
                                    Math.toDegrees(Util.dmsDoubleToRadian(29.2208211327)),
                                    Math.toDegrees(Util.dmsDoubleToRadian(116.0452386143)),
                                    -74.3303),
                            new Coordinate(
                                    3250220.9412,
                                    507819.9756,
                                    40.086)));
                    coordinateSystem.getPairs().add(new BlhCoordinatePair("",
                            new Blh(
                                    Math.toDegrees(Util.dmsDoubleToRadian(29.2100500849)),
                                    Math.toDegrees(Util.dmsDoubleToRadian(116.0127564674)),
                                    -80.0736),
                            new Coordinate(
                                    3248133.6936,
                                    502296.3579,
                                    34.57)));
                    // The adapter was created over this same coordinateSystem, so the in-place
                    // edits to its pair list appear once this notification is sent.
                    mAdapter.notifyDataSetChanged();
                    // save is declared @WorkerThread, so it runs on the thread pool rather than on
                    // the UI thread.
                    ThreadPoolUtil.execute(() -> {
                        save(coordinateSystem);
                    });
                }
                return true;
            }
        });

        // 3.param
        from = getIntent().getIntExtra("from", -1);
        // Applies the "from" extra, which defaults to -1 when absent. A value of 1 only retitles
        // the screen. A value of 4 forces four parameters and a value of 7 forces seven-parameter
        // Bursa; each locks the spinner. Any other value keeps the selection restored above.
        switch (from) {
            case 1:
                getSupportActionBar().setTitle(Rstring.parameter_calc());
                break;
            case 4:
                // four parameters calculator
                mTransMethodSpinner.setSelection(1);
                // Disabling the spinner keeps the user on the method the caller asked for, so the
                // calculate button always takes the four-parameter path.
                mTransMethodSpinner.setEnabled(false);
                getSupportActionBar().setTitle(Rstring.parameter_calc());
                break;
            case 7:
                // seven parameters calculator
                mTransMethodSpinner.setSelection(2);
                // Position 2 is the Bursa seven-parameter entry. With the spinner locked, the
                // strict variant (position 3) cannot be chosen in this mode.
                mTransMethodSpinner.setEnabled(false);
                getSupportActionBar().setTitle(Rstring.parameter_calc());
                break;
        }

        // 4.popup dialog
        if (from != 1) {
            // Shown whenever "from" is not 1, which includes 4, 7 and a missing extra. The
            // positive button goes to the subclass's projection settings; the negative button only
            // dismisses the dialog.
            new MaterialDialog.Builder(this)
                    .title(Rstring.hint())
                    .content(Rstring.seven_or_four_para_hint())
                    .positiveText(Rstring.go_to_config())
                    .onPositive((dialog, which) -> {
                        skip2ProjViewAndModifyCurrentCoordinateSystem();
                    })
                    .negativeText(Rstring.configured())
                    .show();
        }
    }

    /**
     * 正切平面与高程拟合计算
     */
    private void calcPlaneTgoParas() {
        // Counts pairs flagged for horizontal use and for vertical use separately, so a pair with
        // both flags adds to both counts.
        int useH = 0, useV = 0;
        for (int i = 0; i < this.coordinateSystem.getPairs().size(); i++) {
            if (this.coordinateSystem.getPairs().get(i).isUseH()) {
                useH++;
            }
            if (this.coordinateSystem.getPairs().get(i).isUseV()) {
                useV++;
            }
        }
        // The tangent-plane computation needs at least one horizontally used pair; with none, the
        // method stops at a toast.
        if (useH < 1) {
            ToastUtils.showShort(Rstring.tgo_parameters_at_least_need_one_hor_matching_point());
            return;
        } else {
            // Writes the chosen fitting mode into the shared coordinateSystem before checking the
            // vertical count. That value therefore stays set even when the check fails and
            // returns. The minimum vertical pairs are FIX 1, PLANE 3, CURVE 6 and TGO 1.
            switch (mFitMethodSpinner.getSelectedItemPosition()) {
                case 0:
                    // 固定改正
                    this.coordinateSystem.hFitting = HFittingEnum.FIX;
                    if (useV < 1) {
                        ToastUtils.showShort(Rstring.height_fix_fitting_at_least_need_one_vertical_matching_point());
                        return;
                    }
                    break;
                case 1:
                    this.coordinateSystem.hFitting = HFittingEnum.PLANE;
                    if (useV < 3) {
                        ToastUtils.showShort(Rstring.height_plane_fitting_at_least_need_three_vertical_matching_points());
                        return;
                    }
                    break;
                case 2:
                    this.coordinateSystem.hFitting = HFittingEnum.CURVE;
                    if (useV < 6) {
                        ToastUtils.showShort(Rstring.height_curve_fitting_at_least_need_six_vertical_matching_points());
                        return;
                    }
                    break;
                default:
                    this.coordinateSystem.hFitting = HFittingEnum.TGO;
                    if (useV < 1) {
                        ToastUtils.showShort(Rstring.height_tgo_fitting_at_least_need_one_vertical_matching_point());
                        return;
                    }
                    break;
            }
        }

        // Both computations receive the coordinate system after hFitting was set above, together
        // with its current pair list.
        final PlaneTgoParaResult planeResult = CoorConverter.calcPlaneTgoPara(this.coordinateSystem, this.coordinateSystem.getPairs());
        final HFitParaResult hFitResult = CoorConverter.calcHFittingPara(this.coordinateSystem, this.coordinateSystem.getPairs());

        // A null from either computation aborts with the transform-failure toast, and nothing is
        // shown or applied.
        if (null != planeResult && null != hFitResult) {
            StringBuilder pairs;
            // The rotation is shown as a DMS string from radians with 6 decimals, and the scale
            // with 18 decimals so that small differences from 1 remain visible.
            String tgoResultStr = getString(Rstring.tgo_parameters()) + "\n" +
                    getString(Rstring.tgo_parameters_basex()) + "：" + Util.formatDouble2String(planeResult.getBaseX(), 6) + "\n" +
                    getString(Rstring.tgo_parameters_basey()) + "：" + Util.formatDouble2String(planeResult.getBaseY(), 6) + "\n" +
                    getString(Rstring.tgo_parameters_dx()) + "：" + Util.formatDouble2String(planeResult.getDx(), 6) + "\n" +
                    getString(Rstring.tgo_parameters_dy()) + "：" + Util.formatDouble2String(planeResult.getDy(), 6) + "\n" +
                    getString(Rstring.tgo_parameters_rotate()) + "：" + Util.radianToDmsString(planeResult.getRotate(), 6, false) + "\n" +
                    getString(Rstring.tgo_parameters_k()) + "：" + Util.formatDouble2String(planeResult.getScale(), 18);
            String fittingResultStr = getString(Rstring.elevation_fitting()) + "\n";
            // The result's fit type chooses the block: TGO shows origins, slopes and a
            // height-difference constant, while every other type shows coefficients A0 to A5 plus
            // base N and E.
            if (hFitResult.gethFitType() == HFittingEnum.TGO) {
                fittingResultStr += "北原点:" + Util.formatDouble2String(hFitResult.gethFitNorthOrigin(), 4) + "\n"
                        + "东原点:" + Util.formatDouble2String(hFitResult.gethFitEastOrigin(), 4) + "\n"
                        + "北斜坡(ppm):" + Util.formatDouble2String(hFitResult.gethFitNorthSlope(), 10) + "\n"
                        + "东斜坡(ppm):" + Util.formatDouble2String(hFitResult.gethFitEastSlope(), 10) + "\n"
                        + "高差常量:" + Util.formatDouble2String(hFitResult.gethFitHdConstant(), 4) + "\n";
            } else {
                fittingResultStr += "A0:" + Util.formatDouble2String(hFitResult.gethFitA0(), 6) + "\n"
                        + "A1:" + Util.formatDouble2String(hFitResult.gethFitA1(), 10) + "\n"
                        + "A2:" + Util.formatDouble2String(hFitResult.gethFitA2(), 10) + "\n"
                        + "A3:" + Util.formatDouble2String(hFitResult.gethFitA3(), 15) + "\n"
                        + "A4:" + Util.formatDouble2String(hFitResult.gethFitA4(), 15) + "\n"
                        + "A5:" + Util.formatDouble2String(hFitResult.gethFitA5(), 15) + "\n"
                        + getString(Rstring.elevation_fitting_base_n()) + ":" + Util.formatDouble2String(hFitResult.gethFitN(), 6) + "\n"
                        + getString(Rstring.elevation_fitting_base_e()) + ":" + Util.formatDouble2String(hFitResult.gethFitE(), 6);
            }

            // Builds one residual entry per pair. Pairs whose plane and height residuals are both
            // null are skipped, but the row number i + 1 still counts them.
            pairs = new StringBuilder(getString(Rstring.residual()) + "(" + getString(Rstring.unit()) + ":m):" + "\n");
            // Loops over the plane residual list and indexes the height residual list with the
            // same i, so both lists are expected to be aligned per pair, with the height list at
            // least as long.
            for (int i = 0; i < planeResult.getRmsList().size(); i++) {
                if (planeResult.getRmsList().get(i) != null
                        || hFitResult.getRmsList().get(i) != null) {
                    pairs.append(getString(Rstring.zh_di())).append(i + 1).append(getString(Rstring.row_point())).append("：\n");
                    if (planeResult.getRmsList().get(i) != null) {
                        // Horizontal residual is the planar length sqrt(x² + y²). For example, x =
                        // 0.03 and y = 0.04 give 0.05, which is not flagged because the overrun
                        // test is strictly greater than 0.05.
                        double residualPlan = Math.sqrt(Math.pow(planeResult.getRmsList().get(i).getX(), 2) +
                                Math.pow(planeResult.getRmsList().get(i).getY(), 2));
                        pairs.append(getString(Rstring.transverse_residual())).append("=")
                                .append(Util.formatDouble2StringDotAuto(residualPlan))
                                .append((residualPlan > 0.05 ? "(" + getString(Rstring.residual_overrun()) + ")\n" : "\n"));
                    }

                    if (hFitResult.getRmsList().get(i) != null) {
                        // Vertical residual is the X component of the height-fit residual entry.
                        // It is flagged on absolute value, so -0.06 is marked as an overrun while
                        // 0.05 is not.
                        double residualHeight = hFitResult.getRmsList().get(i).getX();
                        pairs.append(getString(Rstring.vertical_residual())).append("=")
                                .append(Util.formatDouble2StringDotAuto(residualHeight))
                                .append((Math.abs(residualHeight) > 0.05 ? "(" + getString(Rstring.residual_overrun()) + ")\n" : "\n"));
                    }
                }
            }

            // The "more than two pairs is better" hint is appended only when the residual list has
            // exactly two entries.
            new MaterialDialog.Builder(this)
                    .title(Rstring.tgo_parameters_elevation_fitting_result())
                    .content(tgoResultStr + "\n" +
                            fittingResultStr + "\n" +
                            pairs + "\n" +
                            (planeResult.getRmsList().size() == 2 ? getString(Rstring.point_pair_number_is_better_more_than_two()) : ""))
                    .positiveText(Rstring.global_apply())
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Applying switches the system to tgo: RTCM use off, datum NULL, grid
                            // TGO. init relies on these values to reselect position 0 next time.
                            coordinateSystem.useRtcm = false;
                            coordinateSystem.datum = DatumEnum.NULL;
                            coordinateSystem.grid = GridEnum.TGO;
                            coordinateSystem.tgoBaseX = planeResult.getBaseX();
                            coordinateSystem.tgoBaseY = planeResult.getBaseY();
                            coordinateSystem.tgoDx = planeResult.getDx();
                            coordinateSystem.tgoDy = planeResult.getDy();
                            // The rotation is stored as a DMS double through radianToDmsDouble,
                            // unlike the DMS string shown in the dialog.
                            coordinateSystem.tgoRot = Util.radianToDmsDouble(planeResult.getRotate(), false);
                            coordinateSystem.tgoScl = planeResult.getScale();
                            // Only the coefficient group matching the result's fit type is
                            // overwritten; the fields of the other group keep whatever values they
                            // held before.
                            if (hFitResult.gethFitType() == HFittingEnum.TGO) {
                                coordinateSystem.hFitNorthOrigin = hFitResult.gethFitNorthOrigin();
                                coordinateSystem.hFitEastOrigin = hFitResult.gethFitEastOrigin();
                                coordinateSystem.hFitNorthSlope = hFitResult.gethFitNorthSlope();
                                coordinateSystem.hFitEastSlope = hFitResult.gethFitEastSlope();
                                coordinateSystem.hFitHdConstant = hFitResult.gethFitHdConstant();
                            } else {
                                coordinateSystem.hFitA0 = hFitResult.gethFitA0();
                                coordinateSystem.hFitA1 = hFitResult.gethFitA1();
                                coordinateSystem.hFitA2 = hFitResult.gethFitA2();
                                coordinateSystem.hFitA3 = hFitResult.gethFitA3();
                                coordinateSystem.hFitA4 = hFitResult.gethFitA4();
                                coordinateSystem.hFitA5 = hFitResult.gethFitA5();
                                coordinateSystem.hFitN = hFitResult.gethFitN();
                                coordinateSystem.hFitE = hFitResult.gethFitE();
                            }
                            // Manual N/E/H corrections are reset to zero, so they do not stack on
                            // top of the newly computed parameters.
                            coordinateSystem.correctN = 0;
                            coordinateSystem.correctE = 0;
                            coordinateSystem.correctH = 0;

                            // Saves off the UI thread, then returns to it for the toast. When
                            // opened with from == 1, it also posts UpdateCoordinateSystemEvent,
                            // returns RESULT_OK and closes; otherwise the screen stays open for
                            // further calculations.
                            ThreadPoolUtil.execute(() -> {
                                save(coordinateSystem);
                                runOnUiThread(() -> {
                                    ToastUtils.showShort(Rstring.apply_success());
                                    if (from == 1) {
                                        EventBus.getDefault().post(new UpdateCoordinateSystemEvent());
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            });
                        }
                    })
                    .negativeText(Rstring.close())
                    .show();
        } else {
            ToastUtils.showShort(Rstring.transform_fail());
        }
    }

    /**
     * 四参数与高程拟合计算
     */
    private void calcFourParas() {
        // Same counting as the tangent-plane method: a pair can add to both the horizontal and the
        // vertical count.
        int useH = 0, useV = 0;
        for (int i = 0; i < this.coordinateSystem.getPairs().size(); i++) {
            if (this.coordinateSystem.getPairs().get(i).isUseH()) {
                useH++;
            }
            if (this.coordinateSystem.getPairs().get(i).isUseV()) {
                useV++;
            }
        }
        // Four parameters need at least one horizontal pair here, with the same fitting-mode
        // minimums as the tangent-plane path below.
        if (useH < 1) {
            ToastUtils.showShort(Rstring.four_parameters_at_least_need_one_matching_point());
            return;
        } else {
            // As in the tangent-plane path, hFitting on the shared object is updated before the
            // vertical count check, which may then return early.
            switch (mFitMethodSpinner.getSelectedItemPosition()) {
                case 0:
                    // 固定改正
                    this.coordinateSystem.hFitting = HFittingEnum.FIX;
                    if (useV < 1) {
                        ToastUtils.showShort(Rstring.height_fix_fitting_at_least_need_one_vertical_matching_point());
                        return;
                    }
                    break;
                case 1:
                    this.coordinateSystem.hFitting = HFittingEnum.PLANE;
                    if (useV < 3) {
                        ToastUtils.showShort(Rstring.height_plane_fitting_at_least_need_three_vertical_matching_points());
                        return;
                    }
                    break;
                case 2:
                    this.coordinateSystem.hFitting = HFittingEnum.CURVE;
                    if (useV < 6) {
                        ToastUtils.showShort(Rstring.height_curve_fitting_at_least_need_six_vertical_matching_points());
                        return;
                    }
                    break;
                default:
                    this.coordinateSystem.hFitting = HFittingEnum.TGO;
                    if (useV < 1) {
                        ToastUtils.showShort(Rstring.height_tgo_fitting_at_least_need_one_vertical_matching_point());
                        return;
                    }
                    break;
            }
        }

        // Computes the four parameters and the height fit from the same pairs; either being null
        // leads to the failure toast.
        final FourParaResult fourResult = CoorConverter.calc4Para(this.coordinateSystem, this.coordinateSystem.getPairs());
        final HFitParaResult hFitResult = CoorConverter.calcHFittingPara(this.coordinateSystem, this.coordinateSystem.getPairs());

        if (null != fourResult && null != hFitResult) {
            StringBuilder pairs;
            // Unlike the tgo display, there are no base X/Y lines; only the shifts, the DMS
            // rotation and the 18-decimal scale are shown.
            String fourResultStr = getString(Rstring.four_parameters()) + "\n" +
                    getString(Rstring.four_parameters_dx()) + "：" + Util.formatDouble2String(fourResult.getDx(), 6) + "\n" +
                    getString(Rstring.four_parameters_dy()) + "：" + Util.formatDouble2String(fourResult.getDy(), 6) + "\n" +
                    getString(Rstring.four_parameters_rotate()) + "：" + Util.radianToDmsString(fourResult.getRotate(), 6, false) + "\n" +
                    getString(Rstring.four_parameters_k()) + "：" + Util.formatDouble2String(fourResult.getScale(), 18);
            String fittingResultStr = getString(Rstring.elevation_fitting()) + "\n";
            if (hFitResult.gethFitType() == HFittingEnum.TGO) {
                fittingResultStr += "北原点:" + Util.formatDouble2String(hFitResult.gethFitNorthOrigin(), 4) + "\n"
                        + "东原点:" + Util.formatDouble2String(hFitResult.gethFitEastOrigin(), 4) + "\n"
                        + "北斜坡(ppm):" + Util.formatDouble2String(hFitResult.gethFitNorthSlope(), 10) + "\n"
                        + "东斜坡(ppm):" + Util.formatDouble2String(hFitResult.gethFitEastSlope(), 10) + "\n"
                        + "高差常量:" + Util.formatDouble2String(hFitResult.gethFitHdConstant(), 4) + "\n";
            } else {
                fittingResultStr += "A0:" + Util.formatDouble2String(hFitResult.gethFitA0(), 6) + "\n"
                        + "A1:" + Util.formatDouble2String(hFitResult.gethFitA1(), 10) + "\n"
                        + "A2:" + Util.formatDouble2String(hFitResult.gethFitA2(), 10) + "\n"
                        + "A3:" + Util.formatDouble2String(hFitResult.gethFitA3(), 15) + "\n"
                        + "A4:" + Util.formatDouble2String(hFitResult.gethFitA4(), 15) + "\n"
                        + "A5:" + Util.formatDouble2String(hFitResult.gethFitA5(), 15) + "\n"
                        + getString(Rstring.elevation_fitting_base_n()) + ":" + Util.formatDouble2String(hFitResult.gethFitN(), 6) + "\n"
                        + getString(Rstring.elevation_fitting_base_e()) + ":" + Util.formatDouble2String(hFitResult.gethFitE(), 6);
            }

            pairs = new StringBuilder(getString(Rstring.residual()) + "(" + getString(Rstring.unit()) + ":m):" + "\n");
            // Residual rows follow the same rules as the tangent-plane path: aligned per-pair
            // lists, both-null pairs skipped, and the 0.05 overrun threshold.
            for (int i = 0; i < fourResult.getRmsList().size(); i++) {
                if (fourResult.getRmsList().get(i) != null
                        || hFitResult.getRmsList().get(i) != null) {
                    pairs.append(getString(Rstring.zh_di())).append(i + 1).append(getString(Rstring.row_point())).append("：\n");
                    if (fourResult.getRmsList().get(i) != null) {
                        // Planar residual sqrt(x² + y²), flagged only when strictly greater than
                        // 0.05.
                        double residualPlan = Math.sqrt(Math.pow(fourResult.getRmsList().get(i).getX(), 2) +
                                Math.pow(fourResult.getRmsList().get(i).getY(), 2));
                        pairs.append(getString(Rstring.transverse_residual())).append("=")
                                .append(Util.formatDouble2StringDotAuto(residualPlan))
                                .append((residualPlan > 0.05 ? "(" + getString(Rstring.residual_overrun()) + ")\n" : "\n"));
                    }

                    if (hFitResult.getRmsList().get(i) != null) {
                        // Vertical residual is taken from the X component of the height-fit entry
                        // and flagged when its absolute value exceeds 0.05.
                        double residualHeight = hFitResult.getRmsList().get(i).getX();
                        pairs.append(getString(Rstring.vertical_residual())).append("=")
                                .append(Util.formatDouble2StringDotAuto(residualHeight))
                                .append((Math.abs(residualHeight) > 0.05 ? "(" + getString(Rstring.residual_overrun()) + ")\n" : "\n"));
                    }
                }
            }

            // The two-pair hint again depends on the residual list having exactly two entries.
            new MaterialDialog.Builder(this)
                    .title(Rstring.four_parameters_elevation_fitting_result())
                    .content(fourResultStr + "\n" +
                            fittingResultStr + "\n" +
                            pairs + "\n" +
                            (fourResult.getRmsList().size() == 2 ? getString(Rstring.point_pair_number_is_better_more_than_two()) : ""))
                    .positiveText(Rstring.global_apply())
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            coordinateSystem.useRtcm = false;
                            coordinateSystem.datum = DatumEnum.NULL;
                            // Selecting FOUR_PARA with datum NULL makes init restore transform
                            // position 1 on the next visit.
                            coordinateSystem.grid = GridEnum.FOUR_PARA;
                            coordinateSystem.fourDx = fourResult.getDx();
                            coordinateSystem.fourDy = fourResult.getDy();
                            // The rotation is stored as a DMS double converted from the radian
                            // result, matching how tgoRot is stored.
                            coordinateSystem.fourRot = Util.radianToDmsDouble(fourResult.getRotate(), false);
                            coordinateSystem.fourScl = fourResult.getScale();
                            // As with tgo, only the coefficient group for the returned fit type is
                            // replaced.
                            if (hFitResult.gethFitType() == HFittingEnum.TGO) {
                                coordinateSystem.hFitNorthOrigin = hFitResult.gethFitNorthOrigin();
                                coordinateSystem.hFitEastOrigin = hFitResult.gethFitEastOrigin();
                                coordinateSystem.hFitNorthSlope = hFitResult.gethFitNorthSlope();
                                coordinateSystem.hFitEastSlope = hFitResult.gethFitEastSlope();
                                coordinateSystem.hFitHdConstant = hFitResult.gethFitHdConstant();
                            } else {
                                coordinateSystem.hFitA0 = hFitResult.gethFitA0();
                                coordinateSystem.hFitA1 = hFitResult.gethFitA1();
                                coordinateSystem.hFitA2 = hFitResult.gethFitA2();
                                coordinateSystem.hFitA3 = hFitResult.gethFitA3();
                                coordinateSystem.hFitA4 = hFitResult.gethFitA4();
                                coordinateSystem.hFitA5 = hFitResult.gethFitA5();
                                coordinateSystem.hFitN = hFitResult.gethFitN();
                                coordinateSystem.hFitE = hFitResult.gethFitE();
                            }
                            // Existing manual corrections are cleared so they do not apply on top
                            // of the new parameters.
                            coordinateSystem.correctN = 0;
                            coordinateSystem.correctE = 0;
                            coordinateSystem.correctH = 0;

                            // Background save, then a UI-thread toast, and an event, result and
                            // finish only when from == 1.
                            ThreadPoolUtil.execute(() -> {
                                save(coordinateSystem);
                                runOnUiThread(() -> {
                                    ToastUtils.showShort(Rstring.apply_success());
                                    if (from == 1) {
                                        EventBus.getDefault().post(new UpdateCoordinateSystemEvent());
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            });
                        }
                    })
                    .negativeText(Rstring.close())
                    .show();
        } else {
            ToastUtils.showShort(Rstring.transform_fail());
        }
    }

    /**
     * 七参数计算与校验
     */
    private void calcSevenParameters() {
        // Counts only pairs flagged for both horizontal and vertical use, since each
        // seven-parameter pair is counted only when it carries both.
        int use = 0;
        for (int i = 0; i < this.coordinateSystem.getPairs().size(); i++) {
            if (this.coordinateSystem.getPairs().get(i).isUseH()
                    && this.coordinateSystem.getPairs().get(i).isUseV()) {
                use++;
            }
        }
        // At least three such pairs are required, or the method stops at a toast.
        if (use < 3) {
            ToastUtils.showShort(Rstring.seven_parameters_at_least_need_three_horizontal_vertical_matching_points());
            return;
        }

        // Position 3 selects the strict formula and anything else selects the Bursa model; only
        // position 2 or 3 reaches this method.
        final SevenParaResult result = CoorConverter.calc7Para(this.coordinateSystem,
                this.coordinateSystem.getPairs(),
                (mTransMethodSpinner.getSelectedItemPosition() == 3 ?
                        DatumEnum.STRICT : // 严密公式
                        DatumEnum.BURSA)); // 布尔莎模型

        if (null != result) {
            double residualX, residualY, residualZ, residualPlan;
            StringBuilder pairs = new StringBuilder(getString(Rstring.residual()) + "("
                    + getString(Rstring.unit()) + ":m):" + "\n");
            // Every residual entry is read for X, Y and Z. The planar residual comes from X and Y;
            // the vertical residual is Z, flagged by absolute value. For example, Z = -0.07 is
            // marked as an overrun.
            for (int i = 0; i < result.getRmsList().size(); i++) {
                residualX = result.getRmsList().get(i).getX();
                residualY = result.getRmsList().get(i).getY();
                residualZ = result.getRmsList().get(i).getZ();
                residualPlan = Math.sqrt(Math.pow(residualX, 2) + Math.pow(residualY, 2));
                pairs.append(getString(Rstring.zh_di())).append(i + 1).append(getString(Rstring.row_point())).append("：\n")
                        .append(getString(Rstring.transverse_residual())).append("=")
                        .append(Util.formatDouble2StringDotAuto(residualPlan))
                        .append((residualPlan > 0.05 ? "(" + getString(Rstring.residual_overrun()) + ")\n" : "\n"))
                        .append(getString(Rstring.vertical_residual())).append("=")
                        .append(Util.formatDouble2StringDotAuto(residualZ))
                        .append((Math.abs(residualZ) > 0.05 ? "(" + getString(Rstring.residual_overrun()) + ")\n" : "\n"));
            }

            // Translations are shown with 6 decimals, and the three rotations and the ppm scale
            // with 8.
            String sevenResult = getString(Rstring.seven_parameters_dx()) + "：" + Util.formatDouble2String(result.getDx(), 6) + "\n" +
                    getString(Rstring.seven_parameters_dy()) + "：" + Util.formatDouble2String(result.getDy(), 6) + "\n" +
                    getString(Rstring.seven_parameters_dz()) + "：" + Util.formatDouble2String(result.getDz(), 6) + "\n" +
                    getString(Rstring.seven_parameters_rx()) + "：" + Util.formatDouble2String(result.getRx(), 8) + "\n" +
                    getString(Rstring.seven_parameters_ry()) + "：" + Util.formatDouble2String(result.getRy(), 8) + "\n" +
                    getString(Rstring.seven_parameters_rz()) + "：" + Util.formatDouble2String(result.getRz(), 8) + "\n" +
                    getString(Rstring.seven_parameters_ppm()) + "：" + Util.formatDouble2String(result.getPpm(), 8);

            // Unlike the other two methods, the content has no separate height-fit block and no
            // two-pair hint.
            new MaterialDialog.Builder(this)
                    .title(Rstring.seven_parameters_result())
                    .content(sevenResult + "\n" + pairs)
                    .positiveText(Rstring.global_apply())
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // The datum is read from the spinner again when "apply" is pressed,
                            // and STRICT or BURSA is what init uses to reselect position 3 or 2.
                            coordinateSystem.useRtcm = false;
                            coordinateSystem.datum = (mTransMethodSpinner.getSelectedItemPosition() == 3 ?
                                    DatumEnum.STRICT : // 严密公式
                                    DatumEnum.BURSA);
                            // Grid and height fitting are both cleared, so a later init falls
                            // through to the datum branch, and the fit spinner lands on position 3
                            // through its default case.
                            coordinateSystem.grid = GridEnum.NULL;
                            coordinateSystem.hFitting = HFittingEnum.NULL;
                            coordinateSystem.sevenDx = result.getDx();
                            coordinateSystem.sevenDy = result.getDy();
                            coordinateSystem.sevenDz = result.getDz();
                            coordinateSystem.sevenRx = result.getRx();
                            coordinateSystem.sevenRy = result.getRy();
                            coordinateSystem.sevenRz = result.getRz();
                            coordinateSystem.sevenPpm = result.getPpm();
                            // Manual N/E/H corrections are reset, as they are in the other apply
                            // paths.
                            coordinateSystem.correctN = 0;
                            coordinateSystem.correctE = 0;
                            coordinateSystem.correctH = 0;

                            // Same completion sequence: worker-thread save, UI-thread toast, and
                            // when from == 1 an update event, RESULT_OK and finish.
                            ThreadPoolUtil.execute(() -> {
                                save(coordinateSystem);
                                runOnUiThread(() -> {
                                    ToastUtils.showShort(Rstring.apply_success());
                                    if (from == 1) {
                                        EventBus.getDefault().post(new UpdateCoordinateSystemEvent());
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            });
                        }
                    })
                    .negativeText(Rstring.close())
                    .show();
        } else {
            ToastUtils.showShort(Rstring.transform_fail());
        }
    }

    //从哪个activity导航过来的,1为参数计算
    private int from = -1;

    /**
     * Up/Home closes the screen, and the item is still passed to super, whose return value is what
     * this method returns.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Protected and non-final, so a subclass may bind more views; it must be called after
     * setContentView.
     */
    protected void bindView() {
        mToolbar = findViewById(Rid.toolbar());
        mTransMethodSpinner = findViewById(Rid.activity_point_correct_spinner_transform_method());
        mFitMethodSpinner = findViewById(Rid.activity_point_correct_spinner_fit_method());
        mRecyclerView = findViewById(Rid.recycler_view_point_correct());
        mBtnNew = findViewById(Rid.activity_point_correct_btn_new_point_pair());
        mBtnCalc = findViewById(Rid.activity_point_correct_btn_calc());
        layout_fit = findViewById(Rid.activity_point_correct_layout_fit_method());
    }

    /**
     * 观察当前坐标系
     */
    protected abstract void observeCurrentCoordinate(IOnSingleGetCallback<CoordinateSystem> callback);

    /**
     * Called on each coordinate system delivery; the returned adapter is attached to the list
     * straight away.
     */
    protected abstract AbstractMatchingPointRecyclerViewAdapter newMatchingPointRecyclerViewAdapter(Context context, CoordinateSystem coordinateSystem);

    /**
     * Receives REQUEST_NEW_MATCHING_POINT from the "new point pair" button.
     */
    protected abstract void startRtkMatchingPointsActivityForResult(int requestCode);

    /**
     * Invoked from the hint dialog's positive button, which appears whenever the screen was not
     * opened with from == 1.
     */
    protected abstract void skip2ProjViewAndModifyCurrentCoordinateSystem();

    /**
     * 保存
     */
    @WorkerThread
    protected abstract void save(CoordinateSystem coordinateSystem);
}
