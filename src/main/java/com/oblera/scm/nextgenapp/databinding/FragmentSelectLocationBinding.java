/*
 * Keeps a single RecyclerView as the layout root and exposes it through getRoot typed as
 * RecyclerView; nothing below the root is bound.
 */
package com.oblera.scm.nextgenapp.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentSelectLocationBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private FragmentSelectLocationBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }
}
