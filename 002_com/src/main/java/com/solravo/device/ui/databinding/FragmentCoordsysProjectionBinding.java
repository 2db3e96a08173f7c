/*
 * Wraps the fragment_coordsys_projection layout so callers get typed references to its 22 views
 * instead of doing their own lookups. Both inflate methods end in bind, which looks up every view
 * by id in a fixed order. The first view it cannot find stops the lookup and produces a
 * NullPointerException that names that id. Only when all 22 are found does bind call the private
 * constructor, which stores each reference in a final field. After that, getRoot and the public
 * fields give callers the views, with no other state kept.
 */
package com.solravo.device.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.device.ui.R;
import com.solravo.device.ui.coordinatesystem.InterceptTouchLinearLayout;
import com.solravo.device.ui.widget.SolraVoMaterialEditText;
import com.leon.lib.settingview.LSettingItem;
import com.rengwuxian.materialedittext.MaterialEditText;

public final class FragmentCoordsysProjectionBinding implements ViewBinding {
  /**
   * Holds the inflated layout itself. bind casts the view it is given to
   * InterceptTouchLinearLayout, so the layout's top element must be that type or bind throws
   * ClassCastException.
   */
  @NonNull
  private final InterceptTouchLinearLayout rootView;

  /**
   * Each public field is assigned once in the constructor and is non-null, because bind never
   * calls the constructor unless every lookup returned a view.
   */
  @NonNull
  public final AppCompatImageView fragmentCoordinateSystemProjectionBtnAutoLongitude;

  /**
   * The five LSettingItem fields (deform method, deform scale reference latitude, hemisphere, type
   * and UTM zone) come from the same lookup as the text fields, so each must exist under its id in
   * the layout.
   */
  @NonNull
  public final LSettingItem fragmentCoordinateSystemProjectionDeformMethod;

  @NonNull
  public final LSettingItem fragmentCoordinateSystemProjectionDeformScaleReferenceLatitude;

  @NonNull
  public final LSettingItem fragmentCoordinateSystemProjectionHemisphere;

  /**
   * The thirteen MaterialEditText fields are found by their ids and cast to MaterialEditText. If a
   * layout tag is changed to a type that is not a MaterialEditText, findChildViewById throws a
   * ClassCastException rather than returning null.
   */
  @NonNull
  public final MaterialEditText fragmentCoordinateSystemProjectionMetAverageLatitude;

  @NonNull
  public final MaterialEditText fragmentCoordinateSystemProjectionMetAzimuth;

  @NonNull
  public final MaterialEditText fragmentCoordinateSystemProjectionMetBearing;

  @NonNull
  public final MaterialEditText fragmentCoordinateSystemProjectionMetCutLat;

  /**
   * False easting, false northing and projection height use SolraVoMaterialEditText while the other
   * Met fields use MaterialEditText. Changing the layout tag or this type on its own breaks bind.
   */
  @NonNull
  public final SolraVoMaterialEditText fragmentCoordinateSystemProjectionMetFalseEasting;

  @NonNull
  public final SolraVoMaterialEditText fragmentCoordinateSystemProjectionMetFalseNorthing;

  @NonNull
  public final MaterialEditText fragmentCoordinateSystemProjectionMetLat1;

  @NonNull
  public final MaterialEditText fragmentCoordinateSystemProjectionMetLat2;

  @NonNull
  public final MaterialEditText fragmentCoordinateSystemProjectionMetLatOfOrigin;

  @NonNull
  public final MaterialEditText fragmentCoordinateSystemProjectionMetLong1;

  @NonNull
  public final MaterialEditText fragmentCoordinateSystemProjectionMetLong2;

  @NonNull
  public final MaterialEditText fragmentCoordinateSystemProjectionMetLongOfOrigin;

  @NonNull
  public final SolraVoMaterialEditText fragmentCoordinateSystemProjectionMetProjectionHeight;

  @NonNull
  public final MaterialEditText fragmentCoordinateSystemProjectionMetProjectionScale;

  @NonNull
  public final MaterialEditText fragmentCoordinateSystemProjectionMetStdParallel1;

  @NonNull
  public final MaterialEditText fragmentCoordinateSystemProjectionMetStdParallel2;

  /**
   * The type and UTM zone items are the last two ids bind checks, so a layout missing both reports
   * the type id, because the lookup stops at the first miss.
   */
  @NonNull
  public final LSettingItem fragmentCoordinateSystemProjectionType;

