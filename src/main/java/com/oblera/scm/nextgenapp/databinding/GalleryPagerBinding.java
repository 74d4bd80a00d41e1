/*
 * Holds only the root View of its layout; getRoot returns the view given to the private
 * constructor, and no child views are bound.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GalleryPagerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private GalleryPagerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
