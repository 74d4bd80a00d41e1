package pt.soldatro.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Declares no view fields, so nothing is looked up or bound; it holds only its root view.
 */
public final class InputFieldErrorBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  private InputFieldErrorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
