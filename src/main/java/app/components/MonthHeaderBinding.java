/*
 * Binds the month label of a calendar month header whose root is a LinearLayout. Unlike the
 * merge-style bindings, inflate creates a separate root view, adds it to parent only when asked,
 * and binds that root; bind casts it to LinearLayout after finding the label.
 */
package app.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import pt.soldatro.uicomponents.R;
import androidx.viewbinding.ViewBindings;

public final class MonthHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView monthLabel;

  private MonthHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView monthLabel) {
    this.rootView = rootView;
    this.monthLabel = monthLabel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent
    // without attaching; addView below attaches only when attachToParent is true.
    View root = inflater.inflate(R.layout.component_calendar_month_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.month_label;
      TextView monthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (monthLabel == null) {
        break missingId;
      }

      // Casting after the label check means a missing label is reported before a wrong root type
      // could raise ClassCastException.
      return new MonthHeaderBinding((LinearLayout) rootView, monthLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
