/*
 * Keeps just one root View of any type and no children; the private constructor stores it and
 * getRoot hands it back unchanged.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentTextPickerSinglelineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentTextPickerSinglelineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
