/*
 * Shows and edits the datum transformation parameters of the coordinate system held by a parent
 * container fragment. onCreateView binds the type row and seven input fields, and can lock input
 * when the arguments ask for read-only mode. onActivityCreated applies dark-theme colours, fills
 * the fields and wires a single-choice dialog that switches the datum type. updateView and
 * syncData2Object both read the parent's current CoordinateSystem on every access and keep no copy
 * of their own, so the fragment only works when nested in an
 * AbstractCoordinateSystemContainerFragment.
 */
package com.solravo.device.ui.coordinatesystem.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solravo.autounit.TextFactory;
import com.solravo.coordlib.enums.DatumEnum;
import com.solravo.coordlib.model.CoordinateSystem;
import com.solravo.device.Device;
import com.solravo.device.ui.coordinatesystem.InterceptTouchLinearLayout;
import com.solravo.device.ui.widget.SolraVoMaterialEditText;
import com.solravo.utils.Util;
import com.leon.lib.settingview.LSettingItem;
import com.rengwuxian.materialedittext.MaterialEditText;

import device.ui.Rid;
import device.ui.Rlayout;
import device.ui.Rstring;

public class DatumTransformFragment extends Fragment implements CoordinatorFragmentInterface.ICoordinatorAttributeFragment {

    /**
     * Row whose right-hand text shows the current datum name; clicking it opens the datum picker
     * dialog.
     */
    private LSettingItem item_type;
    /**
     * Translation inputs, shown for every datum except NULL.
     */
    private SolraVoMaterialEditText met_dx, met_dy, met_dz;
    /**
     * Rotation and scale inputs, shown only for datums other than NULL and THREE.
     */
    private MaterialEditText met_rx, met_ry, met_rz, met_ppm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Rlayout.fragment_coordsys_datum_transform(), container, false);
        item_type = view.findViewById(Rid.fragment_coordinate_system_datum_type());
        met_dx = view.findViewById(Rid.fragment_coordinate_system_datum_transform_met_dx());
        met_dy = view.findViewById(Rid.fragment_coordinate_system_datum_transform_met_dy());
        met_dz = view.findViewById(Rid.fragment_coordinate_system_datum_transform_met_dz());
        met_rx = view.findViewById(Rid.fragment_coordinate_system_datum_transform_met_rx());
        met_ry = view.findViewById(Rid.fragment_coordinate_system_datum_transform_met_ry());
        met_rz = view.findViewById(Rid.fragment_coordinate_system_datum_transform_met_rz());
        met_ppm = view.findViewById(Rid.fragment_coordinate_system_datum_transform_met_ppm());
        // Input is locked only when the root layout is an InterceptTouchLinearLayout and arguments
        // exist; a missing KEY_READ_ONLY defaults to false, which leaves the fields editable.
        if (view instanceof InterceptTouchLinearLayout) {
            if (getArguments() != null)
                ((InterceptTouchLinearLayout) view).intercept(getArguments().getBoolean(AbstractCoordinateSystemContainerFragment.KEY_READ_ONLY, false));
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Colours are applied before the fields are filled, and the click listener is attached
        // only once the view shows the stored values.
        initMaterialEditTextColor();
        updateView();
        item_type.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // The preselected entry is the current datum's ordinal, so the order of
                // DatumEnum.listNames() must match the enum's ordinal order for the right item to
                // be ticked.
                new MaterialDialog.Builder(getActivity())
                        .items(DatumEnum.listNames())
                        .itemsCallbackSingleChoice(getParentCoordinateSystem().datum.ordinal(), new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // Only the datum type changes here; the typed field values are not
                                // saved, and updateView redraws the fields from the stored
                                // parameters. For example, switching from THREE to a
                                // seven-parameter datum shows whatever rotations were last stored.
                                getParentCoordinateSystem().datum = DatumEnum.valueOf(which);
                                updateView();
                                return false;
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * The arguments carry KEY_READ_ONLY, which onCreateView reads to decide whether input is
     * locked.
     */
    public static Fragment newInstance(Bundle args) {
        DatumTransformFragment fragment = new DatumTransformFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every call looks up the parent again rather than caching it. Calling this while the fragment
     * has no container parent throws IllegalStateException.
     */
    public CoordinateSystem getParentCoordinateSystem() {
        if (getParentFragment() instanceof AbstractCoordinateSystemContainerFragment) {
            return ((AbstractCoordinateSystemContainerFragment) getParentFragment()).currentCoordinateSystem();
        } else {
            throw new IllegalStateException("Parent fragment not CoordinateSystemFragment");
        }
    }

    @Override
    public void updateView() {
        item_type.setRightText(getParentCoordinateSystem().datum.getName());
        switch (getParentCoordinateSystem().datum) {
            // The fields are hidden but not cleared, so their text stays in place if the user
            // switches back to another datum.
            case NULL:
                met_dx.setVisibility(View.GONE);
                met_dy.setVisibility(View.GONE);
                met_dz.setVisibility(View.GONE);
                met_rx.setVisibility(View.GONE);
                met_ry.setVisibility(View.GONE);
                met_rz.setVisibility(View.GONE);
                met_ppm.setVisibility(View.GONE);
                break;
            case THREE:
                met_dx.setVisibility(View.VISIBLE);
                met_dy.setVisibility(View.VISIBLE);
                met_dz.setVisibility(View.VISIBLE);
                met_rx.setVisibility(View.GONE);
                met_ry.setVisibility(View.GONE);
                met_rz.setVisibility(View.GONE);
                met_ppm.setVisibility(View.GONE);
                // Translations go through the distance formatter with 4 decimals, while the
                // rotations and ppm below use the plain formatter with 8.
                met_dx.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().sevenDx, 4));
                met_dy.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().sevenDy, 4));
                met_dz.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().sevenDz, 4));
                break;
            // Any datum other than NULL and THREE is treated as a full seven-parameter transform.
            default:
                met_dx.setVisibility(View.VISIBLE);
                met_dy.setVisibility(View.VISIBLE);
                met_dz.setVisibility(View.VISIBLE);
                met_rx.setVisibility(View.VISIBLE);
                met_ry.setVisibility(View.VISIBLE);
                met_rz.setVisibility(View.VISIBLE);
                met_ppm.setVisibility(View.VISIBLE);
                met_dx.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().sevenDx, 4));
                met_dy.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().sevenDy, 4));
                met_dz.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().sevenDz, 4));
                met_rx.setText(Util.formatDouble2String(getParentCoordinateSystem().sevenRx, 8));
                met_ry.setText(Util.formatDouble2String(getParentCoordinateSystem().sevenRy, 8));
                met_rz.setText(Util.formatDouble2String(getParentCoordinateSystem().sevenRz, 8));
                met_ppm.setText(Util.formatDouble2String(getParentCoordinateSystem().sevenPpm, 8));
                break;
        }
    }

    /**
     * Returns true when the visible fields were accepted into the coordinate system, and false
     * after marking the first empty field or failing to parse a number. A NULL datum returns true
     * and leaves the stored parameters untouched.
     */
    @Override
    public boolean syncData2Object() {
        try {
            if (!(getParentCoordinateSystem().datum == DatumEnum.NULL)) {
                // Checks run in the order dx, dy, dz, then rx, ry, rz, ppm, and stop at the first
                // empty field so that only one error shows at a time.
                if (StringUtils.isEmpty(met_dx.getText().toString())) {
                    met_dx.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                }
                if (StringUtils.isEmpty(met_dy.getText().toString())) {
                    met_dy.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                }
                if (StringUtils.isEmpty(met_dz.getText().toString())) {
                    met_dz.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                }

                // Hidden rotation and scale fields are skipped for THREE, because their stale text
                // must not block saving.
                if (!(getParentCoordinateSystem().datum == DatumEnum.THREE)) {
                    if (StringUtils.isEmpty(met_rx.getText().toString())) {
                        met_rx.setError(getString(Rstring.cannot_be_empty()));
                        return false;
                    }
                    if (StringUtils.isEmpty(met_ry.getText().toString())) {
                        met_ry.setError(getString(Rstring.cannot_be_empty()));
                        return false;
                    }
                    if (StringUtils.isEmpty(met_rz.getText().toString())) {
                        met_rz.setError(getString(Rstring.cannot_be_empty()));
                        return false;
                    }
                    if (StringUtils.isEmpty(met_ppm.getText().toString())) {
                        met_ppm.setError(getString(Rstring.cannot_be_empty()));
                        return false;
                    }
                }

                // Each value is written straight after it is parsed. If dy fails to parse, sevenDx
                // has already been overwritten and the method still returns false, so a failed
                // save can leave the object partly updated.
                getParentCoordinateSystem().sevenDx = Double.parseDouble(met_dx.getText().toString());
                getParentCoordinateSystem().sevenDy = Double.parseDouble(met_dy.getText().toString());
                getParentCoordinateSystem().sevenDz = Double.parseDouble(met_dz.getText().toString());
                // A three-parameter datum forces rotations and scale to zero, so values left from
                // an earlier seven-parameter setup cannot leak into the transform.
                if (getParentCoordinateSystem().datum == DatumEnum.THREE) {
                    getParentCoordinateSystem().sevenRx = 0;
                    getParentCoordinateSystem().sevenRy = 0;
                    getParentCoordinateSystem().sevenRz = 0;
                    getParentCoordinateSystem().sevenPpm = 0;
                } else {
                    // The values are stored exactly as typed, with no unit conversion in this
                    // method.
                    double arcSecRx = Double.parseDouble(met_rx.getText().toString());
                    double arcSecRy = Double.parseDouble(met_ry.getText().toString());
                    double arcSecRz = Double.parseDouble(met_rz.getText().toString());
                    getParentCoordinateSystem().sevenRx = arcSecRx;
                    getParentCoordinateSystem().sevenRy = arcSecRy;
                    getParentCoordinateSystem().sevenRz = arcSecRz;

                    double ppm = Double.parseDouble(met_ppm.getText().toString());
                    getParentCoordinateSystem().sevenPpm = ppm;
                }
                return true;
            } else {
                return true;
            }
        } catch (NumberFormatException ex) {
            // Catches parse failures from any of the seven fields and reports them with a single
            // generic toast, without marking which field is at fault.
            ToastUtils.showShort(Rstring.number_format_exception());
            return false;
        }
    }

    /**
     * 初始化控件颜色
     */
    private void initMaterialEditTextColor() {
        // Only the dark theme is handled here; with a light theme the fields keep the colours from
        // the layout. Setting the focus fraction to 1 keeps each field in its focused look, so the
        // light-grey accent shows on the dark background.
        if (Device.getInstance().isThemeDark) {
            met_dx.setMetTextColor(Color.WHITE);
            met_dy.setMetTextColor(Color.WHITE);
            met_dz.setMetTextColor(Color.WHITE);
            met_rx.setMetTextColor(Color.WHITE);
            met_ry.setMetTextColor(Color.WHITE);
            met_rz.setMetTextColor(Color.WHITE);
            met_ppm.setMetTextColor(Color.WHITE);
            met_dx.setPrimaryColor(Color.LTGRAY);
            met_dy.setPrimaryColor(Color.LTGRAY);
            met_dz.setPrimaryColor(Color.LTGRAY);
            met_rx.setPrimaryColor(Color.LTGRAY);
            met_ry.setPrimaryColor(Color.LTGRAY);
            met_rz.setPrimaryColor(Color.LTGRAY);
            met_ppm.setPrimaryColor(Color.LTGRAY);
            met_dx.setFocusFraction(1);
            met_dy.setFocusFraction(1);
            met_dz.setFocusFraction(1);
            met_rx.setFocusFraction(1);
            met_ry.setFocusFraction(1);
            met_rz.setFocusFraction(1);
            met_ppm.setFocusFraction(1);
            met_dx.setMetHintTextColor(Color.LTGRAY);
            met_dy.setMetHintTextColor(Color.LTGRAY);
            met_dz.setMetHintTextColor(Color.LTGRAY);
            met_rx.setMetHintTextColor(Color.LTGRAY);
            met_ry.setMetHintTextColor(Color.LTGRAY);
            met_rz.setMetHintTextColor(Color.LTGRAY);
            met_ppm.setMetHintTextColor(Color.LTGRAY);
            met_dx.setUnderlineColor(Color.LTGRAY);
            met_dy.setUnderlineColor(Color.LTGRAY);
            met_dz.setUnderlineColor(Color.LTGRAY);
            met_rx.setUnderlineColor(Color.LTGRAY);
            met_ry.setUnderlineColor(Color.LTGRAY);
            met_rz.setUnderlineColor(Color.LTGRAY);
            met_ppm.setUnderlineColor(Color.LTGRAY);
        }
    }
}
