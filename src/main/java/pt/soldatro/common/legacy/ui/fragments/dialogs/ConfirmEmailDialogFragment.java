/*
 * Dialog that asks the user to confirm or enter an email address for a social registration
 * identified by a token from the arguments. onViewCreated fills the shared dialog frame with
 * buttons and an email body and checks the input on OK. When the input is valid it sends
 * confirmEmail through the API client and switches to a loading state. The fragment is registered
 * with the data source only between onResume and onPause.
 */
package pt.soldatro.common.legacy.ui.fragments.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import pt.soldatro.common.R;
import app.cache2.ServiceLocator;
import pt.soldatro.legacy.data.core.client.auth.SocialAuth;
import pt.soldatro.legacy.utils.Utils;
import pt.soldatro.legacy.views.ErrorView;

public class ConfirmEmailDialogFragment extends CustomDialogFragment {

    public static final String TAG2 = ConfirmEmailDialogFragment.class.getSimpleName();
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
        ServiceLocator.getDataSource().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any loading state left from before a pause so the form works again on return; the
        // null checks skip this when there is no view or progress bar.
        if (getView() != null && getView().findViewById(R.id.headerProgressBar) != null) {
            getView().findViewById(R.id.headerProgressBar).setVisibility(View.GONE);
            emailField.setEnabled(true);
            getView().findViewById(R.id.ok).setEnabled(true);
        }
        ServiceLocator.getDataSource().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Expected arguments are title, message, registrationToken and prefilledEmail.
        String title = getArguments().getString("title");
        String message = getArguments().getString("message");

        // The body and buttons must be inflated before the lookups below, which search the view
        // for their ids.
        addButtons(R.layout.dialog_info_buttons);
        setBody2(R.layout.dialog_confirm_email_body);

        setTitle(title);

        final View mainview = getView();
        emailField = (EditText) mainview.findViewById(R.id.confirm_email);
        errorView = (ErrorView) mainview.findViewById(R.id.confirm_email_error);
        ((TextView) mainview.findViewById(R.id.info_message)).setText(message);

        final String registrationToken = getArguments().getString("registrationToken");
        String prefilledEmail = getArguments().getString("prefilledEmail");

        emailField.setText(prefilledEmail);
        // Puts the cursor after the prefilled text.
        emailField.setSelection(emailField.getText().length());
        Button okBtn = (Button) mainview.findViewById(R.id.ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old error is cleared first, so an accepted submit leaves no message showing.
                errorView.setErrorMessage(null);
                if (emailField.getText().toString().equals("")) {
                    errorView.setErrorMessage(R.string.error_form_fill_email_empty);
                } else if (!Utils.isValidEmail(emailField.getText().toString())) {
                    errorView.setErrorMessage(getString(R.string.error_form_fill_email));
                } else {
                    SocialAuth auth = new SocialAuth(registrationToken);

                    // setLoading(true) disables the field and the OK button; the public
                    // setLoading(false) or the next onResume enables them again.
                    ServiceLocator.getApiClient().confirmEmail(auth, emailField.getText().toString(), null);
                    setLoading(true);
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
     * Looks the field up again instead of using emailField, and needs the view to exist and the
     * field to be a TextInputEditText, or the cast fails.
     */
    public String getEmail() {
        TextView emailField = (TextInputEditText) getView().findViewById(R.id.confirm_email);
        return emailField.getText().toString();
    }

    public void setLoading(boolean loading) {
        getView().findViewById(R.id.headerProgressBar).setVisibility(loading ? View.VISIBLE : View.GONE);
        emailField.setEnabled(!loading);
        getView().findViewById(R.id.ok).setEnabled(!loading);
    }

}
