/*
 * Binds fragment_phone_verification_code: a caption, a validation-code text input, a resend anchor
 * button, and a submit button inside a relative-layout container, plus a nested scroll view, all
 * under a ConstraintLayout root. inflate creates the tree and passes its root to bind. bind looks
 * up the six ids in order and builds the binding only if every one is found. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.anchorbutton.CJAnchorButtonComponent;
import pt.soldatro.uicomponents.components.button.CJButtonComponent;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

public final class FragmentPhoneVerificationCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final CJAnchorButtonComponent resendButton;

  /**
   * A child found under the id scrollView, distinct from the ConstraintLayout root that getRoot
   * returns.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CJButtonComponent submitButton;

  @NonNull
  public final RelativeLayout submitContainer;

  @NonNull
  public final CJTextInputComponent validationCodeInput;

  private FragmentPhoneVerificationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView caption, @NonNull CJAnchorButtonComponent resendButton,
      @NonNull NestedScrollView scrollView, @NonNull CJButtonComponent submitButton,
      @NonNull RelativeLayout submitContainer,
      @NonNull CJTextInputComponent validationCodeInput) {
    this.rootView = rootView;
    this.caption = caption;
    this.resendButton = resendButton;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
    this.submitContainer = submitContainer;
    this.validationCodeInput = validationCodeInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the root gets layout params from parent and is returned itself. Attaching
    // by hand needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_phone_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneVerificationCodeBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Lookup order decides the reported id. For example, with both resendButton and submitButton
      // absent, the message names resendButton.
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.resendButton;
      CJAnchorButtonComponent resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      CJButtonComponent submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.submitContainer;
      RelativeLayout submitContainer = ViewBindings.findChildViewById(rootView, id);
      if (submitContainer == null) {
        break missingId;
      }

      id = R.id.validationCodeInput;
      CJTextInputComponent validationCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (validationCodeInput == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six children are found, so a missing
      // child is reported before a wrong root type raises a ClassCastException.
      return new FragmentPhoneVerificationCodeBinding((ConstraintLayout) rootView, caption,
          resendButton, scrollView, submitButton, submitContainer, validationCodeInput);
    }
    // Resolves the failing id to its package:type/entry name. That call itself throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
