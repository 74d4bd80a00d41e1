/*
 * Binds the views of R.layout.fragment_search_configuration: two row components and a confirm
 * floating actions component under a ConstraintLayout root. inflate inflates the layout and
 * returns bind's result. bind checks the three views in order and throws on the first absent one,
 * so every field of a returned binding is set.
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

public final class FragmentSearchConfigurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CJRowComponent alertsRow;

  @NonNull
  public final CJFloatingActionsComponent confirmFloatingActions;

  @NonNull
  public final CJRowComponent titleRow;

  private FragmentSearchConfigurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CJRowComponent alertsRow,
      @NonNull CJFloatingActionsComponent confirmFloatingActions,
      @NonNull CJRowComponent titleRow) {
    this.rootView = rootView;
    this.alertsRow = alertsRow;
    this.confirmFloatingActions = confirmFloatingActions;
    this.titleRow = titleRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching to the explicit addView, which runs only when attachToParent
    // is true and needs a non-null parent then. parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_search_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchConfigurationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // alertsCJRowComponent maps to alertsRow and titleCJRowComponent to titleRow. Both are
    // CJRowComponent, so the two lookups are told apart only by id. A missing title row leaves
    // R.id.titleCJRowComponent at the break.
    missingId: {
      id = R.id.alertsCJRowComponent;
      CJRowComponent alertsRow = ViewBindings.findChildViewById(rootView, id);
      if (alertsRow == null) {
        break missingId;
      }

      id = R.id.confirmFloatingActionsComponent;
      CJFloatingActionsComponent confirmFloatingActions = ViewBindings.findChildViewById(rootView, id);
      if (confirmFloatingActions == null) {
        break missingId;
      }

      id = R.id.titleCJRowComponent;
      CJRowComponent titleRow = ViewBindings.findChildViewById(rootView, id);
      if (titleRow == null) {
        break missingId;
      }

      return new FragmentSearchConfigurationBinding((ConstraintLayout) rootView, alertsRow,
          confirmFloatingActions, titleRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
