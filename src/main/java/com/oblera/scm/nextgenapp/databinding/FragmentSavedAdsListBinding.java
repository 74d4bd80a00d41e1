/*
 * Holds a layout whose root is a RecyclerView and returns that view, typed as RecyclerView, from
 * getRoot; no child views are bound.
 */
package com.oblera.scm.nextgenapp.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentSavedAdsListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private FragmentSavedAdsListBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }
}
