/*
 * Holds typed references to the fragment_account_verification_success layout. Under its
 * ConstraintLayout root sit a check image, a caption, a continue button and its container, a phone
 * number input with its title, description and foot note, and a NestedScrollView. inflate creates
 * the tree and passes it to bind. bind checks nine child ids in a fixed order, and only a complete
 * set reaches the private constructor. The first absent view stops the search and is named in a
 * NullPointerException.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.button.CJButtonComponent;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

public final class FragmentAccountVerificationSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addPhoneDescription;

  @NonNull
  public final TextView addPhoneFootNote;

  @NonNull
  public final TextView addPhoneTitle;

  @NonNull
  public final TextView caption;

  @NonNull
  public final FrameLayout checkImageView;

  @NonNull
  public final CJButtonComponent continueButton;

  @NonNull
  public final RelativeLayout continueContainer;

  @NonNull
  public final CJTextInputComponent phoneNumberInput;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Four TextView parameters come first, and any two can be swapped without a compile error. bind
   * passes description, foot note, title and caption, in that order.
   */
  private FragmentAccountVerificationSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addPhoneDescription, @NonNull TextView addPhoneFootNote,
      @NonNull TextView addPhoneTitle, @NonNull TextView caption,
      @NonNull FrameLayout checkImageView, @NonNull CJButtonComponent continueButton,
      @NonNull RelativeLayout continueContainer, @NonNull CJTextInputComponent phoneNumberInput,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.addPhoneDescription = addPhoneDescription;
    this.addPhoneFootNote = addPhoneFootNote;
    this.addPhoneTitle = addPhoneTitle;
    this.caption = caption;
    this.checkImageView = checkImageView;
    this.continueButton = continueButton;
    this.continueContainer = continueContainer;
    this.phoneNumberInput = phoneNumberInput;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountVerificationSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters; whether to attach is decided next.
    View root = inflater.inflate(R.layout.fragment_account_verification_success, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountVerificationSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break leaves id holding the first missing view in
    // this order.
    missingId: {
      id = R.id.addPhoneDescription;
      TextView addPhoneDescription = ViewBindings.findChildViewById(rootView, id);
      if (addPhoneDescription == null) {
        break missingId;
      }

      id = R.id.addPhoneFootNote;
      TextView addPhoneFootNote = ViewBindings.findChildViewById(rootView, id);
      if (addPhoneFootNote == null) {
        break missingId;
      }

      id = R.id.addPhoneTitle;
      TextView addPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (addPhoneTitle == null) {
        break missingId;
      }

      // This layout uses the same id constants for caption, checkImageView, continueButton,
      // continueContainer and scrollView as ForgotPasswordFragmentSuccessBinding. The lookups
      // search only under the given root, so only this tree's views are matched.
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.checkImageView;
      FrameLayout checkImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkImageView == null) {
        break missingId;
      }

      id = R.id.continueButton;
      CJButtonComponent continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.continueContainer;
      RelativeLayout continueContainer = ViewBindings.findChildViewById(rootView, id);
      if (continueContainer == null) {
        break missingId;
      }

      id = R.id.phoneNumberInput;
      CJTextInputComponent phoneNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInput == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here after
      // all nine lookups succeed.
      return new FragmentAccountVerificationSuccessBinding((ConstraintLayout) rootView,
          addPhoneDescription, addPhoneFootNote, addPhoneTitle, caption, checkImageView,
          continueButton, continueContainer, phoneNumberInput, scrollView);
    }
    // For example, a missing phone input yields "Missing required view with ID: " followed by a
    // name of the form <package>:id/phoneNumberInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