  @NonNull
  public final LSettingItem fragmentCoordinateSystemProjectionUtmZone;

  /**
   * Private, so bind is the only way to build an instance. Its 22 view parameters are positional,
   * and bind passes them in this same order.
   */
  private FragmentCoordsysProjectionBinding(@NonNull InterceptTouchLinearLayout rootView,
      @NonNull AppCompatImageView fragmentCoordinateSystemProjectionBtnAutoLongitude,
      @NonNull LSettingItem fragmentCoordinateSystemProjectionDeformMethod,
      @NonNull LSettingItem fragmentCoordinateSystemProjectionDeformScaleReferenceLatitude,
      @NonNull LSettingItem fragmentCoordinateSystemProjectionHemisphere,
      @NonNull MaterialEditText fragmentCoordinateSystemProjectionMetAverageLatitude,
      @NonNull MaterialEditText fragmentCoordinateSystemProjectionMetAzimuth,
      @NonNull MaterialEditText fragmentCoordinateSystemProjectionMetBearing,
      @NonNull MaterialEditText fragmentCoordinateSystemProjectionMetCutLat,
      @NonNull SolraVoMaterialEditText fragmentCoordinateSystemProjectionMetFalseEasting,
      @NonNull SolraVoMaterialEditText fragmentCoordinateSystemProjectionMetFalseNorthing,
      @NonNull MaterialEditText fragmentCoordinateSystemProjectionMetLat1,
      @NonNull MaterialEditText fragmentCoordinateSystemProjectionMetLat2,
      @NonNull MaterialEditText fragmentCoordinateSystemProjectionMetLatOfOrigin,
      @NonNull MaterialEditText fragmentCoordinateSystemProjectionMetLong1,
      @NonNull MaterialEditText fragmentCoordinateSystemProjectionMetLong2,
      @NonNull MaterialEditText fragmentCoordinateSystemProjectionMetLongOfOrigin,
      @NonNull SolraVoMaterialEditText fragmentCoordinateSystemProjectionMetProjectionHeight,
      @NonNull MaterialEditText fragmentCoordinateSystemProjectionMetProjectionScale,
      @NonNull MaterialEditText fragmentCoordinateSystemProjectionMetStdParallel1,
      @NonNull MaterialEditText fragmentCoordinateSystemProjectionMetStdParallel2,
      @NonNull LSettingItem fragmentCoordinateSystemProjectionType,
      @NonNull LSettingItem fragmentCoordinateSystemProjectionUtmZone) {
    this.rootView = rootView;
    // Several parameters share a type, for example thirteen MaterialEditText. If two of them are
    // swapped here or in bind's call, the code still compiles but points the fields at the wrong
    // views.
    this.fragmentCoordinateSystemProjectionBtnAutoLongitude = fragmentCoordinateSystemProjectionBtnAutoLongitude;
    this.fragmentCoordinateSystemProjectionDeformMethod = fragmentCoordinateSystemProjectionDeformMethod;
    this.fragmentCoordinateSystemProjectionDeformScaleReferenceLatitude = fragmentCoordinateSystemProjectionDeformScaleReferenceLatitude;
    this.fragmentCoordinateSystemProjectionHemisphere = fragmentCoordinateSystemProjectionHemisphere;
    this.fragmentCoordinateSystemProjectionMetAverageLatitude = fragmentCoordinateSystemProjectionMetAverageLatitude;
    this.fragmentCoordinateSystemProjectionMetAzimuth = fragmentCoordinateSystemProjectionMetAzimuth;
    this.fragmentCoordinateSystemProjectionMetBearing = fragmentCoordinateSystemProjectionMetBearing;
    this.fragmentCoordinateSystemProjectionMetCutLat = fragmentCoordinateSystemProjectionMetCutLat;
    this.fragmentCoordinateSystemProjectionMetFalseEasting = fragmentCoordinateSystemProjectionMetFalseEasting;
    this.fragmentCoordinateSystemProjectionMetFalseNorthing = fragmentCoordinateSystemProjectionMetFalseNorthing;
    this.fragmentCoordinateSystemProjectionMetLat1 = fragmentCoordinateSystemProjectionMetLat1;
    this.fragmentCoordinateSystemProjectionMetLat2 = fragmentCoordinateSystemProjectionMetLat2;
    this.fragmentCoordinateSystemProjectionMetLatOfOrigin = fragmentCoordinateSystemProjectionMetLatOfOrigin;
    this.fragmentCoordinateSystemProjectionMetLong1 = fragmentCoordinateSystemProjectionMetLong1;
    this.fragmentCoordinateSystemProjectionMetLong2 = fragmentCoordinateSystemProjectionMetLong2;
    this.fragmentCoordinateSystemProjectionMetLongOfOrigin = fragmentCoordinateSystemProjectionMetLongOfOrigin;
    this.fragmentCoordinateSystemProjectionMetProjectionHeight = fragmentCoordinateSystemProjectionMetProjectionHeight;
    this.fragmentCoordinateSystemProjectionMetProjectionScale = fragmentCoordinateSystemProjectionMetProjectionScale;
    this.fragmentCoordinateSystemProjectionMetStdParallel1 = fragmentCoordinateSystemProjectionMetStdParallel1;
    this.fragmentCoordinateSystemProjectionMetStdParallel2 = fragmentCoordinateSystemProjectionMetStdParallel2;
    this.fragmentCoordinateSystemProjectionType = fragmentCoordinateSystemProjectionType;
    this.fragmentCoordinateSystemProjectionUtmZone = fragmentCoordinateSystemProjectionUtmZone;
  }

