/*
 * Runs one email and password form in two modes chosen by actionType: 456 signs in and asks Smart
 * Lock for saved credentials, while 123 creates an account, requires the terms checkbox and
 * relabels the form. On submit, errors are cleared and the form is validated. The fragment then
 * posts a DoneResult on the message bus, tells the activity-scoped SignInViewModel, and calls the
 * user session's signIn or createAccount. The fragment is on the message bus only between onResume
 * and onPause, so password errors posted as TextResult reach updatePasswordField only while it is
 * resumed. The resolving flag survives recreation through the saved instance state, so a Smart
 * Lock resolution is not started twice.
 */
package app.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.analytics.AdSubmitResultBuilder;
import app.analytics.DoneResult;
import app.analytics.TextResult;
import app.bootstrap.FragmentNavigationKtKt;
import app.cache2.ServiceLocator;
import app.config.EnvironmentHolder;
import credentials.CredentialsProvider;
import app.dialog.ForgotPasswordDialog;
import app.dialog.InfoDialogFragment;
import app.flags.FeatureToggle;
import timber.log.Timber;
import app.services2.AppServices;

import analytics.events.AnalyticsEvent;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;
import java.util.Map;

import pt.soldatro.common.legacy.ui.activities.WebViewActivity;
import pt.soldatro.common.legacy.ui.fragments.BaseFragment;
import pt.soldatro.core.R;
import pt.soldatro.soldatro.forgotpassword.ForgotPasswordFragment;
import pt.soldatro.soldatro.login.SignInViewModel;
import pt.soldatro.legacy.data.core.client.auth.BasicAuth;
import pt.soldatro.legacy.models.submodels.StaticPage;
import pt.soldatro.legacy.utils.SmartLockCredentialProvider;
import pt.soldatro.legacy.utils.SmartLockCredentialsListener;
import pt.soldatro.legacy.utils.Snacks;
import pt.soldatro.legacy.utils.UserCredentials;
import pt.soldatro.legacy.utils.Utils;

import com.squareup.otto.Subscribe;

public class LoginFragment extends BaseFragment implements SmartLockCredentialsListener {

    /**
     * Returned by getFragmentTag and used as the tag for every Log call in this class.
     */
    public final static String TAG = LoginFragment.class.getSimpleName();

    /**
     * confirmField is hidden in onCreateView and is not read by validateForm; clearErrors still
     * resets confirmLayout.
     */
    private EditText emailField, passwordField, confirmField;
    private TextInputLayout emailLayout, passwordLayout, confirmLayout;
    private CheckBox termsCheckBox;
    private Button submitButton, forgotButton;
    /**
     * Created only in sign-in mode on a fresh creation, so it stays null after recreation and in
     * create-account mode.
     */
    private CredentialsProvider smartLockProvider;

    /**
     * Obtained in onViewCreated only when a host activity exists, which is why the submit handler
     * null-checks it before use.
     */
    private SignInViewModel loginViewModel;
    private String prefilledEmail;
    /**
     * 123 means create account and 456 means sign in; any other value makes the submit click log
     * an error and send nothing.
     */
    private int actionType;

    private static final String ARG_ACTION_TYPE = "ACTION_TYPE";
    private static final String ARG_PREFILLED_EMAIL = "PREFILLED_EMAIL";
    /**
     * Bundle key for the resolving flag, written in onSaveInstanceState and read back in
     * onCreateView in sign-in mode.
     */
    private static final String IS_RESOLVING = "isResolving";

    /**
     * Set to true after a resolution intent is launched; while true, onResolveResults logs a
     * warning and returns without acting.
     */
    private Boolean resolving = false;

