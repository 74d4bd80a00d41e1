/*
 * Wraps only a FrameLayout root, exposed through getRoot. It declares no child view fields and no
 * inflate or bind method.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentAdDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentAdDetailBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
