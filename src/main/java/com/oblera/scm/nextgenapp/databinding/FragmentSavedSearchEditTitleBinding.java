/*
 * Binds the views of R.layout.fragment_saved_search_edit_title: a ConstraintLayout root with a
 * confirm floating actions component, a title text input and a checkbox row. inflate inflates the
 * layout and calls bind. bind requires all three views and otherwise throws, naming the first id
 * in its order that could not be found.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponent;
import pt.soldatro.uicomponents.components.row.CJRowComponent;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

public final class FragmentSavedSearchEditTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CJFloatingActionsComponent confirmFloatingActions;

  @NonNull
  public final CJTextInputComponent titleTextInput;

  @NonNull
  public final CJRowComponent useFiltersCheckboxRow;

  private FragmentSavedSearchEditTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CJFloatingActionsComponent confirmFloatingActions,
      @NonNull CJTextInputComponent titleTextInput,
      @NonNull CJRowComponent useFiltersCheckboxRow) {
    this.rootView = rootView;
    this.confirmFloatingActions = confirmFloatingActions;
    this.titleTextInput = titleTextInput;
    this.useFiltersCheckboxRow = useFiltersCheckboxRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedSearchEditTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so parent only informs its layout params. Attaching
    // is a separate step when attachToParent is true, at which point parent must exist.
    View root = inflater.inflate(R.layout.fragment_saved_search_edit_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedSearchEditTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Search order is confirmFloatingActionsComponent, titleTextInputComponent,
    // useFiltersCheckboxRowComponent. With the title input absent, id holds
    // R.id.titleTextInputComponent at the break, and the checkbox row is never looked up.
    missingId: {
      id = R.id.confirmFloatingActionsComponent;
      CJFloatingActionsComponent confirmFloatingActions = ViewBindings.findChildViewById(rootView, id);
      if (confirmFloatingActions == null) {
        break missingId;
      }

      id = R.id.titleTextInputComponent;
      CJTextInputComponent titleTextInput = ViewBindings.findChildViewById(rootView, id);
      if (titleTextInput == null) {
        break missingId;
      }

      id = R.id.useFiltersCheckboxRowComponent;
      CJRowComponent useFiltersCheckboxRow = ViewBindings.findChildViewById(rootView, id);
      if (useFiltersCheckboxRow == null) {
        break missingId;
      }

      return new FragmentSavedSearchEditTitleBinding((ConstraintLayout) rootView,
          confirmFloatingActions, titleTextInput, useFiltersCheckboxRow);
    }
    // getResourceName turns the numeric id held at the break into its resource name, so the
    // message identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
