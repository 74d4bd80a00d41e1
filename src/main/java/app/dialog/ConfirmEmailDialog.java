/*
 * Asks for an email address to create an account from a social sign-in registration token. The
 * title, message, token and prefilled address come from the arguments. A valid address starts
 * createAccount with a SocialAuth built from the token, and the dialog then switches to a loading
 * state. The fragment is registered on the message bus only between onResume and onPause, and each
 * resume makes the form editable again.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import app.cache2.ServiceLocator;
import pt.soldatro.common.R;
import pt.soldatro.legacy.data.core.client.auth.SocialAuth;
import pt.soldatro.legacy.utils.Utils;
import pt.soldatro.legacy.views.ErrorView;

public class ConfirmEmailDialog extends BaseDialogFragment {
  public static final String TAG2 = ConfirmEmailDialog.class.getSimpleName();

  private EditText emailField;

  private ErrorView errorView;

  @Override
  public String getFragmentTag() {
    return TAG2;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  @Override
  public void onPause() {
    super.onPause();
    ServiceLocator.getMessageBus().unregister(this);
  }

  @Override
  public void onResume() {
    super.onResume();

    // getView is null when no view exists, and the progress bar id is looked up in the inflated
    // layout. Both are checked before the loading state is reset.
    if (getView() != null && getView().findViewById(R.id.headerProgressBar) != null) {
      getView().findViewById(R.id.headerProgressBar).setVisibility(View.GONE);
      emailField.setEnabled(true);
      getView().findViewById(R.id.ok).setEnabled(true);
    }
    // Pairs with the unregister in onPause, so the fragment is registered once per resume and
    // never while paused.
    ServiceLocator.getMessageBus().register(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final String title = getArguments().getString("title");
    final String message = getArguments().getString("message");

    // Runs after super has placed the spinner, and inflateBody clears it. The view lookups below
    // need this body in place.
    addButtons(R.layout.dialog_info_buttons);
    inflateBody(R.layout.dialog_confirm_email_body);
    setTitle(title);

    View baseView = getView();

    emailField = (EditText) baseView.findViewById(R.id.confirm_email);
    errorView = (ErrorView) baseView.findViewById(R.id.confirm_email_error);
    TextView messageView = (TextView) baseView.findViewById(R.id.info_message);
    messageView.setText(message);

    final String registrationToken = getArguments().getString("registrationToken");

    String prefilledEmail = getArguments().getString("prefilledEmail");
    emailField.setText(prefilledEmail);
    // Puts the cursor after the prefilled text. A null prefilled value leaves the field empty and
    // the cursor at 0.
    emailField.setSelection(emailField.getText().length());

    Button confirmationButton = (Button) baseView.findViewById(R.id.ok);
    confirmationButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clears the previous message so that only the current check's result shows.
        errorView.setErrorMessage(null);
        // Only a truly empty field gets the "empty" message. A single space is not empty, so it
        // falls through to isValidEmail.
        if (emailField.getText().toString().equals("")) {
          errorView.setErrorMessage(R.string.error_form_fill_email_empty);
        } else if (!Utils.isValidEmail(emailField.getText().toString())) {
          errorView.setErrorMessage(getString(R.string.error_form_fill_email));
        } else {
          final SocialAuth auth = new SocialAuth(registrationToken);
          ServiceLocator.getAccountManager().createAccount(auth, emailField.getText().toString(), null);
          setLoading(true);
        }
      }

    });

    Button cancelButton = (Button) baseView.findViewById(R.id.cancel);
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
  }

  /**
   * Disables the field and the OK button together with showing the spinner, so no second request
   * starts while loading. Cancel stays enabled.
   */
  public void setLoading(boolean isLoading) {
    getView().findViewById(R.id.headerProgressBar).setVisibility(isLoading ? View.VISIBLE : View.GONE);
    emailField.setEnabled(!isLoading);
    getView().findViewById(R.id.ok).setEnabled(!isLoading);
  }

  public String getEmail() {
    // Reads the same view as emailField, through a cast to TextInputEditText, and needs the view
    // to exist.
    return ((TextInputEditText) this.getView().findViewById(R.id.confirm_email)).getText().toString();
  }
}
