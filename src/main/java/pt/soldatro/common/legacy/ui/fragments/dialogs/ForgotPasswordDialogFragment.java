/*
 * Asks for an e-mail address, checks it locally and sends a password-reset request, keeping a
 * child progress dialog up until the server answers. The submit click builds the request and shows
 * the progress dialog. The shared response listener then closes that dialog and either switches
 * the views to the sent state or shows the error. A static reference to the dialog on screen lets
 * a result that arrives after a re-creation reach the new instance. Results that arrive while the
 * dialog is not resumed are stored and replayed by onResume, and the sent state is saved so the
 * dialog reopens in it.
 */
package pt.soldatro.common.legacy.ui.fragments.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;

import pt.soldatro.common.R;
import app.cache2.ServiceLocator;
import pt.soldatro.legacy.backend.bus.messages.EventBuilder;
import pt.soldatro.legacy.backend.managers.ErrorDelegate;
import pt.soldatro.legacy.backend.network.APIRequest;
import pt.soldatro.legacy.backend.NetworkRequest.OnNetworkResponseListener;
import pt.soldatro.legacy.config.ApiEndpoint;
import pt.soldatro.legacy.models.EmptyResponseApiModel;
import pt.soldatro.legacy.models.ErrorDescription;
import pt.soldatro.legacy.models.requests.AccountsRequest;
import pt.soldatro.legacy.models.requests.RequestAccount;
import pt.soldatro.legacy.models.submodels.ErrorCause;
import pt.soldatro.legacy.tracking.EventType;
import pt.soldatro.legacy.utils.Snacks;
import pt.soldatro.legacy.utils.Utils;
import pt.soldatro.legacy.views.ErrorView;

/**
 * Dialog for requesting a password reset e-mail
 */
public class ForgotPasswordDialogFragment extends CustomDialogFragment implements HaltingOperationDialog.HaltingOperationDialogProvider {
    /**
     * Serves both as the fragment tag and as the request tag, so abort can cancel this dialog's
     * reset requests by endpoint and tag.
     */
    public static final String TAG = ForgotPasswordDialogFragment.class.getSimpleName();

    private EditText emailField;
    private ErrorView errorView;
    private TextView infoMessage;
    private Button actionButton;
    private View divider;
    /**
     * Once true, the action button closes the dialog instead of submitting; it is saved in
     * onSaveInstanceState so it survives re-creation.
     */
    private boolean emailSent = false;
    /**
     * Stores the request error if it occurred while the fragment wasn't resumed so that the error
     * can be handled with the fragment is resumed again
     */
    private VolleyError pendingError;
    /**
     * Indicates that a Sent Email message should be shown when the fragment is next resumed
     */
    private boolean emailSentPending;
    /**
     * The dialog on screen. A request outlives a rotation, so its result goes to the dialog that
     * now shows rather than to the one that sent it; null once no dialog is left.
     */
    private static ForgotPasswordDialogFragment shown;
    /**
     * Response Listener for the password reset request
     */
    private OnNetworkResponseListener responseListener = new OnNetworkResponseListener<EmptyResponseApiModel>() {
        // Both callbacks work on the dialog on screen: they dismiss its progress dialog only if
        // abort has not cleared it, and change views only while it is resumed. Otherwise the
        // outcome is stored and its onResume replays it.
        @Override
        public void onResponse(EmptyResponseApiModel response) {
            // With no dialog registered, the instance that sent the request, which owns this
            // listener, takes the outcome.
            ForgotPasswordDialogFragment dialog = shown != null ? shown : ForgotPasswordDialogFragment.this;
            if (dialog.progressDialog != null) {
                dialog.progressDialog.dismissAllowingStateLoss();
            }
            if (dialog != null && dialog.isResumed()) {
                dialog.showEmailSent();
            } else {
                dialog.emailSentPending = true;
            }

            // The success event is posted whichever instance receives the result, resumed or not.
            EventBuilder event = new EventBuilder().setEventType(EventType.PAGE_RESET_PASSWORD_SENT_SUCCESS);
            ServiceLocator.getMessageBus().post(event.build());
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ForgotPasswordDialogFragment dialog = shown != null ? shown : ForgotPasswordDialogFragment.this;
            if (dialog.progressDialog != null) {
                dialog.progressDialog.dismissAllowingStateLoss();
            }
            if (dialog != null && dialog.isResumed()) {
                dialog.showError(error);
            } else { // Save the error to show next time the fragment is resumed
                dialog.pendingError = error;
            }
        }
    };

