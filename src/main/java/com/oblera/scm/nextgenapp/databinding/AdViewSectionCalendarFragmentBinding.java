/*
 * Binds the ad_view_section_calendar_fragment layout, whose LinearLayout root must contain one
 * availability component; inflate delegates to bind, which returns the binding or throws
 * NullPointerException naming the missing id.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.availabilitysection.CJAvailabilitySectionComponent;

public final class AdViewSectionCalendarFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CJAvailabilitySectionComponent availabilityComponent;

  private AdViewSectionCalendarFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CJAvailabilitySectionComponent availabilityComponent) {
    this.rootView = rootView;
    this.availabilityComponent = availabilityComponent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdViewSectionCalendarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately keeps the layout params derived from parent
    // while leaving attachment to the caller's flag.
    View root = inflater.inflate(R.layout.ad_view_section_calendar_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdViewSectionCalendarFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one required child is checked, so any failure reports availability_component.
      id = R.id.availability_component;
      CJAvailabilitySectionComponent availabilityComponent = ViewBindings.findChildViewById(rootView, id);
      if (availabilityComponent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type fails with ClassCastException.
      return new AdViewSectionCalendarFragmentBinding((LinearLayout) rootView, availabilityComponent
          );
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
