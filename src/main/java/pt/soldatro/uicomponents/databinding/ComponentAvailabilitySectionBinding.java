/*
 * Holds direct references to the five child views of the availability section layout: a calendar
 * selector component, a retry image and three text views. Callers get an instance from inflate,
 * which adds the layout's views into a given parent and binds that parent, or from bind on a
 * hierarchy inflated elsewhere. In both cases bind resolves every view once and throws if any is
 * absent, so the public fields are never null once an instance exists.
 */
package pt.soldatro.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.uicomponents.R;
import pt.soldatro.uicomponents.components.calendarselector.CJCalendarSelectorComponent;

public final class ComponentAvailabilitySectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CJCalendarSelectorComponent calendarSelectorComponent;

  @NonNull
  public final ImageView retryImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView totalTitleTextView;

  @NonNull
  public final TextView totalValueTextView;

  private ComponentAvailabilitySectionBinding(@NonNull View rootView,
      @NonNull CJCalendarSelectorComponent calendarSelectorComponent,
      @NonNull ImageView retryImageView, @NonNull TextView titleTextView,
      @NonNull TextView totalTitleTextView, @NonNull TextView totalValueTextView) {
    this.rootView = rootView;
    this.calendarSelectorComponent = calendarSelectorComponent;
    this.retryImageView = retryImageView;
    this.titleTextView = titleTextView;
    this.totalTitleTextView = totalTitleTextView;
    this.totalValueTextView = totalValueTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAvailabilitySectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the layout's views are added straight into parent, and parent
    // then becomes the root. A null parent fails here with the message "parent" rather than deeper
    // in the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind searches parent's
    // children for the required IDs.
    inflater.inflate(R.layout.component_availability_section, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentAvailabilitySectionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before the lookup. When a lookup returns null and breaks out
    // of this block, id still names the missing view. Lookups run in a fixed order and stop at the
    // first miss, so if both the retry image and the title are absent, only the retry image is
    // reported.
    missingId: {
      id = R.id.calendarSelectorComponent;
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

      return new ComponentAvailabilitySectionBinding(rootView, calendarSelectorComponent,
          retryImageView, titleTextView, totalTitleTextView, totalValueTextView);
    }
    // getResourceName turns the integer ID into its package:type/entry name. For example, an
    // absent total value view gives a message ending in id/totalValueTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
