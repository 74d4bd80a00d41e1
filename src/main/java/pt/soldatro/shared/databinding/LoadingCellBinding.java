/*
 * Binding for a layout whose root is a ConstraintLayout; getRoot returns the view passed to the
 * private constructor.
 */
package pt.soldatro.shared.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LoadingCellBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  private LoadingCellBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
