/*
 * Gives typed, non-null handles to the views of R.layout.fragment_phone_verification_code_success
 * under a ConstraintLayout root: caption and subcaption text, a check-image frame, the continue
 * button and its container, and the scroll view. inflate builds the hierarchy and passes its root
 * to bind. bind searches for the six required views in a fixed order and either returns a binding
 * or throws, naming the first absent id. The constructor is private and every field is final, so
 * callers get an instance only through inflate or bind, and it stays tied to one hierarchy.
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

public final class FragmentPhoneVerificationCodeSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final FrameLayout checkImageView;

  @NonNull
  public final CJButtonComponent continueButton;

  @NonNull
  public final RelativeLayout continueContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView subcaptionView;

  private FragmentPhoneVerificationCodeSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView captionView, @NonNull FrameLayout checkImageView,
      @NonNull CJButtonComponent continueButton,
      @NonNull RelativeLayout continueContainer, @NonNull NestedScrollView scrollView,
      @NonNull TextView subcaptionView) {
    this.rootView = rootView;
    this.captionView = captionView;
    this.checkImageView = checkImageView;
    this.continueButton = continueButton;
    this.continueContainer = continueContainer;
    this.scrollView = scrollView;
    this.subcaptionView = subcaptionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneVerificationCodeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the view itself, while parent still supplies
    // layout params for the root. The addView below does the attaching, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_phone_verification_code_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneVerificationCodeSuccessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each search, so a break leaves it naming the failed view. For example, if
    // caption and checkImageView are found but continueButton is not, the break carries
    // R.id.continueButton and the last three searches never run.
    missingId: {
      id = R.id.caption;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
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

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subcaption;
      TextView subcaptionView = ViewBindings.findChildViewById(rootView, id);
      if (subcaptionView == null) {
        break missingId;
      }

      return new FragmentPhoneVerificationCodeSuccessBinding((ConstraintLayout) rootView,
          captionView, checkImageView, continueButton, continueContainer, scrollView,
          subcaptionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
