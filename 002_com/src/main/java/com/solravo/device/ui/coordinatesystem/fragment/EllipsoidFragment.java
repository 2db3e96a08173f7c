/*
 * Shows the ellipsoid of the parent container's coordinate system and lets the user choose a type
 * or enter custom long-radius and flattening values. The type picker writes the choice into the
 * model through setEllipsoid and then refreshes the fields. updateView enables the two number
 * fields only for CUSTOM. FROM_RTCM shows the stored target values and name, and a preset shows
 * its own enum values. syncData2Object writes input back only for CUSTOM.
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
import com.solravo.coordlib.enums.EllipsoidEnum;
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
 * Follows the same contract as the elevation-fitting fragment: updateView fills the fields and
 * syncData2Object reports whether the input was accepted.
 */
public class EllipsoidFragment extends Fragment implements CoordinatorFragmentInterface.ICoordinatorAttributeFragment {

    private LSettingItem item_type;
    private SolraVoMaterialEditText met_long_radius;
    private MaterialEditText met_flatness;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Rlayout.fragment_coordinate_system_ellipsoid(), container, false);
        this.item_type = view.findViewById(Rid.fragment_coordinate_system_ellipsoid_type());
        this.met_long_radius = view.findViewById(Rid.fragment_coordinate_system_ellipsoid_long_radius());
        this.met_flatness = view.findViewById(Rid.fragment_coordinate_system_ellipsoid_flatness());
        // Touch is locked only for an InterceptTouchLinearLayout root with KEY_READ_ONLY set to
        // true in non-null arguments.
        if (view instanceof InterceptTouchLinearLayout && getArguments() != null) {
            ((InterceptTouchLinearLayout) view).intercept(getArguments().getBoolean(AbstractCoordinateSystemContainerFragment.KEY_READ_ONLY, false));
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initMaterialEditTextColor();
        updateView();
        item_type.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean b) {
                // The current ellipsoid's ordinal is preselected, and the picked index goes to
                // EllipsoidEnum.valueOf, so list position and enum numbering are treated as the
                // same.
                new MaterialDialog.Builder(getActivity())
                        .title(Rstring.ellipsoid())
                        .items(EllipsoidEnum.listNames())
                        .itemsCallbackSingleChoice(getParentCoordinateSystem().getEllipsoid().ordinal(), new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                                // The change goes straight into the shared model through the
                                // setter, before any validation. updateView then decides whether
                                // the fields are editable.
                                getParentCoordinateSystem().setEllipsoid(EllipsoidEnum.valueOf(i));
                                updateView();
                                return false;
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Looks up the container's current model on each call and throws IllegalStateException under
     * any other parent.
     */
    public CoordinateSystem getParentCoordinateSystem() {
        if (getParentFragment() instanceof AbstractCoordinateSystemContainerFragment) {
            return ((AbstractCoordinateSystemContainerFragment) getParentFragment()).currentCoordinateSystem();
        }
        throw new IllegalStateException("Parent fragment not CoordinateSystemFragment");
    }

    @Override
    public void updateView() {
        // Only CUSTOM enables editing. Both CUSTOM and FROM_RTCM display the stored
        // targetEllipsoidA (7 decimals) and targetEllipsoidRf (10 digits).
        if (getParentCoordinateSystem().getEllipsoid() == EllipsoidEnum.CUSTOM) {
            item_type.setRightText(getParentCoordinateSystem().getEllipsoid().getName());
            met_long_radius.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().targetEllipsoidA, 7));
            met_flatness.setText(Util.formatDouble2String(getParentCoordinateSystem().targetEllipsoidRf, 10));
            met_long_radius.setEnabled(true);
            met_flatness.setEnabled(true);
        } else if (getParentCoordinateSystem().getEllipsoid() == EllipsoidEnum.FROM_RTCM) {
            // The label is the localized text followed by the stored name in brackets. For a name
            // "X" it reads "<label>(X)", and a null name appears as "(null)" through Java string
            // concatenation.
            item_type.setRightText(getString(Rstring.ellipsoid_from_rtcm()) + "(" + getParentCoordinateSystem().targetEllipsoidName + ")");
            met_long_radius.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().targetEllipsoidA, 7));
            met_flatness.setText(Util.formatDouble2String(getParentCoordinateSystem().targetEllipsoidRf, 10));
            met_long_radius.setEnabled(false);
            met_flatness.setEnabled(false);
        } else {
            // Preset types show the enum's own A and Rf rather than the stored target fields, and
            // keep both fields disabled.
            item_type.setRightText(getParentCoordinateSystem().getEllipsoid().getName());
            met_long_radius.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().getEllipsoid().getA(), 7));
            met_flatness.setText(Util.formatDouble2String(getParentCoordinateSystem().getEllipsoid().getRf(), 10));
            met_long_radius.setEnabled(false);
            met_flatness.setEnabled(false);
        }
    }

    @Override
    public boolean syncData2Object() {
        try {
            // Any non-custom type succeeds without reading the fields, so disabled text is never
            // parsed or stored.
            if (getParentCoordinateSystem().getEllipsoid() != EllipsoidEnum.CUSTOM) {
                return true;
            } else {
                // Unlike the elevation fragment, an empty-field failure uses a flag in an if/else
                // chain. Only the first empty field gets an error, and the model is written only
                // when both fields have text. If the flatness parse fails, the already-parsed
                // radius is still stored.
                boolean result = true;
                if (StringUtils.isEmpty(met_long_radius.getText().toString())) {
                    met_long_radius.setError(getString(Rstring.cannot_be_empty()));
                    result = false;
                } else if (StringUtils.isEmpty(met_flatness.getText().toString())) {
                    met_flatness.setError(getString(Rstring.cannot_be_empty()));
                    result = false;
                } else {
                    getParentCoordinateSystem().targetEllipsoidA = Double.parseDouble(met_long_radius.getText().toString());
                    getParentCoordinateSystem().targetEllipsoidRf = Double.parseDouble(met_flatness.getText().toString());
                }
                return result;
            }
        } catch (NumberFormatException e) {
            ToastUtils.showShort(Rstring.number_format_exception());
            return false;
        }
    }

    /**
     * Dark-theme styling only. The light theme keeps the colours defined in the layout.
     */
    private void initMaterialEditTextColor() {
        if (Device.getInstance().isThemeDark) {
            met_long_radius.setMetTextColor(Color.WHITE);
            met_flatness.setMetTextColor(Color.WHITE);
            met_long_radius.setPrimaryColor(Color.LTGRAY);
            met_flatness.setPrimaryColor(Color.LTGRAY);
            met_long_radius.setFocusFraction(1);
            met_flatness.setFocusFraction(1);
            met_long_radius.setMetHintTextColor(Color.LTGRAY);
            met_flatness.setMetHintTextColor(Color.LTGRAY);
            met_long_radius.setUnderlineColor(Color.LTGRAY);
            met_flatness.setUnderlineColor(Color.LTGRAY);
        }
    }

    /**
     * The args bundle may carry KEY_READ_ONLY, which onCreateView reads. Null args leave the form
     * editable.
     */
    public static Fragment newInstance(Bundle args) {
        EllipsoidFragment fragment = new EllipsoidFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
