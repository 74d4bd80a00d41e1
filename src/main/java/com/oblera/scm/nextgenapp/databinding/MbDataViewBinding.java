/*
 * Root-only binding whose getRoot returns the View given to its private constructor, with no child
 * fields.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MbDataViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private MbDataViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