  /**
   * Returns the same root view that bind was given, narrowed to InterceptTouchLinearLayout so
   * callers can use its own methods without casting.
   */
  @Override
  @NonNull
  public InterceptTouchLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root gets no layout params from a parent.
   * The caller must add it to a container itself.
   */
  @NonNull
  public static FragmentCoordsysProjectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because it is dereferenced to add the
   * root view. With parent null and attachToParent false, the result matches the one-argument
   * overload.
   */
  @NonNull
  public static FragmentCoordsysProjectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while still giving false lets LayoutInflater build the root's layout
    // params from the parent without attaching it. Attaching, if wanted, happens on the next
    // lines.
    View root = inflater.inflate(R.layout.fragment_coordsys_projection, parent, false);
    // Attaching happens before bind, so if bind then throws for a missing view, the root is
    // already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every view lookup is done by bind, so inflating and binding an existing view give a binding
    // built the same way.
    return bind(root);
  }

  /**
   * Checks ids in a fixed order, the same order as the fields. For example, if only the hemisphere
   * view is missing, the first three lookups succeed, id is set to the hemisphere id, the null
   * check breaks out of the block, and the error names that id. No partial binding is ever
   * returned.
   */
  @NonNull
  public static FragmentCoordsysProjectionBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // id is overwritten before each lookup, so at a break it holds exactly the id that failed.
      // Each assignment has to stay before its own findChildViewById call for the error message to
      // name the right view.
      id = R.id.fragment_coordinate_system_projection_btn_auto_longitude;
      // findChildViewById returns null when no view under rootView has this id. The null check
      // below turns that into a jump to the error path, not a null field.
      AppCompatImageView fragmentCoordinateSystemProjectionBtnAutoLongitude = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemProjectionBtnAutoLongitude == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_projection_deform_method;
      LSettingItem fragmentCoordinateSystemProjectionDeformMethod = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemProjectionDeformMethod == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_projection_deform_scale_reference_latitude;
      LSettingItem fragmentCoordinateSystemProjectionDeformScaleReferenceLatitude = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemProjectionDeformScaleReferenceLatitude == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_projection_hemisphere;
      LSettingItem fragmentCoordinateSystemProjectionHemisphere = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemProjectionHemisphere == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_projection_met_average_latitude;
      MaterialEditText fragmentCoordinateSystemProjectionMetAverageLatitude = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemProjectionMetAverageLatitude == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_projection_met_azimuth;
      MaterialEditText fragmentCoordinateSystemProjectionMetAzimuth = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemProjectionMetAzimuth == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_projection_met_bearing;
      MaterialEditText fragmentCoordinateSystemProjectionMetBearing = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemProjectionMetBearing == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_projection_met_cut_lat;
      MaterialEditText fragmentCoordinateSystemProjectionMetCutLat = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemProjectionMetCutLat == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_projection_met_false_easting;
      SolraVoMaterialEditText fragmentCoordinateSystemProjectionMetFalseEasting = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemProjectionMetFalseEasting == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_projection_met_false_northing;
      SolraVoMaterialEditText fragmentCoordinateSystemProjectionMetFalseNorthing = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemProjectionMetFalseNorthing == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_projection_met_lat1;
      MaterialEditText fragmentCoordinateSystemProjectionMetLat1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemProjectionMetLat1 == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_projection_met_lat2;
      MaterialEditText fragmentCoordinateSystemProjectionMetLat2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemProjectionMetLat2 == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_projection_met_lat_of_origin;
      MaterialEditText fragmentCoordinateSystemProjectionMetLatOfOrigin = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemProjectionMetLatOfOrigin == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_projection_met_long1;
      MaterialEditText fragmentCoordinateSystemProjectionMetLong1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemProjectionMetLong1 == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_projection_met_long2;
      MaterialEditText fragmentCoordinateSystemProjectionMetLong2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemProjectionMetLong2 == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_projection_met_long_of_origin;
      MaterialEditText fragmentCoordinateSystemProjectionMetLongOfOrigin = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemProjectionMetLongOfOrigin == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_projection_met_projection_height;
      SolraVoMaterialEditText fragmentCoordinateSystemProjectionMetProjectionHeight = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemProjectionMetProjectionHeight == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_projection_met_projection_scale;
      MaterialEditText fragmentCoordinateSystemProjectionMetProjectionScale = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemProjectionMetProjectionScale == null) {
        break missingId;
      }

      // These two ids use mixed case, stdParallel1 and stdParallel2, unlike the other ids. The
      // layout must use exactly these names or the lookup returns null.
      id = R.id.fragment_coordinate_system_projection_met_stdParallel1;
      MaterialEditText fragmentCoordinateSystemProjectionMetStdParallel1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemProjectionMetStdParallel1 == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_projection_met_stdParallel2;
      MaterialEditText fragmentCoordinateSystemProjectionMetStdParallel2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemProjectionMetStdParallel2 == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_projection_type;
      LSettingItem fragmentCoordinateSystemProjectionType = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemProjectionType == null) {
        break missingId;
      }

      id = R.id.fragment_coordinate_system_projection_utm_zone;
      LSettingItem fragmentCoordinateSystemProjectionUtmZone = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCoordinateSystemProjectionUtmZone == null) {
        break missingId;
      }

      // This line is reached only after all 22 lookups succeed. The cast fails with
      // ClassCastException if rootView is not an InterceptTouchLinearLayout, even when every child
      // was found.
      return new FragmentCoordsysProjectionBinding((InterceptTouchLinearLayout) rootView,
          fragmentCoordinateSystemProjectionBtnAutoLongitude,
          fragmentCoordinateSystemProjectionDeformMethod,
          fragmentCoordinateSystemProjectionDeformScaleReferenceLatitude,
          fragmentCoordinateSystemProjectionHemisphere,
          fragmentCoordinateSystemProjectionMetAverageLatitude,
          fragmentCoordinateSystemProjectionMetAzimuth,
          fragmentCoordinateSystemProjectionMetBearing,
          fragmentCoordinateSystemProjectionMetCutLat,
          fragmentCoordinateSystemProjectionMetFalseEasting,
          fragmentCoordinateSystemProjectionMetFalseNorthing,
          fragmentCoordinateSystemProjectionMetLat1,
          fragmentCoordinateSystemProjectionMetLat2,
          fragmentCoordinateSystemProjectionMetLatOfOrigin,
          fragmentCoordinateSystemProjectionMetLong1,
          fragmentCoordinateSystemProjectionMetLong2,
          fragmentCoordinateSystemProjectionMetLongOfOrigin,
          fragmentCoordinateSystemProjectionMetProjectionHeight,
          fragmentCoordinateSystemProjectionMetProjectionScale,
          fragmentCoordinateSystemProjectionMetStdParallel1,
          fragmentCoordinateSystemProjectionMetStdParallel2,
          fragmentCoordinateSystemProjectionType,
          fragmentCoordinateSystemProjectionUtmZone);
    }
    // Turns the failed id into its full resource name, in package:type/entry form, so the error
    // names the missing view. The local variable shadows the block label of the same name, which
    // is legal because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException so a layout that lacks a required view fails here at bind
    // time, not later when a caller reads a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
