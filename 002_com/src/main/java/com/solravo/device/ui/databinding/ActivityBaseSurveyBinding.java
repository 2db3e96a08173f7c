/*
 * Holds the views of the activity_base_survey layout: the inflate overloads build the layout and
 * hand it to bind, which looks up the single required child LinearLayout by ID and wraps it with
 * the root in a new instance. The root passed to bind is cast to LinearLayout without a check.
 */
package com.solravo.device.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solravo.device.ui.R;

/**
 * A view binding object for the layout/activity_base_survey.xml resource file.
 */
public final class ActivityBaseSurveyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityBaseSurveyBaseView;

  private ActivityBaseSurveyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityBaseSurveyBaseView) {
    this.rootView = rootView;
    this.activityBaseSurveyBaseView = activityBaseSurveyBaseView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand when asked; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_base_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseSurveyBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block means the lookup failed, and id still holds the missing view's ID
    // for the exception below.
    missingId: {
      id = R.id.activity_base_survey_base_view;
      LinearLayout activityBaseSurveyBaseView = ViewBindings.findChildViewById(rootView, id);
      if (activityBaseSurveyBaseView == null) {
        break missingId;
      }

      return new ActivityBaseSurveyBinding((LinearLayout) rootView, activityBaseSurveyBaseView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
