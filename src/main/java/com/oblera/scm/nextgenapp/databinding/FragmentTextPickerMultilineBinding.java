/*
 * Holds only a root View, of any type, with no child fields; getRoot returns it unchanged, and
 * only the private constructor sets it.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentTextPickerMultilineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentTextPickerMultilineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
