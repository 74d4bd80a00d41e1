/*
 * Binds the resend-activation-email screen: an email text input, a floating actions component for
 * sending, and a title text, all under a ConstraintLayout root. inflate builds the layout and
 * calls bind, which looks up the three ids in that order and throws with the name of the first one
 * missing. Field names differ from the ids they come from; for example, emailInput reads
 * R.id.emailTextInputComponent.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponent;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;

public final class ResendActivationEmailBinding {
  private final ConstraintLayout rootView;

  public final CJTextInputComponent emailInput;

  public final CJFloatingActionsComponent sendEmailFloatingActions;

  public final TextView titleTextView;

  private ResendActivationEmailBinding(ConstraintLayout rootView,
      CJTextInputComponent emailInput,
      CJFloatingActionsComponent sendEmailFloatingActions,
      TextView titleTextView) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.sendEmailFloatingActions = sendEmailFloatingActions;
    this.titleTextView = titleTextView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ResendActivationEmailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added only when attachToParent is true. In that case
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_resend_activation_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ResendActivationEmailBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.emailTextInputComponent;
      CJTextInputComponent emailInput = (CJTextInputComponent) ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.sendEmailFloatingActionsComponent;
      CJFloatingActionsComponent sendEmailFloatingActions =
          (CJFloatingActionsComponent) ViewBindings.findChildViewById(rootView, id);
      if (sendEmailFloatingActions == null) {
        break missingId;
      }

      // titleTextView resolves through pt.soldatro.core.R, not the app R. The id must match the
      // one in the layout.
      id = pt.soldatro.core.R.id.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ResendActivationEmailBinding((ConstraintLayout) rootView, emailInput,
          sendEmailFloatingActions, titleTextView);
    }
    // Reached only through a break, so id names the lookup that failed. getResourceName turns it
    // into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
