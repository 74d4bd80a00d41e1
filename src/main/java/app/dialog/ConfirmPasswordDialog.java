/*
 * Asks for a password to sign in to the account with the given email, carrying along a
 * social-media registration token. The field is capped at the environment's maximum password
 * length. OK checks for empty input and the minimum length, then shows the spinner, disables input
 * and calls signInWithPassword. The request wraps the token in a SocialMediaAccount inside an
 * AccountPasswordRequireModel. Registration on the message bus lasts from onResume to onPause, and
 * each resume makes the form editable again.
 */
package app.dialog;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.cache2.ServiceLocator;
import app.config.EnvironmentHolder;
import pt.soldatro.common.R;
import pt.soldatro.legacy.data.core.client.auth.BasicAuth;
import pt.soldatro.legacy.models.AccountPasswordRequireModel;
import pt.soldatro.legacy.models.requests.RequirePasswordRequest;
import pt.soldatro.legacy.models.submodels.SocialMediaAccount;
import pt.soldatro.legacy.views.ErrorView;

public class ConfirmPasswordDialog extends BaseDialogFragment {
  public static final String TAG3 = ConfirmPasswordDialog.class.getSimpleName();
  
  private EditText passwordField;
  
  private ErrorView errorView;

  @SuppressWarnings("WeakerAccess")
  public void appendFilter(InputFilter filter, EditText editText) {
    InputFilter[] oldFs = editText.getFilters();
    InputFilter[] newFs = new InputFilter[oldFs.length + 1];

    for (int i = 0; i < oldFs.length; i++) {
      newFs[i] = oldFs[i];
    }

    newFs[oldFs.length] = filter;
    editText.setFilters(newFs);
  }

  @Override
  public String getFragmentTag() {
    return TAG3;
  }

  @Override
  public void onPause() {
    super.onPause();
    ServiceLocator.getMessageBus().unregister(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The view and progress bar are checked before use. Resetting here leaves the field and OK
    // button enabled on each resume.
    if (getView() != null && getView().findViewById(R.id.headerProgressBar) != null) {
      getView().findViewById(R.id.headerProgressBar).setVisibility(View.GONE);
      passwordField.setEnabled(true);
      getView().findViewById(R.id.ok).setEnabled(true);
    }
    ServiceLocator.getMessageBus().register(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final String title = getArguments().getString("title");
    final String message = getArguments().getString("message");
    addButtons(R.layout.dialog_info_buttons);
    inflateBody(R.layout.dialog_confirm_password_body);
    setTitle(title);

    View baseView = getView();

    passwordField = (EditText) baseView.findViewById(R.id.confirm_password);
    // The LengthFilter stops input past the maximum. For example, with a maximum of 20, a 21st
    // typed character is dropped.
    appendFilter(new InputFilter.LengthFilter(EnvironmentHolder.getEnvironment().getPasswordMaxLength()), passwordField);
    errorView = (ErrorView) baseView.findViewById(R.id.confirm_password_error);
    TextView messageView = (TextView) baseView.findViewById(R.id.info_message);
    messageView.setText(message);
    
    final String registrationToken = getArguments().getString("registrationToken");
    final String email = getArguments().getString("email");

    Button confirmationButton = (Button) baseView.findViewById(R.id.ok);
    confirmationButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // isEmpty covers both null and empty text. The early return skips the length check, so
        // only one message shows.
        if (TextUtils.isEmpty(passwordField.getText())) {
          errorView.setErrorMessage(getString(R.string.error_form_set_password_empty));
          return;
        }
        // For example, with a minimum of 6, a five-character password gets an error and six
        // characters pass. Spaces count toward the length.
        if (passwordField.getText().length() < EnvironmentHolder.getEnvironment().getPasswordMinLength()) {
          errorView.setErrorMessage(R.string.error_form_fill_password);
        } else {
          // v is the OK button. Disabling it and the field blocks a second submission while the
          // request runs.
          getView().findViewById(R.id.headerProgressBar).setVisibility(View.VISIBLE);
          passwordField.setEnabled(false);
          v.setEnabled(false);
          // The email comes from the arguments, not from user input. Only the password is typed
          // here.
          final BasicAuth auth = new BasicAuth(email, passwordField.getText().toString());
          RequirePasswordRequest requirePasswordRequest = new RequirePasswordRequest();
          AccountPasswordRequireModel accountPassword = new AccountPasswordRequireModel();

          // The registration token travels inside the request body, nested as SocialMediaAccount,
          // then AccountPasswordRequireModel, then RequirePasswordRequest.
          SocialMediaAccount socialMediaAccount = new SocialMediaAccount(registrationToken);

          accountPassword.socialMediaAccount = socialMediaAccount;
          requirePasswordRequest.accountPasswordRequireModel = accountPassword;
          ServiceLocator.getAccountManager().signInWithPassword(auth, requirePasswordRequest);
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
}
