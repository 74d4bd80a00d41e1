/*
 * Root-only binding: it stores one View in its private constructor and getRoot gives that View
 * back unchanged.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ListItemLocationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ListItemLocationBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
