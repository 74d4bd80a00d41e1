/*
 * Binds the ad calendar fragment layout. inflate builds the view tree from
 * R.layout.ad_calendar_fragment and passes it to bind, which looks up five child views by id and
 * keeps them in final fields together with the ConstraintLayout root. bind stops at the first id
 * it cannot find and throws a NullPointerException naming that resource, so a caller gets either a
 * fully filled binding or an exception.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.availabilitysection.CJAvailabilitySectionComponent;
import pt.soldatro.uicomponents.components.insertavailability.CJCalendarInsertAvailabilityComponent;

/**
 * The view for the AdCalendarFragment.
 * Uses CJCalendarInsertAvailabilityComponent, CJAvailabilitySectionComponent
 *
 * @see CJCalendarInsertAvailabilityComponent
 * @see CJAvailabilitySectionComponent
 */
public final class AdCalendarFragmentBinding implements ViewBinding {
  /**
   * The root is typed as ConstraintLayout because bind casts the passed view to that type; getRoot
   * returns it with the narrower type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CJAvailabilitySectionComponent availabilityComponent;

  @NonNull
  public final View calendarHairline;

  @NonNull
  public final View hairline;

  @NonNull
  public final CJCalendarInsertAvailabilityComponent insertAvailabilityComponent;

  @NonNull
  public final RecyclerView recyclerView;

  private AdCalendarFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CJAvailabilitySectionComponent availabilityComponent,
      @NonNull View calendarHairline, @NonNull View hairline,
      @NonNull CJCalendarInsertAvailabilityComponent insertAvailabilityComponent,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.availabilityComponent = availabilityComponent;
    this.calendarHairline = calendarHairline;
    this.hairline = hairline;
    this.insertAvailabilityComponent = insertAvailabilityComponent;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdCalendarFragmentBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that after a break it still holds the id of the
    // view that was not found.
    int id;
    // Every failed lookup breaks out of this block, so the return inside it runs only after all
    // five lookups succeed.
    missingId: {
      id = R.id.availability_component;
      CJAvailabilitySectionComponent availabilityComponent = ViewBindings.findChildViewById(rootView, id);
      if (availabilityComponent == null) {
        break missingId;
      }

      id = R.id.calendarhairline;
      View calendarHairline = ViewBindings.findChildViewById(rootView, id);
      if (calendarHairline == null) {
        break missingId;
      }

      id = R.id.hairline;
      View hairline = ViewBindings.findChildViewById(rootView, id);
      if (hairline == null) {
        break missingId;
      }

      id = R.id.insertAvailability_component;
      CJCalendarInsertAvailabilityComponent insertAvailabilityComponent = ViewBindings.findChildViewById(rootView, id);
      if (insertAvailabilityComponent == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; all five child
      // views are already non-null at this point.
      return new AdCalendarFragmentBinding((ConstraintLayout) rootView, availabilityComponent,
          calendarHairline, hairline, insertAvailabilityComponent, recyclerView);
    }
    // For example, if recycler_view is absent, id still equals R.id.recycler_view here, and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AdCalendarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false makes inflate return the layout's own root, which
    // bind needs; addView then attaches it when asked.
    View root = inflater.inflate(R.layout.ad_calendar_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
