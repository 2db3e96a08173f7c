/*
 * Holds typed references to the views of one inflated layout, so callers reach them without their
 * own lookups. Both inflate overloads end in bind, and bind can also take a root that was inflated
 * elsewhere. bind finds eight required child views by id and builds the instance through the
 * private constructor. Every field is final and set once there, so a binding never changes which
 * views it points to. A layout lacking any of the eight ids makes bind throw instead of returning
 * a partly filled binding.
 */
package com.solravo.device.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.device.ui.R;
import com.solravo.device.ui.rtk.SatelliteSkyView;

public final class ActivitySatelliteStatusBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the supplied root to LinearLayout, so a root of
   * another type fails with ClassCastException before it reaches this field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activitySatelliteStatusAzimuth;

  @NonNull
  public final TextView activitySatelliteStatusElevation;

  @NonNull
  public final TextView activitySatelliteStatusPrn;

  /**
   * Declared as SatelliteSkyView, so whatever view carries this id is cast to that class when bind
   * assigns it. A different kind of view there throws ClassCastException.
   */
  @NonNull
  public final SatelliteSkyView activitySatelliteStatusSkyview;

  @NonNull
  public final TextView activitySatelliteStatusSnr;

  @NonNull
  public final TextView activitySatelliteStatusSolutionSatelliteNumber;

  @NonNull
  public final TextView activitySatelliteStatusSystem;

  @NonNull
  public final TextView activitySatelliteStatusViewSatelliteNumber;

  /**
   * Private, so an instance can come only from bind, after all eight lookups have returned
   * non-null views.
   */
  private ActivitySatelliteStatusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activitySatelliteStatusAzimuth,
      @NonNull TextView activitySatelliteStatusElevation, @NonNull TextView activitySatelliteStatusPrn,
      @NonNull SatelliteSkyView activitySatelliteStatusSkyview,
      @NonNull TextView activitySatelliteStatusSnr,
      @NonNull TextView activitySatelliteStatusSolutionSatelliteNumber,
      @NonNull TextView activitySatelliteStatusSystem,
      @NonNull TextView activitySatelliteStatusViewSatelliteNumber) {
    this.rootView = rootView;
    this.activitySatelliteStatusAzimuth = activitySatelliteStatusAzimuth;
    this.activitySatelliteStatusElevation = activitySatelliteStatusElevation;
    this.activitySatelliteStatusPrn = activitySatelliteStatusPrn;
    this.activitySatelliteStatusSkyview = activitySatelliteStatusSkyview;
    this.activitySatelliteStatusSnr = activitySatelliteStatusSnr;
    this.activitySatelliteStatusSolutionSatelliteNumber = activitySatelliteStatusSolutionSatelliteNumber;
    this.activitySatelliteStatusSystem = activitySatelliteStatusSystem;
    this.activitySatelliteStatusViewSatelliteNumber = activitySatelliteStatusViewSatelliteNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySatelliteStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySatelliteStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the inflater returns the layout root itself and uses parent
    // only to build layout params. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_satellite_status, parent, false);
    // A true flag with a null parent fails at addView with NullPointerException, so attaching
    // requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySatelliteStatusBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with the id that was not found.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it names the view that came back null.
      // When several are missing, only the first in this order is reported.
      id = R.id.activity_satellite_status_azimuth;
      TextView activitySatelliteStatusAzimuth = ViewBindings.findChildViewById(rootView, id);
      if (activitySatelliteStatusAzimuth == null) {
        break missingId;
      }

      id = R.id.activity_satellite_status_elevation;
      TextView activitySatelliteStatusElevation = ViewBindings.findChildViewById(rootView, id);
      if (activitySatelliteStatusElevation == null) {
        break missingId;
      }

      id = R.id.activity_satellite_status_prn;
      TextView activitySatelliteStatusPrn = ViewBindings.findChildViewById(rootView, id);
      if (activitySatelliteStatusPrn == null) {
        break missingId;
      }

      id = R.id.activity_satellite_status_skyview;
      SatelliteSkyView activitySatelliteStatusSkyview = ViewBindings.findChildViewById(rootView, id);
      if (activitySatelliteStatusSkyview == null) {
        break missingId;
      }

      id = R.id.activity_satellite_status_snr;
      TextView activitySatelliteStatusSnr = ViewBindings.findChildViewById(rootView, id);
      if (activitySatelliteStatusSnr == null) {
        break missingId;
      }

      id = R.id.activity_satellite_status_solution_satellite_number;
      TextView activitySatelliteStatusSolutionSatelliteNumber = ViewBindings.findChildViewById(rootView, id);
      if (activitySatelliteStatusSolutionSatelliteNumber == null) {
        break missingId;
      }

      id = R.id.activity_satellite_status_system;
      TextView activitySatelliteStatusSystem = ViewBindings.findChildViewById(rootView, id);
      if (activitySatelliteStatusSystem == null) {
        break missingId;
      }

      id = R.id.activity_satellite_status_view_satellite_number;
      TextView activitySatelliteStatusViewSatelliteNumber = ViewBindings.findChildViewById(rootView, id);
      if (activitySatelliteStatusViewSatelliteNumber == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded. The arguments are positional and must
      // follow the constructor's parameter order.
      return new ActivitySatelliteStatusBinding((LinearLayout) rootView,
          activitySatelliteStatusAzimuth, activitySatelliteStatusElevation,
          activitySatelliteStatusPrn, activitySatelliteStatusSkyview, activitySatelliteStatusSnr,
          activitySatelliteStatusSolutionSatelliteNumber, activitySatelliteStatusSystem,
          activitySatelliteStatusViewSatelliteNumber);
    }
    // getResourceName gives the id in its full package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
