/*
 * Edits the three base-correction offsets, correctN, correctE and correctH, of the coordinate
 * system held by the parent container fragment. updateView fills three edit fields from that
 * system, and syncData2Object parses the field text back into it. The KEY_READ_ONLY argument can
 * make the layout read-only, and a dark device theme recolours the fields.
 */
package com.solravo.device.ui.coordinatesystem.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import com.solravo.autounit.TextFactory;
import com.solravo.coordlib.model.CoordinateSystem;
import com.solravo.device.Device;
import com.solravo.device.ui.coordinatesystem.InterceptTouchLinearLayout;
import com.solravo.device.ui.coordinatesystem.fragment.CoordinatorFragmentInterface.ICoordinatorAttributeFragment;
import com.solravo.device.ui.widget.SolraVoMaterialEditText;

import device.ui.Rid;
import device.ui.Rlayout;
import device.ui.Rstring;

public class BaseCorrectionFragment extends Fragment implements ICoordinatorAttributeFragment {
    /**
     * The dx, dy and dz fields map to correctN, correctE and correctH respectively.
     */
    private SolraVoMaterialEditText met_dx;
    private SolraVoMaterialEditText met_dy;
    private SolraVoMaterialEditText met_dz;

    public static Fragment newInstance(Bundle bundle) {
        BaseCorrectionFragment correctionFragment = new BaseCorrectionFragment();
        correctionFragment.setArguments(bundle);
        return correctionFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Rlayout.fragment_coordsys_base_correction(), container, false);
        met_dx = view.findViewById(Rid.fragment_coordinate_system_base_correction_met_dx());
        met_dy = view.findViewById(Rid.fragment_coordinate_system_base_correction_met_dy());
        met_dz = view.findViewById(Rid.fragment_coordinate_system_base_correction_met_dz());
        // Read-only mode is applied only when the root view is an InterceptTouchLinearLayout and
        // arguments exist; otherwise the fields stay editable.
        if (view instanceof InterceptTouchLinearLayout && getArguments() != null) {
            ((InterceptTouchLinearLayout) view).intercept(getArguments().getBoolean(AbstractCoordinateSystemContainerFragment.KEY_READ_ONLY, false));
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the fields exist. updateView reads the parent's working
        // system, so this step depends on the parent already holding one.
        initMaterialEditTextColor();
        updateView();
    }

    /**
     * Throws IllegalStateException unless the parent is an
     * AbstractCoordinateSystemContainerFragment, so every read and write in this class needs that
     * parent.
     */
    public CoordinateSystem getParentCoordinateSystem() {
        if (getParentFragment() instanceof AbstractCoordinateSystemContainerFragment) {
            return ((AbstractCoordinateSystemContainerFragment) getParentFragment())
                    .currentCoordinateSystem();
        } else {
            throw new IllegalStateException("Parent fragment not CoordinateSystemFragment");
        }
    }

    @Override
    public void updateView() {
        // Each offset is formatted by TextFactory with 4 as the digit argument.
        met_dx.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().correctN, 4));
        met_dy.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().correctE, 4));
        met_dz.setText(TextFactory.distanceFormatDouble2String(getParentCoordinateSystem().correctH, 4));
    }

    @Override
    public boolean syncData2Object() {
        try {
            // An empty field counts as zero. It is filled with "0.0000" so that parseDouble yields
            // 0.0 and the field shows the value that was stored.
            if (StringUtils.isEmpty(met_dx.getText().toString())) {
                met_dx.setText("0.0000");
            }
            if (StringUtils.isEmpty(met_dy.getText().toString())) {
                met_dy.setText("0.0000");
            }
            if (StringUtils.isEmpty(met_dz.getText().toString())) {
                met_dz.setText("0.0000");
            }
            // The three values are assigned one at a time. If the dy text fails to parse, correctN
            // has already been written, while correctE and correctH keep their previous values.
            getParentCoordinateSystem().correctN = Double.parseDouble(met_dx.getText().toString());
            getParentCoordinateSystem().correctE = Double.parseDouble(met_dy.getText().toString());
            getParentCoordinateSystem().correctH = Double.parseDouble(met_dz.getText().toString());
            return true;
        } catch (NumberFormatException e) {
            ToastUtils.showShort(Rstring.number_format_exception());
        }
        return false;
    }

    private void initMaterialEditTextColor() {
        // Colours change only under the dark theme; otherwise the layout's own colours are kept.
        if (Device.getInstance().isThemeDark) {
            met_dx.setMetTextColor(0xFFFFFFFF);
            met_dy.setMetTextColor(0xFFFFFFFF);
            met_dz.setMetTextColor(0xFFFFFFFF);
            met_dx.setPrimaryColor(0xFFCCCCCC);
            met_dy.setPrimaryColor(0xFFCCCCCC);
            met_dz.setPrimaryColor(0xFFCCCCCC);
            met_dx.setFocusFraction(1f);
            met_dy.setFocusFraction(1f);
            met_dz.setFocusFraction(1f);
            met_dx.setMetHintTextColor(0xFFCCCCCC);
            met_dy.setMetHintTextColor(0xFFCCCCCC);
            met_dz.setMetHintTextColor(0xFFCCCCCC);
            met_dx.setUnderlineColor(0xFFCCCCCC);
            met_dy.setUnderlineColor(0xFFCCCCCC);
            met_dz.setUnderlineColor(0xFFCCCCCC);
        }
    }
}
