/*
 * Binds the phone verification code screen: a caption, a code input, a submit button with its
 * container, and a resend anchor button, all within a NestedScrollView. inflate builds the tree
 * and bind looks up the six children in order. bind returns a holder only when all six exist and
 * have the cast types. The first absent ID is reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.anchorbutton.CJAnchorButtonComponent;
import pt.soldatro.uicomponents.components.button.CJButtonComponent;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

public final class PhoneVerificationCodeFragmentBinding {
  private final ConstraintLayout rootView;

  public final TextView caption;

  public final CJAnchorButtonComponent resendButton;

  /**
   * A NestedScrollView child of the root, reached through an ID constant taken from Glide's R
   * class.
   */
  public final NestedScrollView scrollView;

  /**
   * Both submitButton and submitContainer are exposed and both are required, so callers can act on
   * the button or on the whole container.
   */
  public final CJButtonComponent submitButton;

  public final RelativeLayout submitContainer;

  public final CJTextInputComponent validationCodeInput;

  private PhoneVerificationCodeFragmentBinding(ConstraintLayout rootView,
      TextView caption, CJAnchorButtonComponent resendButton,
      NestedScrollView scrollView, CJButtonComponent submitButton,
      RelativeLayout submitContainer, CJTextInputComponent validationCodeInput) {
    this.rootView = rootView;
    this.caption = caption;
    this.resendButton = resendButton;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
    this.submitContainer = submitContainer;
    this.validationCodeInput = validationCodeInput;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PhoneVerificationCodeFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_phone_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return PhoneVerificationCodeFragmentBinding.bind(root);
  }

  /**
   * Each step assigns id, looks the view up, then breaks on null; keeping that order in any new
   * step is what makes the message name the right view.
   */
  public static PhoneVerificationCodeFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.caption;
      TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.resendButton;
      CJAnchorButtonComponent resendButton =
          (CJAnchorButtonComponent) ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      // The lookup matches any descendant with this integer ID; the layout must declare it, or
      // bind throws with that resource's name.
      id = com.bumptech.glide.R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      CJButtonComponent submitButton = (CJButtonComponent) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.submitContainer;
      RelativeLayout submitContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (submitContainer == null) {
        break missingId;
      }

      id = R.id.validationCodeInput;
      CJTextInputComponent validationCodeInput =
          (CJTextInputComponent) ViewBindings.findChildViewById(rootView, id);
      if (validationCodeInput == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, so no field of the returned holder is null.
      return new PhoneVerificationCodeFragmentBinding((ConstraintLayout) rootView, caption,
          resendButton, scrollView, submitButton, submitContainer, validationCodeInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
