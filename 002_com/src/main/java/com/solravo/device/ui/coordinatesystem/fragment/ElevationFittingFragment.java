/*
 * Shows and edits the height-fitting settings of the coordinate system owned by the parent
 * container fragment, and writes user input back into that same object. onCreateView binds every
 * field and can lock touch for read-only use. onActivityCreated then applies dark-theme colours,
 * fills the fields and hooks up the type picker. updateView shows one of three field groups
 * depending on hFitting: the TGO origin/slope/constant group, nothing for NULL, or the
 * a0..a5/x0/y0 group for any other type. syncData2Object copies the visible group back into the
 * model. The fragment keeps no copy of the model; every read and write goes through
 * getParentCoordinateSystem.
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
import com.solravo.coordlib.enums.HFittingEnum;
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

/**
 * Implements the attribute-fragment contract; its updateView fills the fields from the model and
 * its syncData2Object returns false when input is missing or not a number.
 */
public class ElevationFittingFragment extends Fragment implements CoordinatorFragmentInterface.ICoordinatorAttributeFragment {

    private LSettingItem item_type;
    /**
     * The a0..a5, x0 and y0 fields are shown for every type except TGO and NULL. They map to
     * hFitA0..hFitA5, hFitN and hFitE.
     */
    private SolraVoMaterialEditText met_a0, met_a1, met_a2, met_a3, met_a4, met_a5, met_x0, met_y0;
    /**
     * TGO-only fields. The two slopes are plain MaterialEditText, unlike the rest, but get the
     * same dark-theme calls in initMaterialEditTextColor.
     */
    private SolraVoMaterialEditText met_north_origin, met_east_origin, met_hd_constant;
    private MaterialEditText met_north_slope, met_east_slope;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(Rlayout.fragment_coordsys_elevation_fitting(), container, false);
        this.item_type = view.findViewById(Rid.fragment_coordinate_system_elevation_fitting_type());
        this.met_a0 = view.findViewById(Rid.fragment_coordinate_system_elevation_fitting_met_a0());
        this.met_a1 = view.findViewById(Rid.fragment_coordinate_system_elevation_fitting_met_a1());
        this.met_a2 = view.findViewById(Rid.fragment_coordinate_system_elevation_fitting_met_a2());
        this.met_a3 = view.findViewById(Rid.fragment_coordinate_system_elevation_fitting_met_a3());
        this.met_a4 = view.findViewById(Rid.fragment_coordinate_system_elevation_fitting_met_a4());
        this.met_a5 = view.findViewById(Rid.fragment_coordinate_system_elevation_fitting_met_a5());
        this.met_x0 = view.findViewById(Rid.fragment_coordinate_system_elevation_fitting_met_x0());
        this.met_y0 = view.findViewById(Rid.fragment_coordinate_system_elevation_fitting_met_y0());
        this.met_north_origin = view.findViewById(Rid.fragment_coordinate_system_elevation_fitting_met_north_origin());
        this.met_east_origin = view.findViewById(Rid.fragment_coordinate_system_elevation_fitting_met_east_origin());
        this.met_north_slope = view.findViewById(Rid.fragment_coordinate_system_elevation_fitting_met_north_slope());
        this.met_east_slope = view.findViewById(Rid.fragment_coordinate_system_elevation_fitting_met_east_slope());
        this.met_hd_constant = view.findViewById(Rid.fragment_coordinate_system_elevation_fitting_met_hd_constant());
        // Touch is locked only when the root is an InterceptTouchLinearLayout and the arguments
        // set KEY_READ_ONLY to true. With no arguments, or with the key missing, the form stays
        // editable.
        if (view instanceof InterceptTouchLinearLayout && getArguments() != null) {
            ((InterceptTouchLinearLayout) view).intercept(getArguments().getBoolean(AbstractCoordinateSystemContainerFragment.KEY_READ_ONLY, false));
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound every field, so none of them is null here. updateView
        // throws IllegalStateException if the fragment is not hosted by an
        // AbstractCoordinateSystemContainerFragment.
        initMaterialEditTextColor();
        updateView();
        item_type.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean b) {
                // The dialog preselects the ordinal of the current hFitting. The picked row index
                // i goes to HFittingEnum.valueOf, so a row's position in listNames and the enum
                // numbering are used as the same number.
                new MaterialDialog.Builder(getActivity())
                        .items(HFittingEnum.listNames())
                        .itemsCallbackSingleChoice(getParentCoordinateSystem().hFitting.ordinal(), new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                                // The new type is written straight into the shared model before
                                // any field is validated. It therefore stays set even if a later
                                // syncData2Object fails. updateView then swaps which field group
                                // is visible.
                                getParentCoordinateSystem().hFitting = HFittingEnum.valueOf(i);
                                updateView();
                                return false;
                            }
                        }).show();
            }
        });
    }

    /**
     * Fetches the parent's current coordinate system on each call rather than caching it, so edits
     * always land in whatever object the container currently holds. It throws if the parent is any
     * other kind of fragment or if there is no parent.
     */
    public CoordinateSystem getParentCoordinateSystem() {
        if (getParentFragment() instanceof AbstractCoordinateSystemContainerFragment) {
            return ((AbstractCoordinateSystemContainerFragment) getParentFragment()).currentCoordinateSystem();
        }
        throw new IllegalStateException("Parent fragment not CoordinateSystemFragment");
    }

    @Override
    public void updateView() {
        // The type row always shows the enum's name, whichever branch follows.
        this.item_type.setRightText(getParentCoordinateSystem().hFitting.getName());
        switch (getParentCoordinateSystem().hFitting) {
            // For TGO the origins and the constant are formatted by the distance formatter with 4
            // decimals. The slopes use Util with 15 digits, because they are small ratios that
            // would collapse to zero at 4 decimals.
            case TGO:
                met_a0.setVisibility(View.GONE);
                met_a1.setVisibility(View.GONE);
                met_a2.setVisibility(View.GONE);
                met_a3.setVisibility(View.GONE);
                met_a4.setVisibility(View.GONE);
                met_a5.setVisibility(View.GONE);
                met_x0.setVisibility(View.GONE);
                met_y0.setVisibility(View.GONE);
                met_north_origin.setVisibility(View.VISIBLE);
                met_east_origin.setVisibility(View.VISIBLE);
                met_north_slope.setVisibility(View.VISIBLE);
                met_east_slope.setVisibility(View.VISIBLE);
                met_hd_constant.setVisibility(View.VISIBLE);

                met_north_origin.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().hFitNorthOrigin, 4));
                met_east_origin.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().hFitEastOrigin, 4));
                met_north_slope.setText(Util.formatDouble2String(getParentCoordinateSystem().hFitNorthSlope, 15));
                met_east_slope.setText(Util.formatDouble2String(getParentCoordinateSystem().hFitEastSlope, 15));
                met_hd_constant.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().hFitHdConstant, 4));
                break;
            // For NULL every field is hidden and no text is set, so the hidden fields keep
            // whatever text they last held.
            case NULL:
                met_a0.setVisibility(View.GONE);
                met_a1.setVisibility(View.GONE);
                met_a2.setVisibility(View.GONE);
                met_a3.setVisibility(View.GONE);
                met_a4.setVisibility(View.GONE);
                met_a5.setVisibility(View.GONE);
                met_x0.setVisibility(View.GONE);
                met_y0.setVisibility(View.GONE);
                met_north_origin.setVisibility(View.GONE);
                met_east_origin.setVisibility(View.GONE);
                met_north_slope.setVisibility(View.GONE);
                met_east_slope.setVisibility(View.GONE);
                met_hd_constant.setVisibility(View.GONE);
                break;
            // Covers every type other than TGO and NULL. Precision rises with the coefficient's
            // order: a0 gets 6 decimals, a1 and a2 get 10, and a3 to a5 get 15. x0 and y0 show
            // hFitN and hFitE with 4 decimals.
            default:
                met_a0.setVisibility(View.VISIBLE);
                met_a1.setVisibility(View.VISIBLE);
                met_a2.setVisibility(View.VISIBLE);
                met_a3.setVisibility(View.VISIBLE);
                met_a4.setVisibility(View.VISIBLE);
                met_a5.setVisibility(View.VISIBLE);
                met_x0.setVisibility(View.VISIBLE);
                met_y0.setVisibility(View.VISIBLE);
                met_north_origin.setVisibility(View.GONE);
                met_east_origin.setVisibility(View.GONE);
                met_north_slope.setVisibility(View.GONE);
                met_east_slope.setVisibility(View.GONE);
                met_hd_constant.setVisibility(View.GONE);

                met_a0.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().hFitA0, 6));
                met_a1.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().hFitA1, 10));
                met_a2.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().hFitA2, 10));
                met_a3.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().hFitA3, 15));
                met_a4.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().hFitA4, 15));
                met_a5.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().hFitA5, 15));
                met_x0.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().hFitN, 4));
                met_y0.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().hFitE, 4));
                break;
        }
    }

    @Override
    public boolean syncData2Object() {
        try {
            if (getParentCoordinateSystem().hFitting == HFittingEnum.TGO) {
                if (StringUtils.isEmpty(met_north_origin.getText().toString())) {
                    met_north_origin.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                }
                if (StringUtils.isEmpty(met_east_origin.getText().toString())) {
                    met_east_origin.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                }
                if (StringUtils.isEmpty(met_north_slope.getText().toString())) {
                    met_north_slope.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                }
                if (StringUtils.isEmpty(met_east_slope.getText().toString())) {
                    met_east_slope.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                }
                if (StringUtils.isEmpty(met_hd_constant.getText().toString())) {
                    met_hd_constant.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                }

                // Double.parseDouble accepts forms such as "12.5" or "1e-6". Text such as "12,5"
                // throws NumberFormatException, which is handled by the catch below. If the third
                // parse fails, the first two values have already been stored in the model.
                getParentCoordinateSystem().hFitNorthOrigin = Double.parseDouble(met_north_origin.getText().toString());
                getParentCoordinateSystem().hFitEastOrigin = Double.parseDouble(met_east_origin.getText().toString());
                getParentCoordinateSystem().hFitNorthSlope = Double.parseDouble(met_north_slope.getText().toString());
                getParentCoordinateSystem().hFitEastSlope = Double.parseDouble(met_east_slope.getText().toString());
                getParentCoordinateSystem().hFitHdConstant = Double.parseDouble(met_hd_constant.getText().toString());
                return true;
            } else if (getParentCoordinateSystem().hFitting == HFittingEnum.NULL) {
                getParentCoordinateSystem().hFitA0 = 0D;
                getParentCoordinateSystem().hFitA1 = 0D;
                getParentCoordinateSystem().hFitA2 = 0D;
                getParentCoordinateSystem().hFitA3 = 0D;
                getParentCoordinateSystem().hFitA4 = 0D;
                getParentCoordinateSystem().hFitA5 = 0D;
                getParentCoordinateSystem().hFitN = 0D;
                getParentCoordinateSystem().hFitE = 0D;
                return true;
            } else {
                // Same empty-then-parse order as the TGO branch, over eight fields from a0 to y0.
                if (StringUtils.isEmpty(met_a0.getText().toString())) {
                    met_a0.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                }
                if (StringUtils.isEmpty(met_a1.getText().toString())) {
                    met_a1.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                }
                if (StringUtils.isEmpty(met_a2.getText().toString())) {
                    met_a2.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                }
                if (StringUtils.isEmpty(met_a3.getText().toString())) {
                    met_a3.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                }
                if (StringUtils.isEmpty(met_a4.getText().toString())) {
                    met_a4.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                }
                if (StringUtils.isEmpty(met_a5.getText().toString())) {
                    met_a5.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                }
                if (StringUtils.isEmpty(met_x0.getText().toString())) {
                    met_x0.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                }
                if (StringUtils.isEmpty(met_y0.getText().toString())) {
                    met_y0.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                }
                getParentCoordinateSystem().hFitA0 = Double.parseDouble(met_a0.getText().toString());
                getParentCoordinateSystem().hFitA1 = Double.parseDouble(met_a1.getText().toString());
                getParentCoordinateSystem().hFitA2 = Double.parseDouble(met_a2.getText().toString());
                getParentCoordinateSystem().hFitA3 = Double.parseDouble(met_a3.getText().toString());
                getParentCoordinateSystem().hFitA4 = Double.parseDouble(met_a4.getText().toString());
                getParentCoordinateSystem().hFitA5 = Double.parseDouble(met_a5.getText().toString());
                // x0 is stored as hFitN and y0 as hFitE, matching how updateView fills them.
                getParentCoordinateSystem().hFitN = Double.parseDouble(met_x0.getText().toString());
                getParentCoordinateSystem().hFitE = Double.parseDouble(met_y0.getText().toString());
                return true;
            }
        } catch (NumberFormatException e) {
            // A number that will not parse shows a short toast instead of a field error. The
            // method reports failure the same way as an empty field does.
            ToastUtils.showShort(Rstring.number_format_exception());
            return false;
        }
    }

    /**
     * Applied only when the device is in dark theme. Otherwise the fields keep their
     * layout-defined colours. All thirteen fields are styled whatever the current type, so
     * switching type later needs no restyling.
     */
    private void initMaterialEditTextColor() {
        if (Device.getInstance().isThemeDark) {
            met_a0.setMetTextColor(Color.WHITE);
            met_a1.setMetTextColor(Color.WHITE);
            met_a2.setMetTextColor(Color.WHITE);
            met_a3.setMetTextColor(Color.WHITE);
            met_a4.setMetTextColor(Color.WHITE);
            met_a5.setMetTextColor(Color.WHITE);
            met_x0.setMetTextColor(Color.WHITE);
            met_y0.setMetTextColor(Color.WHITE);
            met_north_origin.setMetTextColor(Color.WHITE);
            met_east_origin.setMetTextColor(Color.WHITE);
            met_north_slope.setMetTextColor(Color.WHITE);
            met_east_slope.setMetTextColor(Color.WHITE);
            met_hd_constant.setMetTextColor(Color.WHITE);

            met_a0.setPrimaryColor(Color.LTGRAY);
            met_a1.setPrimaryColor(Color.LTGRAY);
            met_a2.setPrimaryColor(Color.LTGRAY);
            met_a3.setPrimaryColor(Color.LTGRAY);
            met_a4.setPrimaryColor(Color.LTGRAY);
            met_a5.setPrimaryColor(Color.LTGRAY);
            met_x0.setPrimaryColor(Color.LTGRAY);
            met_y0.setPrimaryColor(Color.LTGRAY);
            met_north_origin.setPrimaryColor(Color.LTGRAY);
            met_east_origin.setPrimaryColor(Color.LTGRAY);
            met_north_slope.setPrimaryColor(Color.LTGRAY);
            met_east_slope.setPrimaryColor(Color.LTGRAY);
            met_hd_constant.setPrimaryColor(Color.LTGRAY);

            met_a0.setFocusFraction(1);
            met_a1.setFocusFraction(1);
            met_a2.setFocusFraction(1);
            met_a3.setFocusFraction(1);
            met_a4.setFocusFraction(1);
            met_a5.setFocusFraction(1);
            met_x0.setFocusFraction(1);
            met_y0.setFocusFraction(1);
            met_north_origin.setFocusFraction(1);
            met_east_origin.setFocusFraction(1);
            met_north_slope.setFocusFraction(1);
            met_east_slope.setFocusFraction(1);
            met_hd_constant.setFocusFraction(1);

            met_a0.setMetHintTextColor(Color.LTGRAY);
            met_a1.setMetHintTextColor(Color.LTGRAY);
            met_a2.setMetHintTextColor(Color.LTGRAY);
            met_a3.setMetHintTextColor(Color.LTGRAY);
            met_a4.setMetHintTextColor(Color.LTGRAY);
            met_a5.setMetHintTextColor(Color.LTGRAY);
            met_x0.setMetHintTextColor(Color.LTGRAY);
            met_y0.setMetHintTextColor(Color.LTGRAY);
            met_north_origin.setMetHintTextColor(Color.LTGRAY);
            met_east_origin.setMetHintTextColor(Color.LTGRAY);
            met_north_slope.setMetHintTextColor(Color.LTGRAY);
            met_east_slope.setMetHintTextColor(Color.LTGRAY);
            met_hd_constant.setMetHintTextColor(Color.LTGRAY);

            met_a0.setUnderlineColor(Color.LTGRAY);
            met_a1.setUnderlineColor(Color.LTGRAY);
            met_a2.setUnderlineColor(Color.LTGRAY);
            met_a3.setUnderlineColor(Color.LTGRAY);
            met_a4.setUnderlineColor(Color.LTGRAY);
            met_a5.setUnderlineColor(Color.LTGRAY);
            met_x0.setUnderlineColor(Color.LTGRAY);
            met_y0.setUnderlineColor(Color.LTGRAY);
            met_north_origin.setUnderlineColor(Color.LTGRAY);
            met_east_origin.setUnderlineColor(Color.LTGRAY);
            met_north_slope.setUnderlineColor(Color.LTGRAY);
            met_east_slope.setUnderlineColor(Color.LTGRAY);
            met_hd_constant.setUnderlineColor(Color.LTGRAY);
        }
    }

    /**
     * The args bundle may carry KEY_READ_ONLY, which onCreateView reads. Passing null leaves
     * getArguments null, so the form is editable.
     */
    public static Fragment newInstance(Bundle args) {
        ElevationFittingFragment fragment = new ElevationFittingFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
