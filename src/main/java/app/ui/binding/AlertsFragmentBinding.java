/*
 * Binds the alerts layout, which holds three CJRowComponent rows and a CJFloatingActionsComponent.
 * inflate builds the view tree and passes it to bind. bind looks up the four children in a fixed
 * order and returns a holder only when every one is present. Otherwise it throws a
 * NullPointerException carrying the resource name of the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponent;
import pt.soldatro.uicomponents.components.row.CJRowComponent;

public final class AlertsFragmentBinding {
  private final ConstraintLayout rootView;

  /**
   * Set once by bind and never null, since bind throws rather than construct a holder with a
   * missing view; the same holds for the three row fields.
   */
  public final CJFloatingActionsComponent confirmFloatingActionsComponent;

  public final CJRowComponent dailyRowComponent;

  public final CJRowComponent dontSendRowComponent;

  public final CJRowComponent weeklyRowComponent;

  private AlertsFragmentBinding(ConstraintLayout rootView,
      CJFloatingActionsComponent confirmFloatingActionsComponent,
      CJRowComponent dailyRowComponent, CJRowComponent dontSendRowComponent,
      CJRowComponent weeklyRowComponent) {
    this.rootView = rootView;
    this.confirmFloatingActionsComponent = confirmFloatingActionsComponent;
    this.dailyRowComponent = dailyRowComponent;
    this.dontSendRowComponent = dontSendRowComponent;
    this.weeklyRowComponent = weeklyRowComponent;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AlertsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return AlertsFragmentBinding.bind(root);
  }

  /**
   * findChildViewById searches below rootView, not rootView itself, and each result is cast to the
   * declared component class, so a view of another type under the same ID raises
   * ClassCastException instead of the missing-ID error.
   */
  public static AlertsFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.confirmFloatingActionsComponent;
      CJFloatingActionsComponent confirmFloatingActionsComponent =
          (CJFloatingActionsComponent) ViewBindings.findChildViewById(rootView, id);
      if (confirmFloatingActionsComponent == null) {
        break missingId;
      }

      id = R.id.dailyRowComponent;
      CJRowComponent dailyRowComponent = (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (dailyRowComponent == null) {
        break missingId;
      }

      id = R.id.dontSendRowComponent;
      CJRowComponent dontSendRowComponent =
          (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (dontSendRowComponent == null) {
        break missingId;
      }

      id = R.id.weeklyRowComponent;
      CJRowComponent weeklyRowComponent =
          (CJRowComponent) ViewBindings.findChildViewById(rootView, id);
      if (weeklyRowComponent == null) {
        break missingId;
      }

      return new AlertsFragmentBinding((ConstraintLayout) rootView, confirmFloatingActionsComponent,
          dailyRowComponent, dontSendRowComponent, weeklyRowComponent);
    }
    // Reached only through a break; getResourceName turns the failing integer ID into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
