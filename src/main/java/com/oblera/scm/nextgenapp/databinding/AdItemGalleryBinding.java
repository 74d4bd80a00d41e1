/*
 * Wraps a single root View behind the ViewBinding interface; getRoot returns the view stored at
 * construction and no child views are referenced.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AdItemGalleryBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  private AdItemGalleryBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
