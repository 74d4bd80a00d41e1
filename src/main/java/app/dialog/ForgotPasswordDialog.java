/*
 * Requests a password-reset email for an entered address and then switches the dialog to a sent
 * state. Submit validates the address, shows a HaltingOperationFragment as a child progress
 * dialog, and enqueues a ONE_TIME_PASSWORD request tagged TAG4. Through the Host interface the
 * dialog supplies that progress fragment's delay, texts and callback, and the callback's
 * onFinished cancels requests with this endpoint and tag. Results go to the static shown dialog
 * and are parked in pendingError or emailSentPending when it is not resumed, then replayed in
 * onResume. emailSent survives recreation through saved state; once it is set, the action button
 * closes the dialog.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;

import account.data.ErrorHandler;
import analytics.events.AnalyticsEvent;
import app.analytics.AdSubmitResultBuilder;
import app.cache2.ServiceLocator;
import app.config.ApiEndpoint;
import app.network2.Request2;
import app.network2.ResponseListener;
import pt.soldatro.common.R;
import pt.soldatro.legacy.models.EmptyResponseApiModel;
import pt.soldatro.legacy.models.ErrorDescription;
import pt.soldatro.legacy.models.requests.AccountsRequest;
import pt.soldatro.legacy.models.requests.RequestAccount;
import pt.soldatro.legacy.models.submodels.ErrorCause;
import pt.soldatro.legacy.utils.Snacks;
import pt.soldatro.legacy.utils.Utils;
import pt.soldatro.legacy.views.ErrorView;

public class ForgotPasswordDialog extends BaseDialogFragment implements HaltingOperationFragment.Host {
  public static final String TAG4 = ForgotPasswordDialog.class.getSimpleName();

  private EditText emailField;

  private Button actionButton;

  private ErrorView errorView;

  private TextView messageView;

  private View divider;

  /**
   * True after a successful request. It makes the action button dismiss instead of submit and is
   * saved under EMAIL_SENT.
   */
  private boolean emailSent = false;

  /**
   * The dialog on screen. A request outlives a rotation, so its result goes to the dialog that now
   * shows rather than to the one that sent it; null once no dialog is left.
   */
  private static ForgotPasswordDialog shown;

  /**
   * Results are applied to the dialog on screen, and only while it is resumed. Otherwise they are
   * stored and replayed in its onResume.
   */
  private ResponseListener responseListener = new ResponseListener<EmptyResponseApiModel>() {
    @Override
    public void onResponse(EmptyResponseApiModel response) {
      // Falls back to the fragment that sent the request when shown is null, for example after
      // onDestroy cleared it.
      ForgotPasswordDialog dialog = shown != null ? shown : ForgotPasswordDialog.this;
      if (dialog.progressDialog != null) {
        // The response can arrive after state has been saved, so this dismissal does not throw.
        dialog.progressDialog.dismissAllowingStateLoss();
      }
      if (dialog != null && dialog.isResumed()) {
        dialog.showEmailSentState();
      } else {
        // Replayed by onResume, because the views cannot be updated while the dialog is not
        // resumed.
        dialog.emailSentPending = true;
      }
      // Posted on each success, even when showing the result is deferred.
      ServiceLocator.getMessageBus().post(new AdSubmitResultBuilder().setEvent(AnalyticsEvent.PAGE_RESET_PASSWORD_SENT_SUCCESS).build());
    }

    @Override
    public void onErrorResponse(VolleyError error) {
      ForgotPasswordDialog dialog = shown != null ? shown : ForgotPasswordDialog.this;
      if (dialog.progressDialog != null) {
        dialog.progressDialog.dismissAllowingStateLoss();
      }
      if (dialog != null && dialog.isResumed()) {
        dialog.showServerError(error);
      } else {
        // Only the latest error is kept; a second one before resume overwrites the first.
        dialog.pendingError = error;
      }
    }
  };

  /**
   * Non-null only while a progress dialog is known to be open. It is set on submit, looked up
   * again in onViewCreated and cleared by onFinished.
   */
  private HaltingOperationFragment progressDialog;

  HaltingOperationFragment.HaltingCallback progressListener = new HaltingOperationFragment.HaltingCallback() {
    @Override
    public void onFinished() {
      progressDialog = null;
      // Cancels by the same endpoint and tag the request was enqueued with, so only this dialog's
      // reset request is dropped.
      ServiceLocator.getPrimaryRequestManager().cancelRequests(ApiEndpoint.ONE_TIME_PASSWORD, TAG4);
    }
  };

  /**
   * Puts the submit label back on the button and hands the error to ErrorHandler. Errors for the
   * "email" field go to errorView, and causes and descriptions go to the listeners below. It needs
   * the views and activity, so it is only called while resumed.
   */
  private void showServerError(final VolleyError error) {
    actionButton.setText(getString(R.string.dialog_forgot_password_submit));
    new ErrorHandler(requireActivity()).onFieldView("email", errorView).setCauseListener(new ErrorHandler.ErrorCauseListener() {
      @Override
      public void onCause(ErrorCause cause) {
        String label = null;
        // The label is preferred over the field name. If both are null, no snackbar is shown.
        if (cause.label != null) {
          label = cause.label;
        } else if (cause.field != null) {
          label = cause.field;
        }
        if (label != null) {
          Snacks.show(requireActivity(), label, Snacks.ALERT);
        }
      }
    }).setDescriptionListener(new ErrorHandler.ErrorDescriptionListener() {
      @Override
      public void onDescription(ErrorDescription description) {
        switch (description.code) {
        case ACCOUNT_NOT_FOUND:
          errorView.setErrorMessage(R.string.error_account_not_exists);
          break;
        case VALIDATION_FAILED:
          errorView.setErrorMessage(R.string.error_form_fill_email);
          break;
        case EMAIL_NOT_VERIFIED:
          errorView.setErrorMessage(R.string.message_error_email_not_verified);
          break;
        // Any code not matched above gets the generic technical error as a snackbar instead of a
        // field message.
        default:
          Snacks.show(requireActivity(), R.string.generic_technical_error_message, Snacks.ALERT);
          break;
        }
      }
    }).handleError(error);
  }

  private View.OnClickListener submitListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // The same button submits and then closes. For example, "" gives the empty message, "abc"
      // the invalid message, and a valid address clears the error and sends.
      if (emailSent) {
        dismiss();
      } else if (emailField.getText().toString().equals("")) {
        errorView.setErrorMessage(R.string.error_form_fill_email_empty);
      } else if (!Utils.isValidEmail(emailField.getText().toString())) {
        errorView.setErrorMessage(R.string.error_form_fill_email);
      } else {
        errorView.setErrorMessage(null);
        AccountsRequest r = new AccountsRequest();
        RequestAccount requestAccount = new RequestAccount();
        requestAccount.email = emailField.getText().toString();
        r.account = requestAccount;
        progressDialog = HaltingOperationFragment.newInstance();
        // Attached as a child fragment, so it is restored along with this dialog after recreation.
        progressDialog.show(getChildFragmentManager(), progressDialog.getFragmentTag());
        ServiceLocator.getPrimaryRequestManager()
            .enqueueRequest(new Request2.Builder<>()
            .setTag(TAG4)
            .setStrategy(ApiEndpoint.ONE_TIME_PASSWORD)
            .setCacheable(true)
            .setModel(r)
            .setListener(responseListener)
            .build());
      }
    }
  };

  /**
   * Set when an error arrives while not resumed, and cleared after onResume shows it.
   */
  private VolleyError pendingError;

  private boolean emailSentPending;

  public static ForgotPasswordDialog newInstance(String title, String message, String prefilledEmail) {
    ForgotPasswordDialog fragment = new ForgotPasswordDialog();
    Bundle args = new Bundle();
    args.putString("title", title);
    args.putString("message", message);
    args.putString("prefilledEmail", prefilledEmail);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Touches the field, message, button and divider, so it runs only once the views exist: from
   * onViewCreated, onResume or a resumed response.
   */
  private void showEmailSentState() {
    emailSent = true;
    emailField.setVisibility(View.GONE);
    messageView.setText(getString(R.string.dialog_forgot_password_email_sent));
    actionButton.setText(getString(R.string.dialog_forgot_password_close));
    divider.setVisibility(View.GONE);
  }

  /**
   * This and the next four overrides are read by the progress fragment through the Host interface.
   */
  @Override
  public int getDelayMillis() {
    return 1000;
  }

  @Override
  public int getTitleRes() {
    return R.string.dialog_forgot_password_progress_title;
  }

  @Override
  public int getMessageRes() {
    return R.string.dialog_forgot_password_progress;
  }

  @Override
  public int getButtonRes() {
    return R.string.button_abort;
  }

  @Override
  public HaltingOperationFragment.HaltingCallback getCallback() {
    return progressListener;
  }

  @Override
  public String getFragmentTag() {
    return TAG4;
  }

  @Override
  public void onResume() {
    super.onResume();

    // The error is replayed before the sent state. If both are pending, the sent state runs last
    // and the button ends with the close label.
    if (pendingError != null) {
      showServerError(pendingError);
      pendingError = null;
    }

    if (emailSentPending) {
      showEmailSentState();
      emailSentPending = false;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cleared only while it still refers to this instance, so a different dialog that has already
    // registered itself is not lost.
    if (shown == this) {
      shown = null;
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Restored in onViewCreated so the sent state survives recreation.
    outState.putBoolean("EMAIL_SENT", emailSent);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final String title = getArguments().getString("title");
    final String message = getArguments().getString("message");

    addButtons(R.layout.dialog_forgot_password_buttons);
    inflateBody(R.layout.dialog_forgot_password_body);
    setTitle(title);

    View baseView = getView();

    emailField = (EditText) baseView.findViewById(R.id.confirm_email);
    errorView = (ErrorView) baseView.findViewById(R.id.email_error);
    messageView = (TextView) baseView.findViewById(R.id.info_message);
    messageView.setText(message);

    String prefilledEmail = getArguments().getString("prefilledEmail");
    emailField.setText(prefilledEmail);
    emailField.setSelection(emailField.getText().length());

    divider = baseView.findViewById(R.id.divider_1);

    actionButton = (Button) baseView.findViewById(R.id.action_button);
    actionButton.setOnClickListener(submitListener);
    // From here on, responses to any earlier request reach this instance.
    shown = this;
    // A progress dialog restored with this one stands for a request still in flight; its result
    // closes it.
    progressDialog = (HaltingOperationFragment) getChildFragmentManager().findFragmentByTag(HaltingOperationFragment.TAG);

    // containsKey guards against state saved without the flag, which leaves the current value.
    if (savedInstanceState != null && savedInstanceState.containsKey("EMAIL_SENT")) {
      emailSent = savedInstanceState.getBoolean("EMAIL_SENT");
    }
    if (emailSent) {
      showEmailSentState();
    }
    // Posted on each view creation, including after recreation.
    ServiceLocator.getMessageBus().post(new AdSubmitResultBuilder().setEvent(AnalyticsEvent.PAGE_RESET_PASSWORD).build());
  }
}
