/*
 * Binds the fragment_search_configuration layout, exposing an alerts row, a title row and the
 * confirm floating-actions bar under a ConstraintLayout root. inflate inflates detached and
 * optionally adds the root to parent before calling bind. bind looks up the three IDs in order and
 * throws a NullPointerException with the resource name of the first absent one, so no instance
 * holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponent;
import pt.soldatro.uicomponents.components.row.CJRowComponent;

/**
 * View binding for the fragment_search_configuration layout.
 */
public final class SearchConfigurationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up as R.id.alertsCJRowComponent, just as titleRow is looked up as
   * R.id.titleCJRowComponent. The field names drop the CJRowComponent part.
   */
  @NonNull
  public final CJRowComponent alertsRow;

  @NonNull
  public final CJFloatingActionsComponent confirmFloatingActions;

  @NonNull
  public final CJRowComponent titleRow;

  private SearchConfigurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CJRowComponent alertsRow,
      @NonNull CJFloatingActionsComponent confirmFloatingActions,
      @NonNull CJRowComponent titleRow) {
    this.rootView = rootView;
    this.alertsRow = alertsRow;
    this.confirmFloatingActions = confirmFloatingActions;
    this.titleRow = titleRow;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchConfigurationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alertsCJRowComponent;
      CJRowComponent alertsRow = (CJRowComponent) ViewBindings.findChildViewById(rootView, R.id.alertsCJRowComponent);
      if (alertsRow == null) {
        break missingId;
      }

      id = R.id.confirmFloatingActionsComponent;
      CJFloatingActionsComponent confirmFloatingActions = (CJFloatingActionsComponent) ViewBindings.findChildViewById(rootView, R.id.confirmFloatingActionsComponent);
      if (confirmFloatingActions == null) {
        break missingId;
      }

      id = R.id.titleCJRowComponent;
      CJRowComponent titleRow = (CJRowComponent) ViewBindings.findChildViewById(rootView, R.id.titleCJRowComponent);
      if (titleRow == null) {
        break missingId;
      }

      // The two CJRowComponent arguments share a type, so swapping them would still compile but
      // put the alerts view in titleRow. Keep this order matching the constructor.
      return new SearchConfigurationBinding((ConstraintLayout) rootView, alertsRow,
          confirmFloatingActions, titleRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
