/*
 * Binds an already-built view tree holding two button components under a ConstraintLayout root.
 * Only bind is offered, so the caller supplies a view that has already been inflated or included.
 * bind requires both buttons and throws a NullPointerException naming the first missing ID.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;

public final class HighlightButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CJButtonComponent finishBuyButtonComponent;

  @NonNull
  public final CJButtonComponent secondaryButtonComponent;

  private HighlightButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CJButtonComponent finishBuyButtonComponent,
      @NonNull CJButtonComponent secondaryButtonComponent) {
    this.rootView = rootView;
    this.finishBuyButtonComponent = finishBuyButtonComponent;
    this.secondaryButtonComponent = secondaryButtonComponent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HighlightButtonsBinding bind(@NonNull View rootView) {
    int id;
    // finishBuyButtonComponent is searched first, so when both buttons are absent the message
    // names its ID.
    missingId: {
      id = R.id.finishBuyButtonComponent;
      CJButtonComponent finishBuyButtonComponent = ViewBindings.findChildViewById(rootView, id);
      if (finishBuyButtonComponent == null) {
        break missingId;
      }

      id = R.id.secondaryButtonComponent;
      CJButtonComponent secondaryButtonComponent = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButtonComponent == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here instead
      // of the missing-ID error.
      return new HighlightButtonsBinding((ConstraintLayout) rootView, finishBuyButtonComponent,
          secondaryButtonComponent);
    }
    // id is left at the failed lookup's value because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
