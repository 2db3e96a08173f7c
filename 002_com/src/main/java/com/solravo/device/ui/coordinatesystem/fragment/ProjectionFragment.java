/*
 * Edits the map projection parameters of a coordinate system owned by a parent container fragment,
 * showing only the inputs that the chosen projection uses. The dialog rows for projection,
 * hemisphere, UTM zone and ellipsoid deform settings write each choice straight into the parent's
 * CoordinateSystem and then call updateView. updateView sets the visibility of every row and input
 * and refills the visible ones from the model. Typed values flow back only when the container
 * calls syncData2Object, which parses and range-checks each visible input, copies it into the
 * model and stops at the first error. updateView must run before syncData2Object, because
 * visibility decides which fields are read.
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

import cn.liuyanbing.surveyor.model.util.CUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solravo.coordlib.enums.DeformRefLatEnum;
import com.solravo.coordlib.enums.EllipsoidDeformEnum;
import com.solravo.coordlib.enums.ProjectionEnum;
import com.solravo.coordlib.model.CoordinateSystem;
import com.solravo.coordlib.proj4j.InvalidValueException;
import com.solravo.coordlib.proj4j.proj.TransverseMercatorProjection;
import com.solravo.coordlib.proj4j.result.IntResult;
import com.solravo.coordlib.util.CoordUtil;
import com.solravo.device.Device;
import com.solravo.device.ui.R;
import com.solravo.device.ui.coordinatesystem.InterceptTouchLinearLayout;
import com.solravo.device.ui.widget.SolraVoMaterialEditText;
import com.solravo.rtk.model.GnssPosition;
import com.leon.lib.settingview.LSettingItem;
import com.rengwuxian.materialedittext.MaterialEditText;

import device.ui.Rid;
import device.ui.Rlayout;
import device.ui.Rstring;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.solravo.autounit.TextFactory.distanceFormatDouble2String;
import static com.solravo.coordlib.util.CoordUtil.formatDouble2String;
import static com.solravo.coordlib.util.CoordUtil.radianToDmsDoubleString;

/**
 * Implements the container's attribute-fragment contract: updateView draws from the model and
 * syncData2Object writes back to it. The fragment holds no coordinate data of its own. Every read
 * and write goes through getParentCoordinateSystem, so it works only when nested inside an
 * AbstractCoordinateSystemContainerFragment.
 */
public class ProjectionFragment extends Fragment implements CoordinatorFragmentInterface.ICoordinatorAttributeFragment {

    /**
     * Tappable rows that open single-choice dialogs. The right-hand text of each row shows the
     * current model value and is set in updateView; a row that is hidden for the current
     * projection keeps whatever text it had before.
     */
    private LSettingItem item_type;
    private LSettingItem item_hemisphere;
    private LSettingItem item_utm_zone;
    private LSettingItem item_deform_method;
    private LSettingItem item_deform_ref_lat;

    /**
     * Inputs for the parameters most projections share. Angles are shown as DMS strings built from
     * degrees in the model and are parsed back to degrees on sync. The three SolraVo fields hold
     * distances formatted by distanceFormatDouble2String and are read back with
     * Double.parseDouble.
     */
    private MaterialEditText met_long_of_origin;
    /**
     * Fills the origin longitude, or for UTM the zone, from the current GNSS fix; its click
     * listener is set up in onActivityCreated.
     */
    private View btn_auto_longitude;
    private MaterialEditText met_lat_of_origin;
    private MaterialEditText met_projection_scale;
    private SolraVoMaterialEditText met_false_easting;
    private SolraVoMaterialEditText met_false_northing;
    private SolraVoMaterialEditText met_projection_height;
    /**
     * Shown only when the deform method is not EXPAND and the reference latitude choice is
     * AVERAGE_LAT; otherwise syncData2Object leaves averLat untouched.
     */
    private MaterialEditText met_average_latitude;

    /**
     * Projection-specific inputs. updateView shows lat1, long1, lat2 and long2 only for the
     * two-point oblique Mercator, the two standard parallels only for Lambert conformal conic, and
     * the azimuth only for azimuth-based oblique Mercator.
     */
    private MaterialEditText met_projection_cut_lat;
    private MaterialEditText met_projection_lat1;
    private MaterialEditText met_projection_long1;
    private MaterialEditText met_projection_lat2;
    private MaterialEditText met_projection_long2;
    private MaterialEditText met_projection_std_parallel1;
    private MaterialEditText met_projection_std_parallel2;
    private MaterialEditText met_projection_bearing;
    private MaterialEditText met_projection_azimuth;

    /**
     * Zone labels "1" to "60" as strings, used both as the zone dialog's items and to find the
     * preselected index from the model's integer zone.
     */
    private List<String> zoneList = new ArrayList<>();

