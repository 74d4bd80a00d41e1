/*
 * Binds the fragment_saved_search_edit_title layout: a floating-actions confirm bar, a title text
 * input and a checkbox row under a ConstraintLayout root. inflate inflates the layout without
 * attaching it, adds it to parent only when asked, and passes the inflated root to bind. bind
 * resolves the three children in order and either returns a fully populated binding or throws a
 * NullPointerException naming the first missing ID.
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
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

/**
 * View binding for the fragment_saved_search_edit_title layout.
 */
public final class SavedSearchEditTitleBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CJFloatingActionsComponent confirmFloatingActions;

  @NonNull
  public final CJTextInputComponent titleTextInput;

  @NonNull
  public final CJRowComponent useFiltersCheckboxRow;

  private SavedSearchEditTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CJFloatingActionsComponent confirmFloatingActions,
      @NonNull CJTextInputComponent titleTextInput,
      @NonNull CJRowComponent useFiltersCheckboxRow) {
    this.rootView = rootView;
    this.confirmFloatingActions = confirmFloatingActions;
    this.titleTextInput = titleTextInput;
    this.useFiltersCheckboxRow = useFiltersCheckboxRow;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedSearchEditTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than parent; attaching, when
    // requested, happens through addView.
    View root = inflater.inflate(R.layout.fragment_saved_search_edit_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedSearchEditTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // SearchConfigurationBinding looks up the same resource ID,
      // R.id.confirmFloatingActionsComponent. Each lookup searches only its own root, so the two
      // layouts do not interfere.
      id = R.id.confirmFloatingActionsComponent;
      CJFloatingActionsComponent confirmFloatingActions = (CJFloatingActionsComponent) ViewBindings.findChildViewById(rootView, R.id.confirmFloatingActionsComponent);
      if (confirmFloatingActions == null) {
        break missingId;
      }

      id = R.id.titleTextInputComponent;
      CJTextInputComponent titleTextInput = (CJTextInputComponent) ViewBindings.findChildViewById(rootView, R.id.titleTextInputComponent);
      if (titleTextInput == null) {
        break missingId;
      }

      id = R.id.useFiltersCheckboxRowComponent;
      CJRowComponent useFiltersCheckboxRow = (CJRowComponent) ViewBindings.findChildViewById(rootView, R.id.useFiltersCheckboxRowComponent);
      if (useFiltersCheckboxRow == null) {
        break missingId;
      }

      // Reached only with all three views non-null. A root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new SavedSearchEditTitleBinding((ConstraintLayout) rootView, confirmFloatingActions,
          titleTextInput, useFiltersCheckboxRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
