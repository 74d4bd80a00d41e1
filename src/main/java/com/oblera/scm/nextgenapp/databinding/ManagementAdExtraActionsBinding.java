/*
 * Keeps only a root View, stored by the private constructor and returned unchanged by getRoot; no
 * child views are bound.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ManagementAdExtraActionsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ManagementAdExtraActionsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
