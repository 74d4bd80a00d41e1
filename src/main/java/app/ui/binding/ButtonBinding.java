/*
 * Wraps a root view that must itself be a Button. bind rejects null with a NullPointerException,
 * casts the view, and stores that one object as both the private root and the public button field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

public final class ButtonBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button button;

  private ButtonBinding(@NonNull Button rootView, @NonNull Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @NonNull
  public static ButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Button button = (Button) rootView;

    return new ButtonBinding((Button) rootView, button);
  }
}
