/*
 * Builds or wraps a view tree whose root is a LinearLayout and exposes its single required child,
 * the availability section component, as a typed field. inflate creates the tree and hands it to
 * bind, which either returns a binding or throws a NullPointerException naming the absent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.availabilitysection.CJAvailabilitySectionComponent;

public final class AdViewCalendarSectionBinding {
  private final LinearLayout rootView;

  public final CJAvailabilitySectionComponent availabilityComponent;

  private AdViewCalendarSectionBinding(LinearLayout rootView,
      CJAvailabilitySectionComponent availabilityComponent) {
    this.rootView = rootView;
    this.availabilityComponent = availabilityComponent;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AdViewCalendarSectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated root itself, so bind always
    // receives the layout's own root. Adding it to parent happens only afterwards, and a null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.ad_view_section_calendar_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdViewCalendarSectionBinding bind(View rootView) {
    // id holds the view being looked up, so the exception can name the missing one.
    int id;
    missingId: {
      id = R.id.availability_component;
      CJAvailabilitySectionComponent availabilityComponent = ViewBindings.findChildViewById(rootView, id);
      if (availabilityComponent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout; bind
      // has no earlier type check.
      return new AdViewCalendarSectionBinding((LinearLayout) rootView, availabilityComponent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
