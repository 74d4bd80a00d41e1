/*
 * Root-only binding: the private constructor stores a View, and getRoot hands that same View back
 * with no child references.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ImagePickerItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ImagePickerItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
