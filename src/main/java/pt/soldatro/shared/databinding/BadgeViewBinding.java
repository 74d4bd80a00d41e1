/*
 * Binding for a layout whose root is a lone ImageView; getRoot returns the view given to the
 * private constructor.
 */
package pt.soldatro.shared.databinding;

import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class BadgeViewBinding implements ViewBinding {
  private final ImageView rootView;

  private BadgeViewBinding(ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  public ImageView getRoot() {
    return rootView;
  }
}
