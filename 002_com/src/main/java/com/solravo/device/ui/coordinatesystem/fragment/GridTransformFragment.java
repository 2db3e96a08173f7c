/*
 * Shows and edits the grid transform parameters of the coordinate system held by the parent
 * container fragment. No parameter values are kept here: every read and write goes through
 * getParentCoordinateSystem, so the fragment always works on whatever object the parent currently
 * returns. updateView copies values from that object into the inputs and shows only the inputs the
 * selected grid type uses. syncData2Object checks the inputs and writes them back, returning false
 * to tell the caller the data was not saved. onCreateView must run before onActivityCreated,
 * because the latter styles, fills and wires the views that onCreateView looks up.
 */
package com.solravo.device.ui.coordinatesystem.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solravo.autounit.TextFactory;
import com.solravo.coordlib.enums.GridEnum;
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
 * 格网转换参数属性界面Fragment
 */
public class GridTransformFragment extends Fragment implements CoordinatorFragmentInterface.ICoordinatorAttributeFragment {
    /**
     * The six inputs serve both grid types: base X/Y appear only for TGO, while offsets, rotation
     * and scale are shared and map to the tgo* or four* fields of the coordinate system depending
     * on the current type.
     */
    private MaterialEditText met_rotate, met_k;
    /**
     * Row showing the current grid type name; tapping it opens the type picker.
     */
    private LSettingItem item_type;
    private SolraVoMaterialEditText met_base_x, met_base_y, met_dx, met_dy;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * arguments go in through newInstance instead.
     */
    public GridTransformFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every view field is assigned here, so any method that touches them must run after
        // onCreateView has returned.
        View view = inflater.inflate(Rlayout.fragment_coordsys_plane_transform(), container, false);
        item_type = view.findViewById(Rid.fragment_coordinate_system_grid_type());
        met_base_x = view.findViewById(Rid.fragment_coordinate_system_plane_transform_met_base_x());
        met_base_y = view.findViewById(Rid.fragment_coordinate_system_plane_transform_met_base_y());
        met_dx = view.findViewById(Rid.fragment_coordinate_system_plane_transform_met_dx());
        met_dy = view.findViewById(Rid.fragment_coordinate_system_plane_transform_met_dy());
        met_rotate = view.findViewById(Rid.fragment_coordinate_system_plane_transform_met_rotate());
        met_k = view.findViewById(Rid.fragment_coordinate_system_plane_transform_met_k());

