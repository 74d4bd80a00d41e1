/*
 * Holds typed references to the calendar selector's icon, its check-in/check-out text and its
 * progress bar. inflate adds the layout's views straight into the given parent and then calls bind
 * on that parent, so the parent becomes the root whose children are searched. bind looks up each
 * child id in a fixed order. It builds the binding only when all three are found, and otherwise
 * throws with the resource name of the first missing id.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Objects;

import pt.soldatro.uicomponents.R;
import androidx.viewbinding.ViewBindings;

public final class CalendarSelectorBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView calendarSelectorIcon;

  @NonNull
  public final TextView checkInCheckOutTextView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  private CalendarSelectorBinding(@NonNull View rootView,
      @NonNull ImageView calendarSelectorIcon, @NonNull TextView checkInCheckOutTextView,
      @NonNull ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.calendarSelectorIcon = calendarSelectorIcon;
    this.checkInCheckOutTextView = checkInCheckOutTextView;
    this.loadingProgressBar = loadingProgressBar;
  }

  @NonNull
  public static CalendarSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before any views are inflated; the
    // two-argument inflate attaches only to a non-null parent, and bind depends on the views being
    // under it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.component_calendar_selector, parent);
    return bind(parent);
  }

  @NonNull
  public static CalendarSelectorBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.calendarSelectorIcon;
      ImageView calendarSelectorIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (calendarSelectorIcon == null) {
        break missingId;
      }

      id = R.id.checkInCheckOutTextView;
      TextView checkInCheckOutTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (checkInCheckOutTextView == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      return new CalendarSelectorBinding(rootView, calendarSelectorIcon, checkInCheckOutTextView,
          loadingProgressBar);
    }
    // id still holds the last id tried, so with the icon and text found but no progress bar, the
    // message names R.id.loadingProgressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
