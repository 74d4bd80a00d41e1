/*
 * Gives typed access to the sign-up layout: three text input components, a floating actions
 * component, a logo image, a nested scroll view, a row component and a title text, under a
 * ConstraintLayout root. inflate creates the view tree and passes it to bind. bind resolves the
 * eight children in a fixed order and constructs the binding only when all are present. Otherwise
 * it throws with the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponent;
import pt.soldatro.uicomponents.components.row.CJRowComponent;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

public final class SignUpBinding {
  private final ConstraintLayout rootView;

  /**
   * Three fields share CJTextInputComponent and are told apart only by their IDs in bind. The
   * checks run in alphabetical order of ID name, so the confirm field is checked before the email
   * and password fields.
   */
  public final CJTextInputComponent confirmPasswordTextInputComponent;

  public final CJTextInputComponent emailTextInputComponent;

  public final CJFloatingActionsComponent floatingActionsComponent;

  public final ImageView logotype;

  public final CJTextInputComponent passwordTextInputComponent;

  public final NestedScrollView scrollView;

  public final CJRowComponent termsAndPrivacyRowComponent;

  public final TextView title;

  private SignUpBinding(ConstraintLayout rootView,
      CJTextInputComponent confirmPasswordTextInputComponent,
      CJTextInputComponent emailTextInputComponent,
      CJFloatingActionsComponent floatingActionsComponent,
      ImageView logotype, CJTextInputComponent passwordTextInputComponent,
      NestedScrollView scrollView, CJRowComponent termsAndPrivacyRowComponent,
      TextView title) {
    this.rootView = rootView;
    this.confirmPasswordTextInputComponent = confirmPasswordTextInputComponent;
    this.emailTextInputComponent = emailTextInputComponent;
    this.floatingActionsComponent = floatingActionsComponent;
    this.logotype = logotype;
    this.passwordTextInputComponent = passwordTextInputComponent;
    this.scrollView = scrollView;
    this.termsAndPrivacyRowComponent = termsAndPrivacyRowComponent;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SignUpBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent provides layout parameters without attaching the root. A true attachToParent then
    // adds the root, so parent must be non-null in that case or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SignUpBinding bind(View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out with id still naming the view not found. For example, with the
    // confirm field present and the email field missing, the exception names
    // emailTextInputComponent, and the six later views are never looked up.
    missingId: {
      id = R.id.confirmPasswordTextInputComponent;
      CJTextInputComponent confirmPasswordTextInputComponent = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordTextInputComponent == null) {
        break missingId;
      }

      id = R.id.emailTextInputComponent;
      CJTextInputComponent emailTextInputComponent = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInputComponent == null) {
        break missingId;
      }

      id = R.id.floatingActionsComponent;
      CJFloatingActionsComponent floatingActionsComponent = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionsComponent == null) {
        break missingId;
      }

      id = R.id.logotype;
      ImageView logotype = ViewBindings.findChildViewById(rootView, id);
      if (logotype == null) {
        break missingId;
      }

      id = R.id.passwordTextInputComponent;
      CJTextInputComponent passwordTextInputComponent = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInputComponent == null) {
        break missingId;
      }

      // This ID constant comes from the Glide library's R class, and the title's comes from Butter
      // Knife's. Each lookup succeeds only when the layout's child carries that same integer ID.
      id = com.bumptech.glide.R.id.scrollView;
      // The lookup result is cast on assignment. A child of another type under this ID throws
      // ClassCastException here instead of producing null and reaching the missing-view message.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.termsAndPrivacyRowComponent;
      CJRowComponent termsAndPrivacyRowComponent = ViewBindings.findChildViewById(rootView, id);
      if (termsAndPrivacyRowComponent == null) {
        break missingId;
      }

      id = butterknife.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is reached only after all eight lookups succeed, so every public field is non-null.
      // The root cast comes last, so a non-ConstraintLayout root fails only in a layout with all
      // children present.
      return new SignUpBinding((ConstraintLayout) rootView, confirmPasswordTextInputComponent,
          emailTextInputComponent, floatingActionsComponent, logotype,
          passwordTextInputComponent, scrollView, termsAndPrivacyRowComponent, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
