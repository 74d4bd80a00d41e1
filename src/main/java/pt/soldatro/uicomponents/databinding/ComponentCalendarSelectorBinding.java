/*
 * Binds the calendar selector layout's icon image, check-in/check-out text view and loading
 * progress bar. inflate attaches the layout's views to the given parent and binds that parent, so
 * getRoot returns the caller's own view group. bind can also be called on a hierarchy inflated
 * elsewhere, as long as it contains all three IDs.
 */
package pt.soldatro.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.uicomponents.R;

public final class ComponentCalendarSelectorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView calendarSelectorIcon;

  @NonNull
  public final TextView checkInCheckOutTextView;

  /**
   * Held as ProgressBar, so its specific calls are available without a cast.
   */
  @NonNull
  public final ProgressBar loadingProgressBar;

  private ComponentCalendarSelectorBinding(@NonNull View rootView,
      @NonNull ImageView calendarSelectorIcon, @NonNull TextView checkInCheckOutTextView,
      @NonNull ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.calendarSelectorIcon = calendarSelectorIcon;
    this.checkInCheckOutTextView = checkInCheckOutTextView;
    this.loadingProgressBar = loadingProgressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCalendarSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected before inflating because parent is both the attach target and the root handed to
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_calendar_selector, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentCalendarSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. A layout lacking both the icon and the progress bar reports
    // only calendarSelectorIcon.
    missingId: {
      id = R.id.calendarSelectorIcon;
      ImageView calendarSelectorIcon = ViewBindings.findChildViewById(rootView, id);
      if (calendarSelectorIcon == null) {
        break missingId;
      }

      id = R.id.checkInCheckOutTextView;
      TextView checkInCheckOutTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkInCheckOutTextView == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      return new ComponentCalendarSelectorBinding(rootView, calendarSelectorIcon,
          checkInCheckOutTextView, loadingProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
