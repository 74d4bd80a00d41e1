/*
 * Holds the root View of one layout for view binding; the private constructor stores it, and
 * getRoot returns that same instance each time.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AdDetailsTwoColumnsBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  private AdDetailsTwoColumnsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
