/*
 * Holds typed references to the five children of a layout whose root is a RelativeLayout: a nested
 * RelativeLayout, a text input component, a button component, a NestedScrollView and a TextView.
 * inflate builds the layout, attaches it only on request, and passes the root to bind. bind finds
 * each child by id and calls the private constructor once all five are present.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

public final class ForgotPasswordFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a different view from rootView, although both are RelativeLayout: it is the child with
   * id button_container.
   */
  @NonNull
  public final RelativeLayout buttonContainer;

  @NonNull
  public final CJTextInputComponent emailInput;

  @NonNull
  public final CJButtonComponent forgottenPasswordButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView title;

  private ForgotPasswordFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonContainer, @NonNull CJTextInputComponent emailInput,
      @NonNull CJButtonComponent forgottenPasswordButton, @NonNull NestedScrollView scrollView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.emailInput = emailInput;
    this.forgottenPasswordButton = forgottenPasswordButton;
    this.scrollView = scrollView;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but not attached, so the root takes layout params suited to the parent
    // while inflate still returns the new view rather than the parent.
    View root = inflater.inflate(R.layout.forgot_password_fragment, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so parent may be null
    // only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordFragmentBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order button_container, email_input, forgotten_password_button,
    // scroll_view, title, and the first null breaks out. With scroll_view and title both absent,
    // the message names scroll_view.
    missingId: {
      id = R.id.button_container;
      RelativeLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.email_input;
      CJTextInputComponent emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.forgotten_password_button;
      CJButtonComponent forgottenPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgottenPasswordButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ForgotPasswordFragmentBinding((RelativeLayout) rootView, buttonContainer,
          emailInput, forgottenPasswordButton, scrollView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
