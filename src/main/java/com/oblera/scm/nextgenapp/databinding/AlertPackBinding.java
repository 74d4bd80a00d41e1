/*
 * Wraps a LinearLayout root and exposes no child views. bind, the only way to build an instance,
 * casts its argument, so a root of any other type throws ClassCastException.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AlertPackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AlertPackBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertPackBinding bind(@NonNull View rootView) {
    // A null argument is rejected up front with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AlertPackBinding((LinearLayout) rootView);
  }
}
