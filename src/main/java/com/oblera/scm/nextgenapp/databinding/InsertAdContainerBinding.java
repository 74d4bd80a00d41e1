/*
 * Binding that carries only its root View, set once in the private constructor and returned as-is
 * by getRoot, with no children bound.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class InsertAdContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private InsertAdContainerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
