/*
 * Satisfies ViewBinding without holding any views; getRoot returns null.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class FragmentMapViewBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }
}
