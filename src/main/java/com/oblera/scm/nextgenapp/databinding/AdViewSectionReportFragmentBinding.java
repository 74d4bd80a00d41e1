/*
 * Binds the ad_view_section_report_fragment layout, exposing its ConstraintLayout root, a plain
 * divider View, and the adReportView child wrapped in its own AdDetailsReportButtonBinding. bind
 * requires both children, looking up adReportView first, and throws NullPointerException with the
 * resource name of the first one missing.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

public final class AdViewSectionReportFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdDetailsReportButtonBinding adReportView;

  @NonNull
  public final View divider;

  private AdViewSectionReportFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdDetailsReportButtonBinding adReportView, @NonNull View divider) {
    this.rootView = rootView;
    this.adReportView = adReportView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdViewSectionReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching, so the root is added only through the explicit addView
    // below.
    View root = inflater.inflate(R.layout.ad_view_section_report_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdViewSectionReportFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adReportView;
      View adReportView = ViewBindings.findChildViewById(rootView, id);
      if (adReportView == null) {
        break missingId;
      }
      // The raw view is bound through the nested binding type before divider is checked, so that
      // nested bind runs even when divider later turns out to be missing.
      AdDetailsReportButtonBinding adReportView1 = AdDetailsReportButtonBinding.bind(adReportView);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // adReportView1, the nested binding, is stored, not the raw View found by id.
      return new AdViewSectionReportFragmentBinding((ConstraintLayout) rootView, adReportView1,
          divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
