/*
 * Typed view binding for an inflated dialog layout. bind checks the view for null, casts it to
 * Button and stores it in both fields. A view that is not a Button makes bind throw
 * ClassCastException.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The layout is a lone Button, so submitButton is the root itself.
 */
public final class DialogReplyToAdButtonsBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button submitButton;

  private DialogReplyToAdButtonsBinding(@NonNull Button rootView, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReplyToAdButtonsBinding bind(@NonNull View rootView) {
    // @NonNull does not stop Java callers from passing null, so the check throws with the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Works because the root view itself is the button, so no child lookup is needed.
    Button submitButton = (Button) rootView;

    return new DialogReplyToAdButtonsBinding((Button) rootView, submitButton);
  }
}
