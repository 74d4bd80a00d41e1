/*
 * Binds the fragment_sign_in layout. inflate builds the tree and hands its root to bind, which
 * finds nine child views by id in a set order and passes them to the private constructor. The root
 * must be a RelativeLayout, because bind casts to that type and getRoot returns it as one. If any
 * lookup fails, bind throws with that id's resource name and creates no binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponent;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

/**
 * A class containing {@link androidx.viewbinding.ViewBinding} for <em>fragment_sign_in.xml</em>.
 */

public final class FragmentSignInBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, whereas the other bindings here use ConstraintLayout or ScrollView
   * roots, so code calling getRoot gets RelativeLayout methods.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CJTextInputComponent emailInput;

  @NonNull
  public final CJFloatingActionsComponent floatingActions;

  @NonNull
  public final TextView forgotPasswordLink;

  @NonNull
  public final TextView infoTitle;

  /**
   * Typed as FrameLayout, while the sign-up binding's logotype is an ImageView, so code shared by
   * both screens cannot treat the two fields as one type.
   */
  @NonNull
  public final FrameLayout logotype;

  @NonNull
  public final CJTextInputComponent passwordInput;

  @NonNull
  public final TextView resendEmailLink;

  /**
   * The androidx NestedScrollView, not the platform ScrollView, bound to id scroll_view.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView title;

  private FragmentSignInBinding(@NonNull RelativeLayout rootView,
      @NonNull CJTextInputComponent emailInput,
      @NonNull CJFloatingActionsComponent floatingActions, @NonNull TextView forgotPasswordLink,
      @NonNull TextView infoTitle, @NonNull FrameLayout logotype,
      @NonNull CJTextInputComponent passwordInput, @NonNull TextView resendEmailLink,
      @NonNull NestedScrollView scrollView, @NonNull TextView title) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.floatingActions = floatingActions;
    this.forgotPasswordLink = forgotPasswordLink;
    this.infoTitle = infoTitle;
    this.logotype = logotype;
    this.passwordInput = passwordInput;
    this.resendEmailLink = resendEmailLink;
    this.scrollView = scrollView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater gets parent with false, so the root is only added to parent by addView when
   * attachToParent is true. parent must be non-null in that case.
   */
  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    // Lookup order decides the reported id: if forgot_password_link and title were both absent,
    // only forgot_password_link is named, since it is checked first.
    missingId: {
      id = R.id.email_input;
      CJTextInputComponent emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.floatingActionsComponent;
      CJFloatingActionsComponent floatingActions = ViewBindings.findChildViewById(rootView, id);
      if (floatingActions == null) {
        break missingId;
      }

      id = R.id.forgot_password_link;
      TextView forgotPasswordLink = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordLink == null) {
        break missingId;
      }

      id = R.id.info_title;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.logotype;
      FrameLayout logotype = ViewBindings.findChildViewById(rootView, id);
      if (logotype == null) {
        break missingId;
      }

      id = R.id.password_input;
      CJTextInputComponent passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.resend_email_link;
      TextView resendEmailLink = ViewBindings.findChildViewById(rootView, id);
      if (resendEmailLink == null) {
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

      // Casts the root to RelativeLayout; a layout with another root type throws
      // ClassCastException here.
      return new FragmentSignInBinding((RelativeLayout) rootView, emailInput, floatingActions,
          forgotPasswordLink, infoTitle, logotype, passwordInput, resendEmailLink, scrollView,
          title);
    }
    // Converts the numeric id left by the failed lookup into its resource name for the exception
    // message; the thrown type is NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
