/*
 * Root-only binding whose getRoot returns the View stored by its private constructor; no child
 * views are looked up.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemProgressBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
