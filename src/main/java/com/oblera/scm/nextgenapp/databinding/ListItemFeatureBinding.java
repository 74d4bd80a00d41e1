/*
 * Binding with only a root View: the private constructor stores it and getRoot returns it, with no
 * child views bound.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ListItemFeatureBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ListItemFeatureBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