    {
        // Instance initializer code, so every new fragment fills its own list. Index i holds the
        // label of zone i+1, which lets the dialog convert between index and zone by subtracting
        // or adding 1; zone 33 sits at index 32.
        for (int i = 0; i < 60; i++)
            zoneList.add(String.valueOf(i + 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; attaching here would add it twice.
        View rootView = inflater.inflate(Rlayout.fragment_coordsys_projection(), container, false);
        // All views are bound once here, and every later method uses these fields, so updateView
        // and syncData2Object assume onCreateView has already run for this instance.
        item_type = rootView.findViewById(Rid.fragment_coordinate_system_projection_type());
        item_hemisphere = rootView.findViewById(Rid.fragment_coordinate_system_projection_hemisphere());
        item_utm_zone = rootView.findViewById(Rid.fragment_coordinate_system_projection_utm_zone());
        met_long_of_origin = rootView.findViewById(Rid.fragment_coordinate_system_projection_met_long_of_origin());
        btn_auto_longitude = rootView.findViewById(Rid.fragment_coordinate_system_projection_btn_auto_longitude());
        met_lat_of_origin = rootView.findViewById(Rid.fragment_coordinate_system_projection_met_lat_of_origin());
        met_projection_scale = rootView.findViewById(Rid.fragment_coordinate_system_projection_met_projection_scale());
        met_false_easting = rootView.findViewById(Rid.fragment_coordinate_system_projection_met_false_easting());
        met_false_northing = rootView.findViewById(Rid.fragment_coordinate_system_projection_met_false_northing());
        item_deform_method = rootView.findViewById(Rid.fragment_coordinate_system_projection_met_projection_deform_method());
        item_deform_ref_lat = rootView.findViewById(Rid.fragment_coordinate_system_projection_deform_scale_reference_latitude());
        met_projection_height = rootView.findViewById(Rid.fragment_coordinate_system_projection_met_projection_height());
        met_average_latitude = rootView.findViewById(Rid.fragment_coordinate_system_projection_met_average_latitude());

        met_projection_cut_lat = rootView.findViewById(Rid.fragment_coordinate_system_projection_met_cut_lat());
        met_projection_lat1 = rootView.findViewById(Rid.fragment_coordinate_system_projection_met_lat1());
        met_projection_long1 = rootView.findViewById(Rid.fragment_coordinate_system_projection_met_long1());
        met_projection_lat2 = rootView.findViewById(Rid.fragment_coordinate_system_projection_met_lat2());
        met_projection_long2 = rootView.findViewById(Rid.fragment_coordinate_system_projection_met_long2());
        met_projection_std_parallel1 = rootView.findViewById(Rid.fragment_coordinate_system_projection_met_stdParallel1());
        met_projection_std_parallel2 = rootView.findViewById(Rid.fragment_coordinate_system_projection_met_stdParallel2());
        met_projection_bearing = rootView.findViewById(Rid.fragment_coordinate_system_projection_met_bearing());
        met_projection_azimuth = rootView.findViewById(Rid.fragment_coordinate_system_projection_met_azimuth());

        // When the caller passes KEY_READ_ONLY as true and the root is the intercepting layout,
        // touches on the whole form are intercepted. Without arguments or with the flag missing,
        // the default false keeps the form editable.
        if (rootView instanceof InterceptTouchLinearLayout && getArguments() != null) {
            ((InterceptTouchLinearLayout) rootView).intercept(getArguments().getBoolean(AbstractCoordinateSystemContainerFragment.KEY_READ_ONLY, false));
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // By this point onCreateView has bound the views and the fragment sits under its parent,
        // so getParentCoordinateSystem can succeed.
        super.onActivityCreated(savedInstanceState);
        // Colors are applied first, then updateView fills every field from the model, before any
        // of the listeners below can fire.
        initMaterialEditTextColor();
        updateView();
        // Opens a single-choice list of projection names. The preselected index is the current
        // projection's ordinal, and the chosen index is turned back into a constant with
        // ProjectionEnum.valueOf(int), so the names list is expected to follow declaration order.
        item_type.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                new MaterialDialog.Builder(getActivity())
                        .title(Rstring.projection_model()).items(ProjectionEnum.listNames()).itemsCallbackSingleChoice(
                        getParentCoordinateSystem().getProjection().ordinal(), new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // The choice goes into the model at once, with no sync step, and
                                // updateView then switches the visible inputs to match the new
                                // projection.
                                getParentCoordinateSystem().setProjection(ProjectionEnum.valueOf(which));
                                // updateView refills every visible field from the model, so text
                                // typed since the last syncData2Object is replaced by the stored
                                // values when any dialog choice is made.
                                updateView();
                                return false;
                            }
                        }).show();
            }
        });
        // Hemisphere dialog with two fixed items: index 0 is north and index 1 is south, matching
        // isSouth false and true.
        item_hemisphere.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                new MaterialDialog.Builder(getActivity())
                        .title(Rstring.hemisphere()).items(new String[]{"N", "S"}).itemsCallbackSingleChoice(
                        getParentCoordinateSystem().isSouth ? 1 : 0, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                getParentCoordinateSystem().isSouth = (which == 1);
                                updateView();
                                return false;
                            }
                        }).show();
            }
        });
        item_utm_zone.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // Looks up the string form of the model's zone in zoneList; zone 50 becomes "50",
                // found at index 49. A zone outside 1 to 60 is not in the list, and indexOf
                // returns -1.
                int selectedIndex = zoneList.indexOf(String.valueOf(getParentCoordinateSystem().utmZone));
                new MaterialDialog.Builder(getActivity())
                        .title(Rstring.utm_zone()).items(zoneList).itemsCallbackSingleChoice(
                        selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // Index to zone is the reverse of the label list: tapping index 49
                                // stores utmZone 50. updateView then shows the new zone and
                                // recomputes the displayed central meridian from it.
                                getParentCoordinateSystem().utmZone = which + 1;
                                updateView();
                                return false;
                            }
                        }).show();
            }
        });
        item_deform_method.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // The preselected index is the deform method's position in
                // EllipsoidDeformEnum.values(), and the selection below indexes the same array, so
                // the dialog list and values() share one order.
                int selectedIndex = Arrays.asList(EllipsoidDeformEnum.values()).indexOf(getParentCoordinateSystem().getEllipsoidDeform());
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.ellipsoid_deform_method).items(EllipsoidDeformEnum.listNames()).itemsCallbackSingleChoice(
                        selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // Changing the method can show or hide the reference latitude row
                                // and the average latitude field; the refresh happens in the
                                // deform section of updateView.
                                getParentCoordinateSystem().setEllipsoidDeform(EllipsoidDeformEnum.values()[which]);
                                updateView();
                                return false;
                            }
                        }).show();
            }
        });
        item_deform_ref_lat.setOnSettingItemClick(new LSettingItem.onSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // Same index scheme as the deform method, using DeformRefLatEnum.values() for both
                // the preselection and the chosen entry.
                int selectedIndex = Arrays.asList(DeformRefLatEnum.values()).indexOf(getParentCoordinateSystem().deformRefLat);
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.ellipsoid_deform_scale_reference_latitude).items(DeformRefLatEnum.listNames()).itemsCallbackSingleChoice(
                        selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // Choosing AVERAGE_LAT makes updateView reveal the average
                                // latitude input, filled from averLat.
                                getParentCoordinateSystem().deformRefLat = DeformRefLatEnum.values()[which];
                                updateView();
                                return false;
                            }
                        }).show();
            }
        });
        // Derives the origin from the receiver's current WGS84 longitude. The UTM branch sets the
        // zone in the model, while the other branch only writes the text field.
        btn_auto_longitude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works only while GnssPosition reports a valid fix; otherwise the user gets a
                // short toast and nothing changes.
                if (GnssPosition.getInstance().validate) {
                    // UTM takes its central meridian from the zone rather than from a typed
                    // longitude, so this branch picks a zone instead of filling the longitude
                    // field.
                    if (getParentCoordinateSystem().getProjection() == ProjectionEnum.UTM) {
                        // The fix's longitude is in degrees and is converted to radians before
                        // asking TransverseMercatorProjection for the zone of the nearest
                        // meridian.
                        IntResult intResult = TransverseMercatorProjection.getZoneFromNearestMeridianEx(
                                Math.toRadians(GnssPosition.getInstance().getWgs84Blh().getLongitude()));
                        // Only a valid result changes utmZone. updateView then recomputes the
                        // shown meridian from it as -183 + 6 × zone.
                        if (intResult.isValid()) {
                            getParentCoordinateSystem().utmZone = intResult.getValue();
                            updateView();
                        } else throw new InvalidValueException("Infinite longitude");
                    } else {
                        // 按3度带取最近的中央子午线
                        double centerLongitude = CoordUtil.formatDouble2Double(GnssPosition
                                .getInstance().getWgs84Blh().getLongitude() / 3.0, 0) * 3.0;
                        // Only the text field changes here. centLng in the model is written later,
                        // when syncData2Object parses this field. The value is a whole multiple of
                        // 3 degrees: a fix at longitude 120.0 gives a quotient of 40 and the field
                        // shows 120 degrees.
                        met_long_of_origin.setText(CoordUtil.radianToDmsDoubleString(Math.toRadians(centerLongitude), 8, false));
                    }
                } else {
                    // Shown when there is no valid GNSS fix, so the button has no effect without
                    // positioning.
                    ToastUtils.showShort(Rstring.rtk_not_positioning());
                }
            }
        });
    }

    /**
     * Looked up again on every call rather than cached, so each handler reads whatever object the
     * container currently returns from currentCoordinateSystem.
     */
    public CoordinateSystem getParentCoordinateSystem() {
        if (getParentFragment() instanceof AbstractCoordinateSystemContainerFragment) {
            return ((AbstractCoordinateSystemContainerFragment) getParentFragment()).currentCoordinateSystem();
        } else {
            // Reached when the fragment is hosted directly by an activity or by any other parent;
            // every method that touches the model then fails with this exception.
            throw new IllegalStateException("Parent fragment not CoordinateSystemFragment");
        }
    }

    /**
     * Sets visibility and enabled state for every input on each call, because the views persist
     * across projection changes and each case must undo what the previous case set. Only visible
     * inputs get fresh text.
     */
    @Override
    public void updateView() {
        // The row label reflects the model's projection, whether it came from the dialog or from
        // the container.
        item_type.setRightText(getParentCoordinateSystem().getProjection().getName());
        switch (getParentCoordinateSystem().getProjection()) {
            // These four projections share one layout: central meridian, origin latitude, scale,
            // false easting and northing, and height, with the auto-longitude button available.
            case GAUSS:
            case TM:
            case LAMBERT_AZIMUTHAL_EQUAL_AREA:
            case OBLIQUE_STEREOGRAPHIC: {
                //处理控件显示
                item_hemisphere.setVisibility(View.GONE);
                item_utm_zone.setVisibility(View.GONE);
                met_false_northing.setVisibility(View.VISIBLE);
                met_false_easting.setVisibility(View.VISIBLE);
                met_long_of_origin.setVisibility(View.VISIBLE);
                btn_auto_longitude.setVisibility(View.VISIBLE);
                // Re-enables the longitude input, since the UTM case disables it and the view
                // keeps that state after switching away.
                met_long_of_origin.setEnabled(true);

                met_lat_of_origin.setVisibility(View.VISIBLE);
                met_projection_scale.setVisibility(View.VISIBLE);
                met_projection_height.setVisibility(View.VISIBLE);

                // Hides every projection-specific input so that none left over from a previous
                // projection is read by syncData2Object.
                met_projection_cut_lat.setVisibility(View.GONE);
                met_projection_lat1.setVisibility(View.GONE);
                met_projection_long1.setVisibility(View.GONE);
                met_projection_lat2.setVisibility(View.GONE);
                met_projection_long2.setVisibility(View.GONE);
                met_projection_std_parallel1.setVisibility(View.GONE);
                met_projection_std_parallel2.setVisibility(View.GONE);
                met_projection_bearing.setVisibility(View.GONE);
                met_projection_azimuth.setVisibility(View.GONE);
                //处理参数显示
                met_long_of_origin.setText(radianToDmsDoubleString(Math.toRadians(getParentCoordinateSystem().centLng), 8, false));
                met_lat_of_origin.setText(radianToDmsDoubleString(Math.toRadians(getParentCoordinateSystem().baseLat), 8, false));
                // Scale factor is written with 10 decimal places, and syncData2Object reads it
                // back as a plain double.
                met_projection_scale.setText(formatDouble2String(getParentCoordinateSystem().projScl, 10));
                met_false_easting.setText(distanceFormatDouble2String(getParentCoordinateSystem().falseE));
                met_false_northing.setText(distanceFormatDouble2String(getParentCoordinateSystem().falseN));
                met_projection_height.setText(distanceFormatDouble2String(getParentCoordinateSystem().projAlt));
                break;
            }
            // Same inputs as the group above, except that the scale field is hidden, so
            // syncData2Object leaves projScl unchanged for these projections.
            case CASSINI_SOLDNER:
            case BONNE: {
                //处理控件显示
                item_hemisphere.setVisibility(View.GONE);
                item_utm_zone.setVisibility(View.GONE);
                met_false_northing.setVisibility(View.VISIBLE);
                met_false_easting.setVisibility(View.VISIBLE);
                met_long_of_origin.setVisibility(View.VISIBLE);
                btn_auto_longitude.setVisibility(View.VISIBLE);
                met_long_of_origin.setEnabled(true);
                met_lat_of_origin.setVisibility(View.VISIBLE);
                met_projection_scale.setVisibility(View.GONE);
                met_projection_height.setVisibility(View.VISIBLE);

                met_projection_cut_lat.setVisibility(View.GONE);
                met_projection_lat1.setVisibility(View.GONE);
                met_projection_long1.setVisibility(View.GONE);
                met_projection_lat2.setVisibility(View.GONE);
                met_projection_long2.setVisibility(View.GONE);
                met_projection_std_parallel1.setVisibility(View.GONE);
                met_projection_std_parallel2.setVisibility(View.GONE);
                met_projection_bearing.setVisibility(View.GONE);
                met_projection_azimuth.setVisibility(View.GONE);
                //处理参数显示
                met_long_of_origin.setText(radianToDmsDoubleString(Math.toRadians(getParentCoordinateSystem().centLng), 8, false));
                met_lat_of_origin.setText(radianToDmsDoubleString(Math.toRadians(getParentCoordinateSystem().baseLat), 8, false));
                met_false_easting.setText(distanceFormatDouble2String(getParentCoordinateSystem().falseE));
                met_false_northing.setText(distanceFormatDouble2String(getParentCoordinateSystem().falseN));
                met_projection_height.setText(distanceFormatDouble2String(getParentCoordinateSystem().projAlt));
                break;
            }
            // Lambert conformal conic adds the two standard parallels and hides the scale field.
            case LAMBERT_CONFORMAL_CONIC: {
                //处理控件显示
                item_hemisphere.setVisibility(View.GONE);
                item_utm_zone.setVisibility(View.GONE);
                met_false_northing.setVisibility(View.VISIBLE);
                met_false_easting.setVisibility(View.VISIBLE);
                met_long_of_origin.setVisibility(View.VISIBLE);
                btn_auto_longitude.setVisibility(View.VISIBLE);
                met_long_of_origin.setEnabled(true);
                met_lat_of_origin.setVisibility(View.VISIBLE);
                met_projection_scale.setVisibility(View.GONE);
                met_projection_height.setVisibility(View.VISIBLE);

                met_projection_cut_lat.setVisibility(View.GONE);
                met_projection_lat1.setVisibility(View.GONE);
                met_projection_long1.setVisibility(View.GONE);
                met_projection_lat2.setVisibility(View.GONE);
                met_projection_long2.setVisibility(View.GONE);
                met_projection_std_parallel1.setVisibility(View.VISIBLE);
                met_projection_std_parallel2.setVisibility(View.VISIBLE);
                met_projection_bearing.setVisibility(View.GONE);
                met_projection_azimuth.setVisibility(View.GONE);
                //处理参数显示
                met_long_of_origin.setText(radianToDmsDoubleString(Math.toRadians(getParentCoordinateSystem().centLng), 8, false));
                met_lat_of_origin.setText(radianToDmsDoubleString(Math.toRadians(getParentCoordinateSystem().baseLat), 8, false));
                met_projection_std_parallel1.setText(radianToDmsDoubleString(Math.toRadians(getParentCoordinateSystem().stdParallel1), 8, false));
                met_projection_std_parallel2.setText(radianToDmsDoubleString(Math.toRadians(getParentCoordinateSystem().stdParallel2), 8, false));
                // Scale text is set although the field is hidden; syncData2Object reads only
                // visible fields, so this text does not feed back into projScl for this
                // projection.
                met_projection_scale.setText(formatDouble2String(getParentCoordinateSystem().projScl, 10));
                met_false_easting.setText(distanceFormatDouble2String(getParentCoordinateSystem().falseE));
                met_false_northing.setText(distanceFormatDouble2String(getParentCoordinateSystem().falseN));
                met_projection_height.setText(distanceFormatDouble2String(getParentCoordinateSystem().projAlt));
                break;
            }
            // Azimuth-based oblique Mercator shows the scale and adds the azimuth input.
            case OBLIQUE_MERCATOR_AZIMUTH: {
                //处理控件显示
                item_hemisphere.setVisibility(View.GONE);
                item_utm_zone.setVisibility(View.GONE);
                met_false_northing.setVisibility(View.VISIBLE);
                met_false_easting.setVisibility(View.VISIBLE);
                met_long_of_origin.setVisibility(View.VISIBLE);
                btn_auto_longitude.setVisibility(View.VISIBLE);
                met_long_of_origin.setEnabled(true);
                met_lat_of_origin.setVisibility(View.VISIBLE);
                met_projection_scale.setVisibility(View.VISIBLE);
                met_projection_height.setVisibility(View.VISIBLE);

                met_projection_cut_lat.setVisibility(View.GONE);
                met_projection_lat1.setVisibility(View.GONE);
                met_projection_long1.setVisibility(View.GONE);
                met_projection_lat2.setVisibility(View.GONE);
                met_projection_long2.setVisibility(View.GONE);
                met_projection_std_parallel1.setVisibility(View.GONE);
                met_projection_std_parallel2.setVisibility(View.GONE);
                met_projection_bearing.setVisibility(View.GONE);
                met_projection_azimuth.setVisibility(View.VISIBLE);
                //处理参数显示
                met_long_of_origin.setText(radianToDmsDoubleString(Math.toRadians(getParentCoordinateSystem().centLng), 8, false));
                met_lat_of_origin.setText(radianToDmsDoubleString(Math.toRadians(getParentCoordinateSystem().baseLat), 8, false));
                met_projection_scale.setText(formatDouble2String(getParentCoordinateSystem().projScl, 10));
                met_false_easting.setText(distanceFormatDouble2String(getParentCoordinateSystem().falseE));
                met_false_northing.setText(distanceFormatDouble2String(getParentCoordinateSystem().falseN));
                met_projection_height.setText(distanceFormatDouble2String(getParentCoordinateSystem().projAlt));
                // The azimuth is stored in degrees like the other angles, and on sync it must lie
                // strictly between -90 and 90 and not be 0.
                met_projection_azimuth.setText(radianToDmsDoubleString(Math.toRadians(getParentCoordinateSystem().azimuth), 8, false));
                break;
            }
            // Two-point oblique Mercator shows the two defining points (lat1/long1 and lat2/long2)
            // and hides the scale field.
            case OBLIQUE_MERCATOR_TWO_POINT: {
                //处理控件显示
                item_hemisphere.setVisibility(View.GONE);
                item_utm_zone.setVisibility(View.GONE);
                met_false_northing.setVisibility(View.VISIBLE);
                met_false_easting.setVisibility(View.VISIBLE);
                met_long_of_origin.setVisibility(View.VISIBLE);
                btn_auto_longitude.setVisibility(View.VISIBLE);
                met_long_of_origin.setEnabled(true);
                met_lat_of_origin.setVisibility(View.VISIBLE);
                met_projection_scale.setVisibility(View.GONE);
                met_projection_height.setVisibility(View.VISIBLE);

                met_projection_cut_lat.setVisibility(View.GONE);
                met_projection_lat1.setVisibility(View.VISIBLE);
                met_projection_long1.setVisibility(View.VISIBLE);
                met_projection_lat2.setVisibility(View.VISIBLE);
                met_projection_long2.setVisibility(View.VISIBLE);
                met_projection_std_parallel1.setVisibility(View.GONE);
                met_projection_std_parallel2.setVisibility(View.GONE);
                met_projection_bearing.setVisibility(View.GONE);
                met_projection_azimuth.setVisibility(View.GONE);
                //处理参数显示
                met_long_of_origin.setText(radianToDmsDoubleString(Math.toRadians(getParentCoordinateSystem().centLng), 8, false));
                met_lat_of_origin.setText(radianToDmsDoubleString(Math.toRadians(getParentCoordinateSystem().baseLat), 8, false));
                met_projection_lat1.setText(radianToDmsDoubleString(Math.toRadians(getParentCoordinateSystem().lat1), 8, false));
                met_projection_lat2.setText(radianToDmsDoubleString(Math.toRadians(getParentCoordinateSystem().lat2), 8, false));
                met_projection_long1.setText(radianToDmsDoubleString(Math.toRadians(getParentCoordinateSystem().long1), 8, false));
                met_projection_long2.setText(radianToDmsDoubleString(Math.toRadians(getParentCoordinateSystem().long2), 8, false));
                // As with Lambert conformal conic, this text lands in a hidden field and is
                // skipped by syncData2Object.
                met_projection_scale.setText(formatDouble2String(getParentCoordinateSystem().projScl, 10));
                met_false_easting.setText(distanceFormatDouble2String(getParentCoordinateSystem().falseE));
                met_false_northing.setText(distanceFormatDouble2String(getParentCoordinateSystem().falseN));
                met_projection_height.setText(distanceFormatDouble2String(getParentCoordinateSystem().projAlt));
                break;
            }

            // UTM derives its meridian from zone and hemisphere, so false easting, false northing,
            // origin latitude and scale are all hidden.
            case UTM: {
                //处理控件显示
                item_hemisphere.setVisibility(View.VISIBLE);
                item_utm_zone.setVisibility(View.VISIBLE);
                met_false_northing.setVisibility(View.GONE);
                met_false_easting.setVisibility(View.GONE);
                met_long_of_origin.setVisibility(View.VISIBLE);
                btn_auto_longitude.setVisibility(View.VISIBLE);
                // The longitude stays visible but disabled, so the user cannot edit it.
                // syncData2Object still reads it because it checks only visibility, so centLng
                // receives the meridian derived from the zone.
                met_long_of_origin.setEnabled(false);
                met_lat_of_origin.setVisibility(View.GONE);
                met_projection_scale.setVisibility(View.GONE);
                met_projection_height.setVisibility(View.VISIBLE);

                met_projection_cut_lat.setVisibility(View.GONE);
                met_projection_lat1.setVisibility(View.GONE);
                met_projection_long1.setVisibility(View.GONE);
                met_projection_lat2.setVisibility(View.GONE);
                met_projection_long2.setVisibility(View.GONE);
                met_projection_std_parallel1.setVisibility(View.GONE);
                met_projection_std_parallel2.setVisibility(View.GONE);
                met_projection_bearing.setVisibility(View.GONE);
                met_projection_azimuth.setVisibility(View.GONE);
                //处理参数显示
                item_hemisphere.setRightText(getParentCoordinateSystem().isSouth ? "S" : "N");
                item_utm_zone.setRightText(String.valueOf(getParentCoordinateSystem().utmZone));
                // Central meridian of a 6-degree zone: zone 1 gives -183 + 6 = -177, zone 50 gives
                // 117, and zone 60 gives 177.
                met_long_of_origin.setText(radianToDmsDoubleString(Math.toRadians(
                        -183 + getParentCoordinateSystem().utmZone * 6), 8, false));
                met_projection_height.setText(distanceFormatDouble2String(getParentCoordinateSystem().projAlt));
                break;
            }
            // UPS needs only the hemisphere and the projection height; no longitude, zone or false
            // offsets are shown.
            case UPS: {
                //处理控件显示
                item_hemisphere.setVisibility(View.VISIBLE);
                item_utm_zone.setVisibility(View.GONE);
                met_false_northing.setVisibility(View.GONE);
                met_false_easting.setVisibility(View.GONE);
                met_long_of_origin.setVisibility(View.GONE);
                btn_auto_longitude.setVisibility(View.GONE);
                // Re-enabled here, even though the field is hidden, so that a later switch to a
                // projection that shows it finds it editable.
                met_long_of_origin.setEnabled(true);
                met_lat_of_origin.setVisibility(View.GONE);
                met_projection_scale.setVisibility(View.GONE);
                met_projection_height.setVisibility(View.VISIBLE);

                met_projection_cut_lat.setVisibility(View.GONE);
                met_projection_lat1.setVisibility(View.GONE);
                met_projection_long1.setVisibility(View.GONE);
                met_projection_lat2.setVisibility(View.GONE);
                met_projection_long2.setVisibility(View.GONE);
                met_projection_std_parallel1.setVisibility(View.GONE);
                met_projection_std_parallel2.setVisibility(View.GONE);
                met_projection_bearing.setVisibility(View.GONE);
                met_projection_azimuth.setVisibility(View.GONE);
                //处理参数显示
                item_hemisphere.setRightText(getParentCoordinateSystem().isSouth ? "S" : "N");
                met_projection_height.setText(distanceFormatDouble2String(getParentCoordinateSystem().projAlt));
                break;
            }
        }
        // The deform section runs after the projection switch and applies to every projection.
        item_deform_method.setVisibility(View.VISIBLE);
        item_deform_method.setRightText(getParentCoordinateSystem().getEllipsoidDeform().getName());
        switch (getParentCoordinateSystem().getEllipsoidDeform()) {
            // EXPAND uses no reference latitude, so both the reference choice and the average
            // latitude input are hidden.
            case EXPAND: {
                item_deform_ref_lat.setVisibility(View.GONE);
                met_average_latitude.setVisibility(View.GONE);
                break;
            }
            default: {
                item_deform_ref_lat.setVisibility(View.VISIBLE);
                item_deform_ref_lat.setRightText(getParentCoordinateSystem().deformRefLat.getName());
                // Only AVERAGE_LAT needs a typed latitude. Any other reference choice hides the
                // field, and syncData2Object then keeps the old averLat.
                switch (getParentCoordinateSystem().deformRefLat) {
                    case AVERAGE_LAT: {
                        met_average_latitude.setVisibility(View.VISIBLE);
                        met_average_latitude.setText(radianToDmsDoubleString(Math.toRadians(getParentCoordinateSystem().averLat), 8, false));
                        break;
                    }
                    default: {
                        met_average_latitude.setVisibility(View.GONE);
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Returns true only when every visible input passes. Fields are checked in a fixed order and
     * written to the model as each passes, so on a false return the fields checked before the
     * failing one are already stored. Hidden fields are never read and keep their previous model
     * values.
     */
    @Override
    public boolean syncData2Object() {
        try {
            // Visibility is the only gate, so the result depends on updateView having set up the
            // current projection's layout.
            if (met_long_of_origin.getVisibility() == View.VISIBLE) {
                // An empty field puts an error message on that input and stops the sync there,
                // before any later field is read.
                if (StringUtils.isEmpty(met_long_of_origin.getText().toString())) {
                    met_long_of_origin.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                } else {
                    // The DMS text is trimmed, converted to radians and then to degrees, which is
                    // the unit the model stores.
                    double longOfOrigin = Math.toDegrees(CoordUtil.dmsStringToRadian(met_long_of_origin.getText().toString().trim(), false));
                    // Accepted range is (-180, 180]: -180 is rejected as the same meridian as 180,
                    // which is accepted.
                    if (CUtil.isLessOrEqual(longOfOrigin, -180.000000) || CUtil.isGreater(longOfOrigin, 180.000000)) {
                        met_long_of_origin.setError(getString(Rstring.longitude_invalid()));
                        return false;
                    } else {
                        getParentCoordinateSystem().centLng = longOfOrigin;
                    }
                }
            }
            if (met_lat_of_origin.getVisibility() == View.VISIBLE) {
                if (StringUtils.isEmpty(met_lat_of_origin.getText().toString())) {
                    met_lat_of_origin.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                } else {
                    double latOfOrigin = Math.toDegrees(CoordUtil.dmsStringToRadian(met_lat_of_origin.getText().toString().trim(), false));
                    // Latitude must lie strictly inside (-90, 90); both poles are rejected.
                    if (CUtil.isLessOrEqual(latOfOrigin, -90.000000) || CUtil.isGreaterOrEqual(latOfOrigin, 90.000000)) {
                        met_lat_of_origin.setError(getString(Rstring.latitude_invalid()));
                        return false;
                    } else {
                        getParentCoordinateSystem().baseLat = latOfOrigin;
                    }
                }
            }
            // Plain decimal text parsed with Double.parseDouble; malformed text throws
            // NumberFormatException, handled by the catch at the end.
            if (met_projection_scale.getVisibility() == View.VISIBLE) {
                if (StringUtils.isEmpty(met_projection_scale.getText().toString())) {
                    met_projection_scale.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                } else {
                    getParentCoordinateSystem().projScl = Double.parseDouble(met_projection_scale.getText().toString());
                }
            }
            // False offsets and height are read as plain numbers with Double.parseDouble, so the
            // stored value is the number exactly as typed.
            if (met_false_easting.getVisibility() == View.VISIBLE) {
                if (StringUtils.isEmpty(met_false_easting.getText().toString())) {
                    met_false_easting.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                } else {
                    getParentCoordinateSystem().falseE = Double.parseDouble(met_false_easting.getText().toString());
                }
            }
            if (met_false_northing.getVisibility() == View.VISIBLE) {
                if (StringUtils.isEmpty(met_false_northing.getText().toString())) {
                    met_false_northing.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                } else {
                    getParentCoordinateSystem().falseN = Double.parseDouble(met_false_northing.getText().toString());
                }
            }
            if (met_projection_scale.getVisibility() == View.VISIBLE) {
                if (StringUtils.isEmpty(met_projection_scale.getText().toString())) {
                    met_projection_scale.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                } else {
                    getParentCoordinateSystem().projScl = Double.parseDouble(met_projection_scale.getText().toString());
                }
            }
            // Projection height is visible for every projection, so it is read on each sync.
            if (met_projection_height.getVisibility() == View.VISIBLE) {
                if (StringUtils.isEmpty(met_projection_height.getText().toString())) {
                    met_projection_height.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                } else {
                    getParentCoordinateSystem().projAlt = Double.parseDouble(met_projection_height.getText().toString());
                }
            }
            // Same open (-90, 90) latitude range as the origin latitude; the field is only visible
            // for the AVERAGE_LAT reference.
            if (met_average_latitude.getVisibility() == View.VISIBLE) {
                if (StringUtils.isEmpty(met_average_latitude.getText().toString())) {
                    met_average_latitude.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                } else {
                    double averLat = Math.toDegrees(CoordUtil.dmsStringToRadian(met_average_latitude.getText().toString().trim(), false));
                    if (CUtil.isLessOrEqual(averLat, -90.000000) || CUtil.isGreaterOrEqual(averLat, 90.000000)) {
                        met_average_latitude.setError(getString(Rstring.latitude_invalid()));
                        return false;
                    } else {
                        getParentCoordinateSystem().averLat = averLat;
                    }
                }
            }
            // The point latitudes of the two-point oblique Mercator use the open (-90, 90) range.
            if (met_projection_lat1.getVisibility() == View.VISIBLE) {
                if (StringUtils.isEmpty(met_projection_lat1.getText().toString())) {
                    met_projection_lat1.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                } else {
                    double latitude = Math.toDegrees(CoordUtil.dmsStringToRadian(met_projection_lat1.getText().toString().trim(), false));
                    if (CUtil.isLessOrEqual(latitude, -90.000000) || CUtil.isGreaterOrEqual(latitude, 90.000000)) {
                        met_projection_lat1.setError(getString(Rstring.latitude_invalid()));
                        return false;
                    } else {
                        getParentCoordinateSystem().lat1 = latitude;
                    }
                }
            }
            if (met_projection_lat2.getVisibility() == View.VISIBLE) {
                if (StringUtils.isEmpty(met_projection_lat2.getText().toString())) {
                    met_projection_lat2.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                } else {
                    double latitude = Math.toDegrees(CoordUtil.dmsStringToRadian(met_projection_lat2.getText().toString().trim(), false));
                    if (CUtil.isLessOrEqual(latitude, -90.000000) || CUtil.isGreaterOrEqual(latitude, 90.000000)) {
                        met_projection_lat2.setError(getString(Rstring.latitude_invalid()));
                        return false;
                    } else {
                        getParentCoordinateSystem().lat2 = latitude;
                    }
                }
            }
            // The point longitudes use the same (-180, 180] range as the central meridian.
            if (met_projection_long1.getVisibility() == View.VISIBLE) {
                if (StringUtils.isEmpty(met_projection_long1.getText().toString())) {
                    met_projection_long1.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                } else {
                    double longitude = Math.toDegrees(CoordUtil.dmsStringToRadian(met_projection_long1.getText().toString().trim(), false));
                    if (CUtil.isLessOrEqual(longitude, -180.000000) || CUtil.isGreater(longitude, 180.000000)) {
                        met_projection_long1.setError(getString(Rstring.longitude_invalid()));
                        return false;
                    } else {
                        getParentCoordinateSystem().long1 = longitude;
                    }
                }
            }
            if (met_projection_long2.getVisibility() == View.VISIBLE) {
                if (StringUtils.isEmpty(met_projection_long2.getText().toString())) {
                    met_projection_long2.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                } else {
                    double longitude = Math.toDegrees(CoordUtil.dmsStringToRadian(met_projection_long2.getText().toString().trim(), false));
                    if (CUtil.isLessOrEqual(longitude, -180.000000) || CUtil.isGreater(longitude, 180.000000)) {
                        met_projection_long2.setError(getString(Rstring.longitude_invalid()));
                        return false;
                    } else {
                        getParentCoordinateSystem().long2 = longitude;
                    }
                }
            }
            // Runs after both longitudes have been written, so it compares the values just stored.
            // Two points with long1 = long2 = 116 differ by 0, which is below 1e-10, and both
            // fields are flagged.
            if (getParentCoordinateSystem().getProjection() == ProjectionEnum.OBLIQUE_MERCATOR_TWO_POINT) {
                if (Math.abs(getParentCoordinateSystem().long1 - getParentCoordinateSystem().long2) < 1e-10) {
                    met_projection_long1.setError(getString(Rstring.latitude_invalid()));
                    met_projection_long2.setError(getString(Rstring.latitude_invalid()));
                    return false;
                }
            }

            // The standard parallels of Lambert conformal conic use the open (-90, 90) range.
            if (met_projection_std_parallel1.getVisibility() == View.VISIBLE) {
                if (StringUtils.isEmpty(met_projection_std_parallel1.getText().toString())) {
                    met_projection_std_parallel1.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                } else {
                    double latitude = Math.toDegrees(CoordUtil.dmsStringToRadian(met_projection_std_parallel1.getText().toString().trim(), false));
                    if (CUtil.isLessOrEqual(latitude, -90.000000) || CUtil.isGreaterOrEqual(latitude, 90.000000)) {
                        met_projection_std_parallel1.setError(getString(Rstring.latitude_invalid()));
                        return false;
                    } else {
                        getParentCoordinateSystem().stdParallel1 = latitude;
                    }
                }
            }
            if (met_projection_std_parallel2.getVisibility() == View.VISIBLE) {
                if (StringUtils.isEmpty(met_projection_std_parallel2.getText().toString())) {
                    met_projection_std_parallel2.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                } else {
                    double latitude = Math.toDegrees(CoordUtil.dmsStringToRadian(met_projection_std_parallel2.getText().toString().trim(), false));
                    if (CUtil.isLessOrEqual(latitude, -90.000000) || CUtil.isGreaterOrEqual(latitude, 90.000000)) {
                        met_projection_std_parallel2.setError(getString(Rstring.latitude_invalid()));
                        return false;
                    } else {
                        getParentCoordinateSystem().stdParallel2 = latitude;
                    }
                }
            }
            // Rejects parallels whose sum is about zero, such as 30 and -30; 25 and 47 sum to 72
            // and pass. Like the check above, it compares the values just written to the model.
            if (getParentCoordinateSystem().getProjection() == ProjectionEnum.LAMBERT_CONFORMAL_CONIC) {
                if (Math.abs(getParentCoordinateSystem().stdParallel1 + getParentCoordinateSystem().stdParallel2) < 1e-10) {
                    met_projection_std_parallel1.setError(getString(Rstring.latitude_invalid()));
                    met_projection_std_parallel2.setError(getString(Rstring.latitude_invalid()));
                    return false;
                }
            }

            // The azimuth must lie in (-90, 90) and not equal 0: 45 and -30 pass, while 0 and 90
            // are rejected.
            if (met_projection_azimuth.getVisibility() == View.VISIBLE) {
                if (StringUtils.isEmpty(met_projection_azimuth.getText().toString())) {
                    met_projection_azimuth.setError(getString(Rstring.cannot_be_empty()));
                    return false;
                } else {
                    double azimuth = Math.toDegrees(CoordUtil.dmsStringToRadian(met_projection_azimuth.getText().toString().trim(), false));
                    if (CUtil.isEqual(azimuth, 0) || CUtil.isLessOrEqual(azimuth, -90.000000) || CUtil.isGreaterOrEqual(azimuth, 90.000000)) {
                        met_projection_azimuth.setError(getString(Rstring.latitude_invalid()));
                        return false;
                    } else {
                        getParentCoordinateSystem().azimuth = azimuth;
                    }
                }
            }

        } catch (NumberFormatException ex) {
            // Any parse failure in the fields above ends the sync with a toast instead of an error
            // on a particular field.
            ToastUtils.showShort(Rstring.number_format_exception());
            return false;
        }
        return true;
    }

    // 深色主题下的输入框配色
    private void initMaterialEditTextColor() {
        // Runs only in the dark theme; in the light theme the widgets keep the colors set in the
        // layout.
        if (Device.getInstance().isThemeDark) {
            // Opaque white input text, so typed values stay readable on a dark background.
            met_long_of_origin.setMetTextColor(0xffffffff);
            met_lat_of_origin.setMetTextColor(0xffffffff);
            met_projection_scale.setMetTextColor(0xffffffff);
            met_false_easting.setMetTextColor(0xffffffff);
            met_false_northing.setMetTextColor(0xffffffff);
            met_projection_height.setMetTextColor(0xffffffff);

            met_projection_cut_lat.setMetTextColor(0xffffffff);
            met_projection_lat1.setMetTextColor(0xffffffff);
            met_projection_long1.setMetTextColor(0xffffffff);
            met_projection_lat2.setMetTextColor(0xffffffff);
            met_projection_long2.setMetTextColor(0xffffffff);
            met_projection_std_parallel1.setMetTextColor(0xffffffff);
            met_projection_std_parallel2.setMetTextColor(0xffffffff);
            met_projection_bearing.setMetTextColor(0xffffffff);
            met_projection_azimuth.setMetTextColor(0xffffffff);

            // Light grey primary color, which MaterialEditText uses for the focused state.
            met_long_of_origin.setPrimaryColor(0xffcccccc);
            met_lat_of_origin.setPrimaryColor(0xffcccccc);
            met_projection_scale.setPrimaryColor(0xffcccccc);
            met_false_easting.setPrimaryColor(0xffcccccc);
            met_false_northing.setPrimaryColor(0xffcccccc);
            met_projection_height.setPrimaryColor(0xffcccccc);

            met_projection_cut_lat.setPrimaryColor(0xffcccccc);
            met_projection_lat1.setPrimaryColor(0xffcccccc);
            met_projection_long1.setPrimaryColor(0xffcccccc);
            met_projection_lat2.setPrimaryColor(0xffcccccc);
            met_projection_long2.setPrimaryColor(0xffcccccc);
            met_projection_std_parallel1.setPrimaryColor(0xffcccccc);
            met_projection_std_parallel2.setPrimaryColor(0xffcccccc);
            met_projection_bearing.setPrimaryColor(0xffcccccc);
            met_projection_azimuth.setPrimaryColor(0xffcccccc);

            // A focus fraction of 1 draws these six inputs in their focused styling.
            met_long_of_origin.setFocusFraction(1f);
            met_lat_of_origin.setFocusFraction(1f);
            met_projection_scale.setFocusFraction(1f);
            met_false_easting.setFocusFraction(1f);
            met_false_northing.setFocusFraction(1f);
            met_projection_height.setFocusFraction(1f);

            met_projection_cut_lat.setPrimaryColor(0xffcccccc);
            met_projection_lat1.setPrimaryColor(0xffcccccc);
            met_projection_long1.setPrimaryColor(0xffcccccc);
            met_projection_lat2.setPrimaryColor(0xffcccccc);
            met_projection_long2.setPrimaryColor(0xffcccccc);
            met_projection_std_parallel1.setPrimaryColor(0xffcccccc);
            met_projection_std_parallel2.setPrimaryColor(0xffcccccc);
            met_projection_bearing.setPrimaryColor(0xffcccccc);
            met_projection_azimuth.setPrimaryColor(0xffcccccc);

            // Light grey hints and underlines for the six shared inputs, to match the primary
            // color.
            met_long_of_origin.setMetHintTextColor(0xffcccccc);
            met_lat_of_origin.setMetHintTextColor(0xffcccccc);
            met_projection_scale.setMetHintTextColor(0xffcccccc);
            met_false_easting.setMetHintTextColor(0xffcccccc);
            met_false_northing.setMetHintTextColor(0xffcccccc);
            met_projection_height.setMetHintTextColor(0xffcccccc);

            met_projection_cut_lat.setPrimaryColor(0xffcccccc);
            met_projection_lat1.setPrimaryColor(0xffcccccc);
            met_projection_long1.setPrimaryColor(0xffcccccc);
            met_projection_lat2.setPrimaryColor(0xffcccccc);
            met_projection_long2.setPrimaryColor(0xffcccccc);
            met_projection_std_parallel1.setPrimaryColor(0xffcccccc);
            met_projection_std_parallel2.setPrimaryColor(0xffcccccc);
            met_projection_bearing.setPrimaryColor(0xffcccccc);
            met_projection_azimuth.setPrimaryColor(0xffcccccc);

            met_long_of_origin.setUnderlineColor(0xffcccccc);
            met_lat_of_origin.setUnderlineColor(0xffcccccc);
            met_projection_scale.setUnderlineColor(0xffcccccc);
            met_false_easting.setUnderlineColor(0xffcccccc);
            met_false_northing.setUnderlineColor(0xffcccccc);
            met_projection_height.setUnderlineColor(0xffcccccc);

            met_projection_cut_lat.setPrimaryColor(0xffcccccc);
            met_projection_lat1.setPrimaryColor(0xffcccccc);
            met_projection_long1.setPrimaryColor(0xffcccccc);
            met_projection_lat2.setPrimaryColor(0xffcccccc);
            met_projection_long2.setPrimaryColor(0xffcccccc);
            met_projection_std_parallel1.setPrimaryColor(0xffcccccc);
            met_projection_std_parallel2.setPrimaryColor(0xffcccccc);
            met_projection_bearing.setPrimaryColor(0xffcccccc);
            met_projection_azimuth.setPrimaryColor(0xffcccccc);
        }
    }

    /**
     * The factory keeps the bundle as the fragment's arguments, which is where onCreateView reads
     * KEY_READ_ONLY.
     */
    public static Fragment newInstance(Bundle args) {
        ProjectionFragment fragment = new ProjectionFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
