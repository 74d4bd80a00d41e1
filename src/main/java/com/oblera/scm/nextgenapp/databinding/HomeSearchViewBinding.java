/*
 * Wraps just a root View and exposes no child views; getRoot returns the instance captured by the
 * private constructor unchanged.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HomeSearchViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private HomeSearchViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