    public static Fragment newInstance(Bundle arguments) {
        Fragment fragment = new LoginFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * To setup the terms text, we put the text in a SpannableString,
     * we set the clickable span, and we enable link clicks on
     * the checkbox.
     */
    public static void setupTermsText(final Context context, final CheckBox checkbox) {
        // Both strings come from resources; the clickable part must appear verbatim inside the
        // full agreement text.
        String textwithSpecialCharacters = context.getString(R.string.terms_of_use_agreement);
        String textToMark = context.getString(R.string.terms_of_use_span_text);

        int start = textwithSpecialCharacters.indexOf(textToMark);

        SpannableString signupText = new SpannableString(textwithSpecialCharacters);
        if (start != -1) {
            ClickableSpan clickableSpan = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    // A NullPointerException anywhere in the config lookup chain is caught and
                    // shown as a generic error snackbar; this casts context to Activity to show
                    // it.
                    try {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        Bundle extras = new Bundle();
                        Map<String, StaticPage> staticPages = ServiceLocator.getConfigSyncManager().getConfig().getMapOfStaticPages(EnvironmentHolder.getEnvironment().getLanguage());
                        // A missing page map or a missing "terms" entry returns silently, so
                        // nothing opens and no error is shown.
                        if (staticPages == null) return;
                        StaticPage staticPage = staticPages.get("terms");
                        if (staticPage == null) return;
                        extras.putString("ARG_URL", staticPage.url);
                        extras.putString("ARG_TITLE", staticPage.label);
                        intent.putExtra("EXTRAS_ARGUMENTS", extras);
                        context.startActivity(intent);
                    } catch (NullPointerException e) {
                        Snacks.show((Activity)context, R.string.generic_technical_error_message, Snacks.ALERT);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super applies the default link styling first; the lines after it replace the
                    // underline, typeface and colour.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ds.setColor(context.getResources().getColor(R.color.textColorPrimary));
                }
            };

            signupText.setSpan(clickableSpan, start, start + textToMark.length(), 0);
        }

        // LinkMovementMethod is what routes taps on the span to ClickableSpan.onClick; without it
        // the text would be styled but not clickable.
        checkbox.setMovementMethod(LinkMovementMethod.getInstance());
        checkbox.setText(signupText);
    }

    private void showTermsDialog() {
        // Shown from the submit handler when an account is being created without the terms box
        // ticked.
        InfoDialogFragment dialog = InfoDialogFragment.newInstance(getString(com.oblera.scm.nextgenapp.R.string.dialog_approve_toc_title), getString(com.oblera.scm.nextgenapp.R.string.dialog_approve_toc), 1);
        dialog.setOkTextRes(com.oblera.scm.nextgenapp.R.string.button_ok);
        // The OK button only dismisses the dialog; the checkbox is left as it was and the user
        // must submit again.
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show(getChildFragmentManager(), dialog.getTag());
    }

    /**
     * Called before each validation so errors from an earlier attempt do not linger on fields that
     * are now valid.
     */
    private void clearErrors() {
        emailLayout.setError(null);
        passwordLayout.setError(null);
        confirmLayout.setError(null);
    }

    /**
     * Checks the email and the password independently, so both errors can show at once. Returns
     * null if either fails. Otherwise returns the pair (lowercased email, raw password).
     */
    private Pair<String, String> validateForm() {
        boolean formHasErrors = false;
        // Email error
        if (emailField.getText().toString().equals("")) {
            emailLayout.setError(getResources().getString(com.oblera.scm.nextgenapp.R.string.error_form_fill_email_empty));
            formHasErrors = true;
        } else if (!Utils.isValidEmail(emailField.getText().toString())) {
            emailLayout.setError(getResources().getString(com.oblera.scm.nextgenapp.R.string.error_form_fill_email));
            formHasErrors = true;
        }

        // Password error
        String passwordErrorReason = Utils.getPasswordError(getHostActivity(), passwordField.getText().toString(), actionType);
        if (passwordErrorReason != null) {
            passwordLayout.setError(passwordErrorReason);
            formHasErrors = true;
        }
        if (actionType == 123 && passwordErrorReason != null) {
            passwordLayout.setError(passwordErrorReason);
            formHasErrors = true;
        }

        if (formHasErrors) {
            return null;
        } else {
            return new Pair<>(
                    emailField.getText().toString().toLowerCase(Locale.ENGLISH),
                    passwordField.getText().toString()
            );
        }

    }

