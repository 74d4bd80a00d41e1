/*
 * Binding for the shared activity layout, whose root is a FrameLayout returned unchanged by
 * getRoot.
 */
package pt.soldatro.shared.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class SharedActivityRootBinding implements ViewBinding {
  private final FrameLayout rootView;

  private SharedActivityRootBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
