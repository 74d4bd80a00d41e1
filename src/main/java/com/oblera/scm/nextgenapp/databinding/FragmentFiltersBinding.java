/*
 * Implements ViewBinding without fields, inflate or bind; calling getRoot throws
 * UnsupportedOperationException rather than returning a view.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentFiltersBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    throw new UnsupportedOperationException();
  }
}
