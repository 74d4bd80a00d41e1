/*
 * Holds the calendar selector, retry image and text views of the availability-section layout as
 * fields. inflate adds the layout into a non-null parent and then runs bind over that parent. bind
 * resolves the five IDs in a fixed order and constructs the holder only if every one resolves. A
 * missing view ends the search at once and becomes a NullPointerException whose message carries
 * the resource name of that view's ID.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

import pt.soldatro.uicomponents.R;
import pt.soldatro.uicomponents.components.calendarselector.CJCalendarSelectorComponent;
import androidx.viewbinding.ViewBindings;

public final class AvailabilitySectionBinding {
  private final View rootView;

  public final CJCalendarSelectorComponent calendarSelectorComponent;

  public final ImageView retryImageView;

  public final TextView titleTextView;

  public final TextView totalTitleTextView;

  public final TextView totalValueTextView;

  private AvailabilitySectionBinding(View rootView,
      CJCalendarSelectorComponent calendarSelectorComponent,
      ImageView retryImageView, TextView titleTextView,
      TextView totalTitleTextView, TextView totalValueTextView) {
    this.rootView = rootView;
    this.calendarSelectorComponent = calendarSelectorComponent;
    this.retryImageView = retryImageView;
    this.titleTextView = titleTextView;
    this.totalTitleTextView = totalTitleTextView;
    this.totalValueTextView = totalValueTextView;
  }

  public static AvailabilitySectionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.calendarSelectorComponent;
      // The found view is cast to the custom selector type, so a view with this ID but of another
      // class fails with a ClassCastException instead of the missing-view error.
      CJCalendarSelectorComponent calendarSelectorComponent = ViewBindings.findChildViewById(rootView, id);
      if (calendarSelectorComponent == null) {
        break missingId;
      }

      id = R.id.retryImageView;
      ImageView retryImageView = ViewBindings.findChildViewById(rootView, id);
      if (retryImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.totalTitleTextView;
      TextView totalTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalTitleTextView == null) {
        break missingId;
      }

      id = R.id.totalValueTextView;
      TextView totalValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalValueTextView == null) {
        break missingId;
      }

      return new AvailabilitySectionBinding(rootView, calendarSelectorComponent, retryImageView,
          titleTextView, totalTitleTextView, totalValueTextView);
    }
    // This is reached only through a break. The name is resolved from id, so the message names the
    // exact missing view; for example, it names totalTitleTextView if the first three lookups
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static AvailabilitySectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.component_availability_section, parent);
    return AvailabilitySectionBinding.bind(parent);
  }
}
