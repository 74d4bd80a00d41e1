/*
 * Binding with no child fields: it keeps the root View passed to its private constructor and
 * returns that same view from getRoot.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GridItemAdBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private GridItemAdBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
