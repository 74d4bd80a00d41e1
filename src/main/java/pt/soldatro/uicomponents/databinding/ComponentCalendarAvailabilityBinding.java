/*
 * Gives typed access to the calendar availability panel: two row components, a hairline view, a
 * close image, a daily price text input component and a save button. inflate attaches the layout
 * to the supplied parent and hands that parent to bind, which looks up all six IDs in a fixed
 * order among the parent's children. The constructor is private, so every instance comes from bind
 * after each lookup has succeeded, and callers can use the public fields without null checks.
 */
package pt.soldatro.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.uicomponents.R;
import pt.soldatro.uicomponents.components.row.CJRowComponent;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

public final class ComponentCalendarAvailabilityBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CJRowComponent availableRowComponent;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View calendarHairline;

  @NonNull
  public final ImageView closeButtonImageView;

  @NonNull
  public final CJTextInputComponent dailyPriceTextInputComponent;

  @NonNull
  public final CJRowComponent occupiedRowComponent;

  @NonNull
  public final Button saveChangesButton;

  private ComponentCalendarAvailabilityBinding(@NonNull View rootView,
      @NonNull CJRowComponent availableRowComponent, @NonNull View calendarHairline,
      @NonNull ImageView closeButtonImageView,
      @NonNull CJTextInputComponent dailyPriceTextInputComponent,
      @NonNull CJRowComponent occupiedRowComponent, @NonNull Button saveChangesButton) {
    this.rootView = rootView;
    this.availableRowComponent = availableRowComponent;
    this.calendarHairline = calendarHairline;
    this.closeButtonImageView = closeButtonImageView;
    this.dailyPriceTextInputComponent = dailyPriceTextInputComponent;
    this.occupiedRowComponent = occupiedRowComponent;
    this.saveChangesButton = saveChangesButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCalendarAvailabilityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views directly to parent. The returned view is ignored because bind
    // works on parent.
    inflater.inflate(R.layout.component_calendar_availability, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentCalendarAvailabilityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.availableRowComponent;
      CJRowComponent availableRowComponent = ViewBindings.findChildViewById(rootView, id);
      if (availableRowComponent == null) {
        break missingId;
      }

      // The ID is written calendarhairline in lower case, unlike the field name. The lookup must
      // match the layout's ID, not the field.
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

      id = R.id.dailyPriceTextInputComponent;
      // findChildViewById returns the view as the declared type. A view of a different type under
      // this ID throws ClassCastException on this assignment instead of breaking out.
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

      return new ComponentCalendarAvailabilityBinding(rootView, availableRowComponent,
          calendarHairline, closeButtonImageView, dailyPriceTextInputComponent, occupiedRowComponent,
          saveChangesButton);
    }
    // Turns the failed ID into its resource name for the message. For example, a layout without a
    // save button yields an error ending in id/saveChangesButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
