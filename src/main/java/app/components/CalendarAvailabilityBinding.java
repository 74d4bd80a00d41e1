/*
 * Gives typed access to the views of the calendar-availability layout, including custom row and
 * text-input components. inflate fills a non-null parent with the layout and calls bind on it, so
 * the parent acts as the root. bind resolves the IDs one after another and returns a holder only
 * when every one is found. Otherwise it throws a NullPointerException that names the first missing
 * ID.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import java.util.Objects;

import pt.soldatro.uicomponents.R;
import pt.soldatro.uicomponents.components.row.CJRowComponent;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;
import androidx.viewbinding.ViewBindings;

public final class CalendarAvailabilityBinding {
  private final View rootView;

  public final CJRowComponent availableRowComponent;

  /**
   * calendarHairline is typed as a plain View, so any view class with the matching ID satisfies
   * the lookup.
   */
  public final View calendarHairline;

  public final ImageView closeButtonImageView;

  public final CJTextInputComponent dailyPriceTextInputComponent;

  public final CJRowComponent occupiedRowComponent;

  public final Button saveChangesButton;

  private CalendarAvailabilityBinding(View rootView,
      CJRowComponent availableRowComponent, View calendarHairline,
      ImageView closeButtonImageView,
      CJTextInputComponent dailyPriceTextInputComponent,
      CJRowComponent occupiedRowComponent, Button saveChangesButton) {
    this.rootView = rootView;
    this.availableRowComponent = availableRowComponent;
    this.calendarHairline = calendarHairline;
    this.closeButtonImageView = closeButtonImageView;
    this.dailyPriceTextInputComponent = dailyPriceTextInputComponent;
    this.occupiedRowComponent = occupiedRowComponent;
    this.saveChangesButton = saveChangesButton;
  }

  public static CalendarAvailabilityBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.availableRowComponent;
      CJRowComponent availableRowComponent = ViewBindings.findChildViewById(rootView, id);
      if (availableRowComponent == null) {
        break missingId;
      }

      // The field calendarHairline is filled from the resource ID spelled calendarhairline. The
      // layout must use that exact spelling, or this step reports the view as missing.
      id = R.id.calendarhairline;
      View calendarHairline = ViewBindings.findChildViewById(rootView, id);
      if (calendarHairline == null) {
        break missingId;
      }

      id = R.id.closeButtonImageView;
      ImageView closeButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonImageView == null) {
        break missingId;
      }

      // If the row component, hairline and close image are found but the text input is not,
      // occupiedRowComponent and saveChangesButton are never looked up and the error names
      // dailyPriceTextInputComponent.
      id = R.id.dailyPriceTextInputComponent;
      CJTextInputComponent dailyPriceTextInputComponent = ViewBindings.findChildViewById(rootView, id);
      if (dailyPriceTextInputComponent == null) {
        break missingId;
      }

      id = R.id.occupiedRowComponent;
      CJRowComponent occupiedRowComponent = ViewBindings.findChildViewById(rootView, id);
      if (occupiedRowComponent == null) {
        break missingId;
      }

      id = R.id.saveChangesButton;
      Button saveChangesButton = ViewBindings.findChildViewById(rootView, id);
      if (saveChangesButton == null) {
        break missingId;
      }

      return new CalendarAvailabilityBinding(rootView, availableRowComponent, calendarHairline,
          closeButtonImageView, dailyPriceTextInputComponent, occupiedRowComponent,
          saveChangesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CalendarAvailabilityBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // inflate always attaches to parent and binds parent, so the resulting fields point into the
    // caller's own view group.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.component_calendar_availability, parent);
    return CalendarAvailabilityBinding.bind(parent);
  }
}
