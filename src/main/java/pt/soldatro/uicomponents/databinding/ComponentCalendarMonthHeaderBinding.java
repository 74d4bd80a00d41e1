/*
 * Binds the month header, a LinearLayout root holding a month label text view. inflate here
 * produces the layout's own root view and lets the caller choose whether to add it to parent. bind
 * then works on that root, not on parent.
 */
package pt.soldatro.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.soldatro.uicomponents.R;

public final class ComponentCalendarMonthHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView monthLabel;

  private ComponentCalendarMonthHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView monthLabel) {
    this.rootView = rootView;
    this.monthLabel = monthLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCalendarMonthHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies layout parameters.
    // With attachToParent true, the root is added by addView below, and a null parent then throws
    // NullPointerException at that call.
    View root = inflater.inflate(R.layout.component_calendar_month_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCalendarMonthHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.month_label;
      TextView monthLabel = ViewBindings.findChildViewById(rootView, id);
      if (monthLabel == null) {
        break missingId;
      }

      return new ComponentCalendarMonthHeaderBinding((LinearLayout) rootView, monthLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
