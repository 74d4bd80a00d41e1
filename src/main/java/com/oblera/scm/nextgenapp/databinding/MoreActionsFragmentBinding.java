/*
 * Binding with a single root View field, set in the private constructor and handed back by
 * getRoot, with no children bound.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MoreActionsFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private MoreActionsFragmentBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
