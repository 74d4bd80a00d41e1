/*
 * Wraps the sign-in layout: email and password inputs, a floating actions component,
 * forgot-password and resend-email links, two titles, a logotype frame and a scroll view. inflate
 * builds R.layout.fragment_sign_in and hands it to bind. bind checks the nine children in order
 * and throws naming the first absent one. Otherwise it stores them, together with the
 * RelativeLayout root, in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponent;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

public final class FragmentSignInBinding {
  /**
   * The view given to bind, cast to RelativeLayout and returned by getRoot.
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

  @NonNull
  public final FrameLayout logotype;

  @NonNull
  public final CJTextInputComponent passwordInput;

  @NonNull
  public final TextView resendEmailLink;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind, once every lookup has returned non-null.
   */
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

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root. parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    // A null parent with attachToParent true fails at this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id left on that view's id, and the name is
    // resolved below.
    missingId: {
      // email_input and scroll_view are also used in the forgot-password layout. findChildViewById
      // searches only below this rootView, so the two layouts do not pick up each other's views.
      id = R.id.email_input;
      CJTextInputComponent emailInput = ViewBindings.findChildViewById(rootView, R.id.email_input);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.floatingActionsComponent;
      CJFloatingActionsComponent floatingActions = ViewBindings.findChildViewById(rootView, R.id.floatingActionsComponent);
      if (floatingActions == null) {
        break missingId;
      }

      id = R.id.forgot_password_link;
      TextView forgotPasswordLink = ViewBindings.findChildViewById(rootView, R.id.forgot_password_link);
      if (forgotPasswordLink == null) {
        break missingId;
      }

      id = R.id.info_title;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, R.id.info_title);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.logotype;
      FrameLayout logotype = ViewBindings.findChildViewById(rootView, R.id.logotype);
      if (logotype == null) {
        break missingId;
      }

      id = R.id.password_input;
      CJTextInputComponent passwordInput = ViewBindings.findChildViewById(rootView, R.id.password_input);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.resend_email_link;
      TextView resendEmailLink = ViewBindings.findChildViewById(rootView, R.id.resend_email_link);
      if (resendEmailLink == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
      if (scrollView == null) {
        break missingId;
      }

      // The title id comes from Butter Knife's R class, so the layout's title must resolve to that
      // same integer to be found.
      id = butterknife.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, butterknife.R.id.title);
      if (title == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a RelativeLayout is reported only after all
      // nine children were found.
      return new FragmentSignInBinding((RelativeLayout) rootView, emailInput, floatingActions,
          forgotPasswordLink, infoTitle, logotype, passwordInput, resendEmailLink, scrollView,
          title);
    }
    // For example, a layout without resend_email_link produces a message ending in
    // id/resend_email_link.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
