/*
 * Keeps only the root View of its layout and returns it from getRoot; no child view references are
 * held.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ImagePickerHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ImagePickerHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
