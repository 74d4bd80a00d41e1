/*
 * Holds the root View of its layout and nothing else; getRoot returns the very view the private
 * constructor stored.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class McInboxEmptyFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private McInboxEmptyFragmentBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
