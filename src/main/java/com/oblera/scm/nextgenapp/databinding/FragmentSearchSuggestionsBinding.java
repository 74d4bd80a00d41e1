/*
 * Wraps a RecyclerView that is the whole layout root; the private constructor stores it and
 * getRoot returns it with its RecyclerView type, with no child views bound.
 */
package com.oblera.scm.nextgenapp.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentSearchSuggestionsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private FragmentSearchSuggestionsBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }
}
