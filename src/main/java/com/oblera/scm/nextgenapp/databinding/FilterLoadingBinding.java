/*
 * Holds one root view, fixed in the private constructor, and returns it from getRoot; no child
 * views are tracked here.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FilterLoadingBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  private FilterLoadingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
