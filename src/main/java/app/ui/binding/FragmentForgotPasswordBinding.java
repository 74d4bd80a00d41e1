/*
 * Wraps the forgot-password layout. inflate builds R.layout.forgot_password_fragment and passes it
 * to bind. bind finds five child views by id in a fixed order and throws naming the first one that
 * is absent. Otherwise it stores them, together with the RelativeLayout root, in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

public final class FragmentForgotPasswordBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonContainer;

  @NonNull
  public final CJTextInputComponent emailInput;

  @NonNull
  public final CJButtonComponent forgotPasswordButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind, after every argument has been checked for null.
   */
  private FragmentForgotPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonContainer, @NonNull CJTextInputComponent emailInput,
      @NonNull CJButtonComponent forgotPasswordButton, @NonNull NestedScrollView scrollView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.emailInput = emailInput;
    this.forgotPasswordButton = forgotPasswordButton;
    this.scrollView = scrollView;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view the layout root. parent only
    // supplies the layout params.
    View root = inflater.inflate(R.layout.forgot_password_fragment, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null lookup breaks out of this block with id left on that view's resource id, ready for
    // the message below.
    missingId: {
      id = R.id.button_container;
      RelativeLayout buttonContainer = ViewBindings.findChildViewById(rootView, R.id.button_container);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.email_input;
      CJTextInputComponent emailInput = ViewBindings.findChildViewById(rootView, R.id.email_input);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.forgotten_password_button;
      CJButtonComponent forgotPasswordButton = ViewBindings.findChildViewById(rootView, R.id.forgotten_password_button);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
      if (scrollView == null) {
        break missingId;
      }

      // The title id is read from Butter Knife's R class, so the layout's title view must resolve
      // to that same id value.
      id = butterknife.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, butterknife.R.id.title);
      if (title == null) {
        break missingId;
      }

      // The root is cast only at the end, so a root that is not a RelativeLayout fails with
      // ClassCastException only after all five children were found.
      return new FragmentForgotPasswordBinding((RelativeLayout) rootView, buttonContainer,
          emailInput, forgotPasswordButton, scrollView, title);
    }
    // For example, a layout without email_input produces a message ending in id/email_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