    /**
     * Set on submit, or when a restored child dialog is found in onViewCreated; abort sets it back
     * to null.
     */
    private HaltingOperationDialog progressDialog;
    HaltingOperationDialog.OnAbortListener abortListener = new HaltingOperationDialog.OnAbortListener() {
        @Override
        public void onAbort() {
            // The progress dialog has already closed itself before calling onAbort, so clearing
            // the field keeps the response callbacks from dismissing it again.
            progressDialog = null;
            // Matches the endpoint and tag the submit click gives the request, so only this
            // dialog's reset requests are cancelled.
            ServiceLocator.getNetworkManager().cancelRequests(ApiEndpoint.ONE_TIME_PASSWORD, TAG);
        }
    };

    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // After success the button reads as close, so a click only dismisses.
            if (emailSent) {
                dismiss();
                return;
            }
            // The empty check comes first, so a blank field gets its own message rather than the
            // format one.
            if (emailField.getText().toString().equals("")) {
                errorView.setErrorMessage(R.string.error_form_fill_email_empty);
            } else if (!Utils.isValidEmail(emailField.getText().toString())) {
                errorView.setErrorMessage(R.string.error_form_fill_email);
            } else {
                // Clears any earlier message before the request goes out.
                errorView.setErrorMessage(null);
                AccountsRequest accountsRequest = new AccountsRequest();
                RequestAccount account = new RequestAccount();
                account.email = emailField.getText().toString();
                accountsRequest.account = account;
                // Shown through the child fragment manager so the progress dialog's
                // getParentFragment is this fragment. Its onAttach reads the title, message, abort
                // label, listener and timeout from it, and without them it dismisses itself in
                // onViewCreated.
                progressDialog = HaltingOperationDialog.newInstance();
                // getFragmentTag returns HaltingOperationDialog.TAG, the same tag onViewCreated
                // uses to find this dialog again after re-creation.
                progressDialog.show(getChildFragmentManager(), progressDialog.getFragmentTag());
                APIRequest apiRequest = new APIRequest.Builder()
                        .setTag(TAG)
                        .setEndpoint(ApiEndpoint.ONE_TIME_PASSWORD)
                        .setCacheEnabled(true)
                        .setModel(accountsRequest)
                        .setListener(responseListener)
                        .build();
                ServiceLocator.getNetworkManager().addRequest(apiRequest);
            }
        }
    };

    /**
     * Instantiates an fragment
     *
     * @return new instance of the fragment
     */
    public static ForgotPasswordDialogFragment newInstance(String title, String message, String prefilledEmail) {
        // Values go into the arguments bundle rather than fields, so onViewCreated can read them
        // again when the fragment is re-created.
        ForgotPasswordDialogFragment fragment = new ForgotPasswordDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("prefilledEmail", prefilledEmail);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the email sent message
     */
    private void showEmailSent() {
        // Sets the flag as well as the views, so the state is saved and the next click dismisses.
        emailSent = true;
        emailField.setVisibility(View.GONE);
        infoMessage.setText(getString(R.string.dialog_forgot_password_email_sent));
        actionButton.setText(getString(R.string.dialog_forgot_password_close));
        divider.setVisibility(View.GONE);
    }

    /**
     * Handles a password reset request error
     *
     * @param error returned by the request
     */
    private void showError(VolleyError error) {
        // Puts the submit label back, undoing the close label that showEmailSent sets.
        actionButton.setText(getString(R.string.dialog_forgot_password_submit));
        // Errors on the email field go to the inline error view. General causes appear as a snack
        // showing their label, or the field name when there is no label, and nothing when both are
        // null. Other errors are mapped by code, and unknown codes get a generic snack.
        final ErrorDelegate errorDelegate = new ErrorDelegate(getActivity())
                .setFieldView("email", errorView)
                .setGeneralCauseObserver(new ErrorDelegate.CauseObserver() {
                    public void onCause(ErrorCause cause) {
                        String message = cause.label != null ? cause.label : cause.field;
                        if (message != null) {
                            Snacks.show(ForgotPasswordDialogFragment.this.getActivity(), message, 0);
                        }
                    }
                })
                .setDefaultObserver(new ErrorDelegate.ErrorObserver() {
                    public void onError(ErrorDescription error) {
                        switch (error.code) {
                            case EMAIL_NOT_VERIFIED:
                                errorView.setErrorMessage(R.string.message_error_email_not_verified);
                                break;
                            case ACCOUNT_NOT_FOUND:
                                errorView.setErrorMessage(R.string.error_account_not_exists);
                                break;
                            case VALIDATION_FAILED:
                                errorView.setErrorMessage(R.string.error_form_fill_email);
                                break;
                            default:
                                Snacks.show(ForgotPasswordDialogFragment.this.getActivity(), R.string.generic_technical_error_message, 0);
                                break;
                        }
                    }
                });
        errorDelegate.handleError(error);
    }

    @Override
    public HaltingOperationDialog.OnAbortListener getAbortListener() {
        // Handed to the progress dialog when it attaches; its abort button calls it after closing
        // itself.
        return abortListener;
    }

    @Override
    public int getProgressTitleRes() {
        return R.string.dialog_forgot_password_progress_title;
    }

    @Override
    public int getAbortButtonRes() {
        return R.string.button_abort;
    }

    @Override
    public int getProgressMessageRes() {
        return R.string.dialog_forgot_password_progress;
    }

    @Override
    public int getTimeout() {
        // The progress dialog reads this in onAttach as the minimum time, in milliseconds, it
        // stays up before scheduleDismiss closes it.
        return 1000;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Replays a result that arrived while the fragment was not resumed; each one is cleared
        // once shown so the next resume does not repeat it.
        if (pendingError != null) { // A pending request error should be shown
            showError(pendingError);
            pendingError = null;
        }
        if (emailSentPending) {
            showEmailSent();
            emailSentPending = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the reference only if it still points here, so an instance that registered itself
        // later is not lost.
        if (shown == this) {
            shown = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("EMAIL_SENT", emailSent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String title = getArguments().getString("title");
        String message = getArguments().getString("message");
        addButtons(R.layout.dialog_forgot_password_buttons);
        setBody2(R.layout.dialog_forgot_password_body);
        setTitle(title);

        View fragmentView = getView();
        emailField = fragmentView.findViewById(R.id.confirm_email);
        errorView = fragmentView.findViewById(R.id.email_error);

        infoMessage = fragmentView.findViewById(R.id.info_message);
        infoMessage.setText(message);

        String prefilledEmail = getArguments().getString("prefilledEmail");
        emailField.setText(prefilledEmail);

        // Puts the cursor after the prefilled address, ready for editing.
        emailField.setSelection(emailField.getText().length());

        divider = fragmentView.findViewById(R.id.divider_1);

        actionButton = fragmentView.findViewById(R.id.action_button);
        actionButton.setOnClickListener(submitClickListener);
        // Registers this instance as the target for the results of requests still in flight.
        shown = this;
        // A progress dialog restored with this one stands for a request still in flight; its
        // result closes it.
        progressDialog = (HaltingOperationDialog) getChildFragmentManager().findFragmentByTag(HaltingOperationDialog.TAG);

        // The saved flag is reapplied to the freshly created views just below.
        if (savedInstanceState != null && savedInstanceState.containsKey("EMAIL_SENT")) {
            emailSent = savedInstanceState.getBoolean("EMAIL_SENT");
        }

        if (emailSent) {
            showEmailSent();
        }

        // Posted on every view creation, so again after each re-creation.
        ServiceLocator.getMessageBus().post(new EventBuilder().setEventType(EventType.PAGE_RESET_PASSWORD).build());
    }
}
