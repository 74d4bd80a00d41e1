/*
 * Holds the root View of its layout and nothing else; getRoot returns exactly the view stored by
 * the private constructor.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class InsertAdGalleryItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private InsertAdGalleryItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