    @Override
    public void restoreState(Bundle savedBundle) {
        // Bundle.getInt yields 0 when the key is absent, a value that matches neither mode.
        this.actionType = savedBundle.getInt(ARG_ACTION_TYPE);
        this.prefilledEmail = savedBundle.getString(ARG_PREFILLED_EMAIL);
    }


    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void saveState(Bundle bundle) {
        bundle.putInt(ARG_ACTION_TYPE, actionType);
        // Stores what the user has typed, not the original prefilled value, under the
        // prefilled-email key.
        bundle.putString(ARG_PREFILLED_EMAIL, emailField.getText().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 3, a Credential in the result data is copied into the form and
        // submitted at once. Any other code is passed to super.
        if(requestCode == 3) {
            if (data != null) {
                Credential crd = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                if (crd != null) {
                    emailField.setText(crd.getId());
                    passwordField.setText(crd.getPassword());
                    // callOnClick runs the submit listener directly, so the restored credentials
                    // go through the same validation and sign-in path as a manual tap.
                    submitButton.callOnClick();
                }
            }
            // Returning here stops super from also handling request code 3, including when no
            // credential came back.
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflating with a null parent means layout parameters from the container are not applied
        // to the root view.
        View retView = inflater.inflate(com.oblera.scm.nextgenapp.R.layout.signin_form, null);

        emailField = retView.findViewById(com.oblera.scm.nextgenapp.R.id.email);
        emailLayout = retView.findViewById(com.oblera.scm.nextgenapp.R.id.input_email);
        passwordField = retView.findViewById(com.oblera.scm.nextgenapp.R.id.password);
        passwordLayout = retView.findViewById(com.oblera.scm.nextgenapp.R.id.input_password);
        confirmField = retView.findViewById(com.oblera.scm.nextgenapp.R.id.password_confirm);
        confirmLayout = retView.findViewById(com.oblera.scm.nextgenapp.R.id.input_password_confirm);
        forgotButton = retView.findViewById(com.oblera.scm.nextgenapp.R.id.forgotten_password);
        submitButton = retView.findViewById(com.oblera.scm.nextgenapp.R.id.submit_button);
        termsCheckBox = retView.findViewById(com.oblera.scm.nextgenapp.R.id.terms_of_use);

        setupTermsText(getHostActivity(), termsCheckBox);
        //limit length of password field
        passwordField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(EnvironmentHolder.getEnvironment().getPasswordMaxLength())});
        confirmField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(EnvironmentHolder.getEnvironment().getPasswordMaxLength())});
        confirmField.setVisibility(View.GONE);

        // Each of the three fields opens the soft keyboard when it gains focus; losing focus does
        // nothing.
        emailField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b) Utils.showSoftKeyboard(getHostActivity());
            }
        });

        passwordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b) Utils.showSoftKeyboard(getHostActivity());
            }
        });

        confirmField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b) Utils.showSoftKeyboard(getHostActivity());
            }
        });

        if (actionType == 456) {
            // hide terms and conditions
            termsCheckBox.setVisibility(View.GONE);
            // retrieving credentials from smart lock (if any)
            if(savedInstanceState == null) {
                smartLockProvider = new SmartLockCredentialProvider(ServiceLocator.getGoogleApiClient(), this);
                smartLockProvider.getCredentials();
            } else {
                resolving = savedInstanceState.getBoolean(IS_RESOLVING);
            }
        } else if (actionType == 123) {
            // Create-account mode relabels submit, hides the forgot-password link and changes the
            // password hint, then posts a register-page view event.
            submitButton.setText(getResources().getString(com.oblera.scm.nextgenapp.R.string.action_create_account));
            forgotButton.setVisibility(View.GONE);
            passwordLayout.setHint(getContext().getString(com.oblera.scm.nextgenapp.R.string.choose_password));
            // Analytics: create account screen view
            ServiceLocator.getMessageBus().post(new AdSubmitResultBuilder()
                    .setEvent(AnalyticsEvent.PAGE_REGISTER_PAGE)
                    .build());
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clearErrors();

                // form validation
                final Pair<String, String> formData = validateForm();

                // The terms check runs after validateForm, so field errors are already displayed
                // when the terms dialog appears and submission stops.
                if(actionType == 123 && !termsCheckBox.isChecked()) {
                    showTermsDialog();
                    return;
                }

                // process request if the form is correctly filled
                if (formData != null) {

                    String username = formData.first;
                    String password = formData.second;
                    UserCredentials.getInstance(username,password);
                    BasicAuth basicAuth = new BasicAuth(username, password);

                    // Both modes post DoneResult and notify the view model, if present, before
                    // calling the user session. Sign-in also posts a login-click analytics event
                    // first.
                    switch (actionType) {
                        case 123:
                            ServiceLocator.getMessageBus().post(new DoneResult());
                            if(loginViewModel != null) {
                                loginViewModel.requestCreateAccount();
                            }
                            ServiceLocator.getUserSession().createAccount(basicAuth, username, password);
                            break;
                        case 456:
                            // Analytics: Click on login button
                            ServiceLocator.getMessageBus().post(new AdSubmitResultBuilder()
                                    .setEvent(AnalyticsEvent.CLICK_LOG_IN)
                                    .build());
                            ServiceLocator.getMessageBus().post(new DoneResult());
                            if(loginViewModel != null) {
                                loginViewModel.requestLogin();
                            }
                            ServiceLocator.getUserSession().signIn(basicAuth);
                            break;
                        default:
                            Timber.e("Unknown view type: %s", actionType);
                    }
                }
            }
        });

        forgotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics: Click on forgot password button
                ServiceLocator.getMessageBus().post(new AdSubmitResultBuilder()
                        .setEvent(AnalyticsEvent.CLICK_FORGOT_PASSWORD)
                        .build());
                // With the NewLoginView toggle on, a full forgot-password screen replaces the
                // content of root_frame. Otherwise a dialog opens, prefilled with the current
                // email text.
                if (AppServices.features.isEnabled(FeatureToggle.NewLoginView)) {
                    ForgotPasswordFragment forgotPasswordFragment = ForgotPasswordFragment.Companion.newInstance("FORGOT_PASSWORD_FRAGMENT_TAG");
                    FragmentNavigationKtKt.showFragment(getHostActivity().getSupportFragmentManager(), forgotPasswordFragment, pt.soldatro.common.R.id.root_frame, "FORGOT_PASSWORD_FRAGMENT_TAG", Boolean.FALSE, true, null, null);
                } else {
                    final ForgotPasswordDialog dialog = ForgotPasswordDialog.newInstance(getString(pt.soldatro.common.R.string.dialog_forgot_password_title),
                            getString(pt.soldatro.common.R.string.dialog_forgot_password), emailField.getText().toString());
                    dialog.show(getChildFragmentManager(), dialog.getTag());
                }
            }
        });


        return retView;
    }

    @Override
    public void onCredentialsRetrieved(String user, String password) {
        emailField.setText(user);
        passwordField.setText(password);
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with the register call in onResume, so bus events are delivered
        // only while the fragment is resumed.
        super.onPause();
        // [DATASOURCE] unregister LoginFragment
        ServiceLocator.getMessageBus().unregister(this);
    }

    @Override
    public void onResolveResults(Status status, int requestCode) {
        // Check if the fragment is currently added to its activity
        if (!this.isAdded()) {
            // Do nothing.
            return;
        }
        if (resolving) {
            Log.w(TAG, "resolveResult: already resolving.");
            return;
        }

        Log.d(TAG, "Resolving: " + status);
        // A resolvable status launches its intent sender with the given request code; the result
        // comes back through onActivityResult.
        if (status.hasResolution()) {
            Log.d(TAG, "STATUS: RESOLVING");
                try {
                    startIntentSenderForResult(
                            status.getResolution().getIntentSender(),
                            requestCode, null, 0, 0, 0, null);
                    // Set only after the launch succeeds, so a SendIntentException leaves
                    // resolving false and a later status may try again.
                    resolving = true;
                } catch (IntentSender.SendIntentException e) {
                    Log.e(TAG, "STATUS: Failed to send resolution.", e);
                }

        } else {
            // finish this activity and go back to previous
            getHostActivity().setResult(Activity.RESULT_OK);
            getHostActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ServiceLocator.getMessageBus().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved before super so the flag is in the bundle that onCreateView reads on recreation.
        outState.putBoolean(IS_RESOLVING, resolving);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getHostActivity() != null) {
            // Scoping the provider to the host activity returns the SignInViewModel instance held
            // by that activity rather than one owned by this fragment.
            loginViewModel = new ViewModelProvider(getHostActivity()).get(SignInViewModel.class);
        }
    }

    /**
     * Called by the message bus for each posted TextResult while registered; the error is applied
     * only when the fragment's user-visible hint is true.
     */
    @Subscribe
    public void updatePasswordField(TextResult result) {
        if(getUserVisibleHint()) {
            passwordLayout.setError(result.getText());
        }
    }
}
