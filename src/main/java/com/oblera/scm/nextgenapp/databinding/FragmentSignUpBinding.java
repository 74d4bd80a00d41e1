/*
 * Binds the fragment_sign_up layout. inflate builds the tree and passes its root to bind, which
 * finds eight child views by id in a set order and passes them to the private constructor. The
 * root must be a ConstraintLayout because bind casts it to that type. Any null lookup stops bind
 * with an exception carrying that view's resource name, so a binding never holds a missing view.
 */
package com.oblera.scm.nextgenapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponent;
import pt.soldatro.uicomponents.components.row.CJRowComponent;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

/**
 * A class containing {@link androidx.viewbinding.ViewBinding} for <em>fragment_sign_up.xml</em>.
 */

public final class FragmentSignUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three text input fields come from ids ending in TextInputComponent, such as
   * confirmPasswordTextInputComponent, not from ids matching the field names.
   */
  @NonNull
  public final CJTextInputComponent confirmPasswordTextInput;

  @NonNull
  public final CJTextInputComponent emailTextInput;

  @NonNull
  public final CJFloatingActionsComponent floatingActions;

  /**
   * An ImageView here, while the sign-in binding types its logotype field as a FrameLayout.
   */
  @NonNull
  public final ImageView logotype;

  @NonNull
  public final CJTextInputComponent passwordTextInput;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Bound to id termsAndPrivacyRowComponent.
   */
  @NonNull
  public final CJRowComponent termsAndPrivacyRow;

  @NonNull
  public final TextView title;

  private FragmentSignUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull CJTextInputComponent confirmPasswordTextInput,
      @NonNull CJTextInputComponent emailTextInput,
      @NonNull CJFloatingActionsComponent floatingActions, @NonNull ImageView logotype,
      @NonNull CJTextInputComponent passwordTextInput, @NonNull NestedScrollView scrollView,
      @NonNull CJRowComponent termsAndPrivacyRow, @NonNull TextView title) {
    this.rootView = rootView;
    this.confirmPasswordTextInput = confirmPasswordTextInput;
    this.emailTextInput = emailTextInput;
    this.floatingActions = floatingActions;
    this.logotype = logotype;
    this.passwordTextInput = passwordTextInput;
    this.scrollView = scrollView;
    this.termsAndPrivacyRow = termsAndPrivacyRow;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent is given to the inflater only for layout parameters. The root is added to it afterwards
   * only when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    // If emailTextInputComponent and title were both absent, emailTextInputComponent is reported,
    // because it is looked up earlier.
    missingId: {
      id = R.id.confirmPasswordTextInputComponent;
      CJTextInputComponent confirmPasswordTextInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordTextInput == null) {
        break missingId;
      }

      id = R.id.emailTextInputComponent;
      CJTextInputComponent emailTextInput = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInput == null) {
        break missingId;
      }

      id = R.id.floatingActionsComponent;
      CJFloatingActionsComponent floatingActions = ViewBindings.findChildViewById(rootView, id);
      if (floatingActions == null) {
        break missingId;
      }

      id = R.id.logotype;
      ImageView logotype = ViewBindings.findChildViewById(rootView, id);
      if (logotype == null) {
        break missingId;
      }

      id = R.id.passwordTextInputComponent;
      CJTextInputComponent passwordTextInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInput == null) {
        break missingId;
      }

      // This layout uses the id scrollView in camel case, while sign-in uses scroll_view; each is
      // a separate R.id constant.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.termsAndPrivacyRowComponent;
      CJRowComponent termsAndPrivacyRow = ViewBindings.findChildViewById(rootView, id);
      if (termsAndPrivacyRow == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; any other root type throws ClassCastException instead
      // of the missing-view error.
      return new FragmentSignUpBinding((ConstraintLayout) rootView, confirmPasswordTextInput,
          emailTextInput, floatingActions, logotype, passwordTextInput, scrollView,
          termsAndPrivacyRow, title);
    }
    // Turns the id of the failed lookup into its resource name for the message of the
    // NullPointerException thrown below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
