/*
 * Holds just the root View of its layout; getRoot returns the same instance the private
 * constructor received, and no children are referenced.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ListItemGridRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ListItemGridRowBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
