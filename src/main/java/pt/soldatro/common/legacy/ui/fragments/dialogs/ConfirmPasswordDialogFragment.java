/*
 * Dialog that asks for a password to link an email account with a social registration token.
 * onViewCreated fills the shared dialog frame and caps the password length from configuration. On
 * OK it checks the length before sending a requirePassword request built from the email, the
 * password and the token. While resumed the fragment is registered with the data source, and
 * onResume also clears any loading state shown before a pause.
 */
package pt.soldatro.common.legacy.ui.fragments.dialogs;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import pt.soldatro.common.R;
import app.cache2.ServiceLocator;
import pt.soldatro.legacy.config.ConfigContainer;
import pt.soldatro.legacy.data.core.client.auth.BasicAuth;
import pt.soldatro.legacy.models.AccountPasswordRequireModel;
import pt.soldatro.legacy.models.requests.RequirePasswordRequest;
import pt.soldatro.legacy.models.submodels.SocialMediaAccount;
import pt.soldatro.legacy.views.ErrorView;

public class ConfirmPasswordDialogFragment extends CustomDialogFragment {

    public static final String TAG3 = ConfirmPasswordDialogFragment.class.getSimpleName();

    private EditText passwordField;
    private ErrorView errorView;

    @Override
    public String getFragmentTag() {
        return TAG3;
    }


    @Override
    public void onPause() {
        super.onPause();
        ServiceLocator.getDataSource().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated, so passwordField is set whenever the view and the progress bar
        // exist.
        if (getView() != null && getView().findViewById(R.id.headerProgressBar) != null) {
            getView().findViewById(R.id.headerProgressBar).setVisibility(View.GONE);
            passwordField.setEnabled(true);
            getView().findViewById(R.id.ok).setEnabled(true);
        }
        ServiceLocator.getDataSource().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Expected arguments are title, message, registrationToken and email.
        String title = getArguments().getString("title");
        String message = getArguments().getString("message");

        addButtons(R.layout.dialog_info_buttons);
        setBody2(R.layout.dialog_confirm_password_body);

        setTitle(title);

        final View mainview = getView();
        passwordField = (EditText) mainview.findViewById(R.id.confirm_password);

        // Appended after any filters from the layout, so typing stops at the configured maximum.
        this.addInputFilter(new InputFilter.LengthFilter(ConfigContainer.getConfig().getPasswordMaxLength()), passwordField);
        errorView = (ErrorView) mainview.findViewById(R.id.confirm_password_error);
        ((TextView) mainview.findViewById(R.id.info_message)).setText(message);

        final String registrationToken = getArguments().getString("registrationToken");
        final String email = getArguments().getString("email");

        Button okBtn = (Button) mainview.findViewById(R.id.ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order, empty first and then shorter than the configured
                // minimum; with a minimum of 6, for example, a 5-character entry gets the length
                // error.
                if (TextUtils.isEmpty(passwordField.getText())) {
                    errorView.setErrorMessage(getString(R.string.error_form_set_password_empty));
                } else if (passwordField.getText().length() < ConfigContainer.getConfig().getPasswordMinLength()) {
                    errorView.setErrorMessage(R.string.error_form_fill_password);
                } else {
                    getView().findViewById(R.id.headerProgressBar).setVisibility(View.VISIBLE);
                    passwordField.setEnabled(false);
                    // Here view is the clicked OK button, not the dialog view; onResume enables it
                    // again along with the field.
                    view.setEnabled(false);

                    // The email and the typed password form the basic auth, and the registration
                    // token travels in the request body as a SocialMediaAccount.
                    BasicAuth basicAuth = new BasicAuth(email, passwordField.getText().toString());
                    RequirePasswordRequest requirePasswordRequest = new RequirePasswordRequest();
                    AccountPasswordRequireModel accountPasswordRequireModel = new AccountPasswordRequireModel();
                    accountPasswordRequireModel.socialMediaAccount = new SocialMediaAccount(registrationToken);
                    requirePasswordRequest.accountPasswordRequireModel = accountPasswordRequireModel;

                    ServiceLocator.getApiClient().requirePassword(basicAuth, requirePasswordRequest);
                }
            }
        });

        Button cancelBtn = (Button) mainview.findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Builds an array one longer than the current filters, copies them in order and puts the new
     * filter last; two existing filters, for example, become three with this one at index 2. Each
     * call adds another filter, even a duplicate.
     */
    public void addInputFilter(InputFilter filter, EditText editText) {
        InputFilter[] filters = editText.getFilters();
        InputFilter[] newFilters = new InputFilter[filters.length + 1];
        for (int i = 0; i < filters.length; i++) {
            newFilters[i] = filters[i];
        }
        newFilters[filters.length] = filter;
        editText.setFilters(newFilters);
    }

}
