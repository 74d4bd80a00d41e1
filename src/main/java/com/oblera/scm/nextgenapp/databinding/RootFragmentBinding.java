/*
 * Wraps a single root view for getRoot; the constructor is private and the class binds no child
 * views.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RootFragmentBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  private RootFragmentBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
