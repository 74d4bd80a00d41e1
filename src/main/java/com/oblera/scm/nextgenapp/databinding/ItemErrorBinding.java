/*
 * Keeps a single root View with no child fields; getRoot returns the view the private constructor
 * was given.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemErrorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemErrorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
