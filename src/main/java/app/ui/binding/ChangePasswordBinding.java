/*
 * Binds the change-password screen, a ScrollView holding three text input components: the old
 * password, the new one and its confirmation. inflate builds the layout and passes its root to
 * bind. bind finds the inputs by id in the order new, old, confirmation and throws at the first
 * one missing. The field names drop the TextInputComponent suffix that the ids carry.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

public final class ChangePasswordBinding {
  private final ScrollView rootView;

  public final CJTextInputComponent newPasswordInput;

  public final CJTextInputComponent oldPasswordInput;

  public final CJTextInputComponent passwordConfirmationInput;

  private ChangePasswordBinding(ScrollView rootView,
      CJTextInputComponent newPasswordInput,
      CJTextInputComponent oldPasswordInput,
      CJTextInputComponent passwordConfirmationInput) {
    this.rootView = rootView;
    this.newPasswordInput = newPasswordInput;
    this.oldPasswordInput = oldPasswordInput;
    this.passwordConfirmationInput = passwordConfirmationInput;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static ChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is used here only for layout params. The root is added to it afterwards when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChangePasswordBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.newPasswordTextInputComponent;
      // The cast assumes the layout declares this id as a CJTextInputComponent. A different view
      // type there throws ClassCastException instead of the missing-view error.
      CJTextInputComponent newPasswordInput = (CJTextInputComponent) ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInput == null) {
        break missingId;
      }

      id = R.id.oldPasswordTextInputComponent;
      CJTextInputComponent oldPasswordInput = (CJTextInputComponent) ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordInput == null) {
        break missingId;
      }

      id = R.id.passwordConfirmationTextInputComponent;
      CJTextInputComponent passwordConfirmationInput =
          (CJTextInputComponent) ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirmationInput == null) {
        break missingId;
      }

      return new ChangePasswordBinding((ScrollView) rootView, newPasswordInput, oldPasswordInput,
          passwordConfirmationInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