        // The read-only flag takes effect only when the root view is an InterceptTouchLinearLayout
        // and arguments were supplied; otherwise, or when KEY_READ_ONLY is absent, the inputs stay
        // editable.
        if (view instanceof InterceptTouchLinearLayout && getArguments() != null) {
            boolean readonly = getArguments().getBoolean(AbstractCoordinateSystemContainerFragment.KEY_READ_ONLY, false);

            InterceptTouchLinearLayout layout = (InterceptTouchLinearLayout) view;
            layout.intercept(readonly);
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Colors are applied first; updateView then sets visibility and text for the current grid
        // type.
        initMaterialEditTextColor();
        updateView();

        item_type.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean checkedState) {
                // The picker preselects the current type by its ordinal and turns the chosen index
                // back into a type with GridEnum.valueOf(which), so both steps rely on listNames
                // returning names in enum order.
                new MaterialDialog.Builder(getActivity())
                        .items(GridEnum.listNames())
                        .itemsCallbackSingleChoice(getParentCoordinateSystem().grid.ordinal(), new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // The new type is written straight into the shared coordinate
                                // system; updateView then refills the inputs from the stored
                                // values of that type, replacing any text typed since the last
                                // syncData2Object.
                                getParentCoordinateSystem().grid = GridEnum.valueOf(which);
                                updateView();
                                return false;
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Looked up anew on each call rather than cached. Throws IllegalStateException when the parent
     * is not an AbstractCoordinateSystemContainerFragment, including when there is no parent
     * fragment at all, since instanceof is false for null.
     */
    public CoordinateSystem getParentCoordinateSystem() {
        if (getParentFragment() instanceof AbstractCoordinateSystemContainerFragment) {
            AbstractCoordinateSystemContainerFragment parentFragment = (AbstractCoordinateSystemContainerFragment) getParentFragment();
            return parentFragment.currentCoordinateSystem();
        } else {
            throw new IllegalStateException("Parent fragment not CoordinateSystemFragment");
        }
    }

    @Override
    public void updateView() {
        // A grid type with no case below leaves the visibility and text of all six inputs as they
        // were; only the type label is updated.
        item_type.setRightText(getParentCoordinateSystem().grid.getName());
        switch (getParentCoordinateSystem().grid) {
            // NULL means no grid transform, so every parameter input is hidden.
            case NULL:
                met_base_x.setVisibility(View.GONE);
                met_base_y.setVisibility(View.GONE);
                met_dx.setVisibility(View.GONE);
                met_dy.setVisibility(View.GONE);
                met_rotate.setVisibility(View.GONE);
                met_k.setVisibility(View.GONE);
                break;
            case TGO:
                met_base_x.setVisibility(View.VISIBLE);
                met_base_y.setVisibility(View.VISIBLE);
                met_dx.setVisibility(View.VISIBLE);
                met_dy.setVisibility(View.VISIBLE);
                met_rotate.setVisibility(View.VISIBLE);
                met_k.setVisibility(View.VISIBLE);
                // Distances go through TextFactory with 4 decimals, while rotation and scale below
                // use Util with 12.
                met_base_x.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().tgoBaseX, 4));
                met_base_y.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().tgoBaseY, 4));
                met_dx.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().tgoDx, 4));
                met_dy.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().tgoDy, 4));
                met_rotate.setText(Util.formatDouble2String(getParentCoordinateSystem().tgoRot, 12));
                met_k.setText(Util.formatDouble2String(getParentCoordinateSystem().tgoScl, 12));
                break;
            // FOUR_PARA has no base point: base X/Y are hidden but keep their last text, which
            // syncData2Object ignores for this type.
            case FOUR_PARA:
                met_base_x.setVisibility(View.GONE);
                met_base_y.setVisibility(View.GONE);
                met_dx.setVisibility(View.VISIBLE);
                met_dy.setVisibility(View.VISIBLE);
                met_rotate.setVisibility(View.VISIBLE);
                met_k.setVisibility(View.VISIBLE);
                met_dx.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().fourDx, 4));
                met_dy.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().fourDy, 4));
                met_rotate.setText(Util.formatDouble2String(getParentCoordinateSystem().fourRot, 12));
                met_k.setText(Util.formatDouble2String(getParentCoordinateSystem().fourScl, 12));
                break;
        }
    }

    /**
     * Returns true when the object was updated or there was nothing to save, false when the caller
     * should keep the user on this screen. A type without a case here, such as NULL, returns true
     * and writes nothing.
     */
    @Override
    public boolean syncData2Object() {
        try {
            switch (getParentCoordinateSystem().grid) {
                case TGO:
                    // Checks stop at the first empty input, which gets an inline error, before any
                    // tgo* field is changed. StringUtils.isEmpty catches only zero-length text, so
                    // input made of spaces passes here and fails later in parseDouble.
                    if (StringUtils.isEmpty(met_base_x.getText().toString())) {
                        met_base_x.setError(getString(Rstring.cannot_be_empty()));
                        return false;
                    }
                    if (StringUtils.isEmpty(met_base_y.getText().toString())) {
                        met_base_y.setError(getString(Rstring.cannot_be_empty()));
                        return false;
                    }
                    if (StringUtils.isEmpty(met_dx.getText().toString())) {
                        met_dx.setError(getString(Rstring.cannot_be_empty()));
                        return false;
                    }
                    if (StringUtils.isEmpty(met_dy.getText().toString())) {
                        met_dy.setError(getString(Rstring.cannot_be_empty()));
                        return false;
                    }
                    if (StringUtils.isEmpty(met_rotate.getText().toString())) {
                        met_rotate.setError(getString(Rstring.cannot_be_empty()));
                        return false;
                    }
                    if (StringUtils.isEmpty(met_k.getText().toString())) {
                        met_k.setError(getString(Rstring.cannot_be_empty()));
                        return false;
                    }
                    // Each value is parsed and assigned one at a time in this order, so a
                    // NumberFormatException from a later input reaches the catch after the earlier
                    // tgo* fields have been written.
                    getParentCoordinateSystem().tgoBaseX = Double.parseDouble(met_base_x.getText().toString());
                    getParentCoordinateSystem().tgoBaseY = Double.parseDouble(met_base_y.getText().toString());
                    getParentCoordinateSystem().tgoDx = Double.parseDouble(met_dx.getText().toString());
                    getParentCoordinateSystem().tgoDy = Double.parseDouble(met_dy.getText().toString());
                    getParentCoordinateSystem().tgoRot = Double.parseDouble(met_rotate.getText().toString());
                    getParentCoordinateSystem().tgoScl = Double.parseDouble(met_k.getText().toString());
                    break;
                case FOUR_PARA:
                    if (StringUtils.isEmpty(met_dx.getText().toString())) {
                        met_dx.setError(getString(Rstring.cannot_be_empty()));
                        return false;
                    }
                    if (StringUtils.isEmpty(met_dy.getText().toString())) {
                        met_dy.setError(getString(Rstring.cannot_be_empty()));
                        return false;
                    }
                    if (StringUtils.isEmpty(met_rotate.getText().toString())) {
                        met_rotate.setError(getString(Rstring.cannot_be_empty()));
                        return false;
                    }
                    if (StringUtils.isEmpty(met_k.getText().toString())) {
                        met_k.setError(getString(Rstring.cannot_be_empty()));
                        return false;
                    }

                    getParentCoordinateSystem().fourDx = Double.parseDouble(met_dx.getText().toString());
                    getParentCoordinateSystem().fourDy = Double.parseDouble(met_dy.getText().toString());
                    getParentCoordinateSystem().fourRot = Double.parseDouble(met_rotate.getText().toString());
                    getParentCoordinateSystem().fourScl = Double.parseDouble(met_k.getText().toString());
                    break;
            }
            return true;
        } catch (NumberFormatException e) {
            ToastUtils.showShort(Rstring.number_format_exception());
            return false;
        }
    }

    /**
     * Only the dark theme changes anything; otherwise the colors from the layout remain. Each
     * input gets white text, light gray primary, hint and underline colors, and a focus fraction
     * of 1.0f.
     */
    private void initMaterialEditTextColor() {
        if (Device.getInstance().isThemeDark) {
            met_base_x.setMetTextColor(Color.WHITE);
            met_base_y.setMetTextColor(Color.WHITE);
            met_dx.setMetTextColor(Color.WHITE);
            met_dy.setMetTextColor(Color.WHITE);
            met_rotate.setMetTextColor(Color.WHITE);
            met_k.setMetTextColor(Color.WHITE);
            met_base_x.setPrimaryColor(Color.LTGRAY);
            met_base_y.setPrimaryColor(Color.LTGRAY);
            met_dx.setPrimaryColor(Color.LTGRAY);
            met_dy.setPrimaryColor(Color.LTGRAY);
            met_rotate.setPrimaryColor(Color.LTGRAY);
            met_k.setPrimaryColor(Color.LTGRAY);
            met_base_x.setFocusFraction(1.0f);
            met_base_y.setFocusFraction(1.0f);
            met_dx.setFocusFraction(1.0f);
            met_dy.setFocusFraction(1.0f);
            met_rotate.setFocusFraction(1.0f);
            met_k.setFocusFraction(1.0f);
            met_base_x.setMetHintTextColor(Color.LTGRAY);
            met_base_y.setMetHintTextColor(Color.LTGRAY);
            met_dx.setMetHintTextColor(Color.LTGRAY);
            met_dy.setMetHintTextColor(Color.LTGRAY);
            met_rotate.setMetHintTextColor(Color.LTGRAY);
            met_k.setMetHintTextColor(Color.LTGRAY);
            met_base_x.setUnderlineColor(Color.LTGRAY);
            met_base_y.setUnderlineColor(Color.LTGRAY);
            met_dx.setUnderlineColor(Color.LTGRAY);
            met_dy.setUnderlineColor(Color.LTGRAY);
            met_rotate.setUnderlineColor(Color.LTGRAY);
            met_k.setUnderlineColor(Color.LTGRAY);
        }
    }

    /**
     * Use this instead of the constructor so KEY_READ_ONLY is in the arguments before onCreateView
     * reads it.
     */
    public static Fragment newInstance(Bundle args) {
        GridTransformFragment fragment = new GridTransformFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
