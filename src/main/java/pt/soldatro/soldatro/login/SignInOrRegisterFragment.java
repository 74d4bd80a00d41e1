/*
 * Presents one email-and-password form that serves either sign-in (actionType 456) or account
 * registration (actionType 123), and passes valid input to the account manager obtained from
 * ServiceLocator. actionType is assigned only in onRestoreState, so the mode depends on that call
 * having run before onCreateView builds the view. onCreateView hides or relabels controls for the
 * mode, wires the submit and forgot-password buttons, and in sign-in mode asks a Smart Lock
 * credential provider for stored credentials. Those credentials arrive either directly in
 * onCredentialsRetrieved or, after a resolution screen, in onActivityResult with request code 3,
 * which also submits the form. Bus messages such as server password errors are received only
 * between onResume and onPause.
 */
package pt.soldatro.soldatro.login;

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

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;
import com.google.android.material.textfield.TextInputLayout;
import com.oblera.scm.nextgenapp.R;
import com.squareup.otto.Subscribe;

import java.util.Locale;
import java.util.Map;

import pt.soldatro.common.legacy.ui.activities.WebViewActivity;
import pt.soldatro.common.legacy.ui.fragments.StatefulFragment;
import pt.soldatro.common.legacy.ui.fragments.dialogs.ForgotPasswordDialogFragment;
import pt.soldatro.common.legacy.ui.fragments.dialogs.InfoDialogFragment;
import pt.soldatro.configuration.models.FeatureKey;
import pt.soldatro.core.backend.container.Container;
import pt.soldatro.core.credentialprovider.CredentialProvider;
import pt.soldatro.soldatro.extensions.FragmentManagerKt;
import pt.soldatro.soldatro.forgotpassword.ForgotPasswordFragment;
import pt.soldatro.legacy.ServiceLocator;
import pt.soldatro.legacy.backend.bus.messages.EventBuilder;
import pt.soldatro.legacy.backend.bus.messages.SignInMessages;
import pt.soldatro.legacy.config.ConfigContainer;
import pt.soldatro.legacy.data.core.client.auth.BasicAuth;
import pt.soldatro.legacy.models.submodels.StaticPage;
import pt.soldatro.legacy.tracking.EventType;
import pt.soldatro.legacy.utils.SmartLockCredentialProvider;
import pt.soldatro.legacy.utils.SmartLockCredentialsListener;
import pt.soldatro.legacy.utils.Snacks;
import pt.soldatro.legacy.utils.UserCredentials;
import pt.soldatro.legacy.utils.Utils;

import timber.log.Timber;

/**
 * Implements SmartLockCredentialsListener so the provider created in sign-in mode can call back
 * with credentials, or with a status that needs a resolution screen.
 */
public class SignInOrRegisterFragment extends StatefulFragment implements SmartLockCredentialsListener {
    /**
     * Returned by getFragmentTag and also used as the log tag in onResolveResults.
     */
    public static final String FRAGMENT_TAG = "SignInOrRegisterFragment";
    /**
     * Created only in sign-in mode on first view creation, so it stays null in sign-up mode and
     * after recreation.
     */
    private CredentialProvider mCredentialProvider;
    private Button mForgotPasswordButton;
    private Button mSubmitButton;
    private CheckBox mTermsCheckBox;
    /**
     * Taken from the activity scope in onViewCreated, so fragments of the same activity share it.
     * It stays null if no activity was attached then, which is why every use is null-checked.
     */
    private SignInSharedViewModel sharedViewModel;

    /**
     * Any value other than 456 or 123 leaves the default layout in place, and the submit button
     * then only logs an error.
     */
    private int actionType; // sign in or register
    private String prefilledEmail;

    private EditText mEmailField;
    private EditText mPasswordField;
    private EditText mPasswordConfirmField;
    private TextInputLayout mEmailLayout;
    private TextInputLayout mPasswordLayout;
    private TextInputLayout mPasswordConfirmLayout;

    /**
     * True while a Smart Lock resolution screen is showing. It stops onResolveResults from
     * launching a second one and is kept across recreation through onSaveInstanceState.
     */
    private Boolean mIsResolving = false;

    /**
     * Clears all three field errors so each submit shows only the errors from its own validation.
     */
    private void clearFieldErrors() {
        mEmailLayout.setError(null);
        mPasswordLayout.setError(null);
        mPasswordConfirmLayout.setError(null);
    }

    /**
     * validate fields
     *
     * @return collected credentials when valid, otherwise null
     */
    private Pair<String, String> collectCredentials() {
        // Records each failure instead of returning at the first one, so every invalid field is
        // flagged in the same pass.
        boolean error = false;

        // Empty email gets its own message, and only non-empty text reaches the format check.
        if (mEmailField.getText().toString().equals("")) {
            mEmailLayout.setError(getResources().getString(R.string.error_form_fill_email_empty));
            error = true;
        } else if (!Utils.isValidEmail(mEmailField.getText().toString())) {
            mEmailLayout.setError(getResources().getString(R.string.error_form_fill_email));
            error = true;
        }

        // actionType is passed so the password rules can differ by mode; a null result means the
        // password passed.
        String passwordError = Utils.getPasswordError(getActivity(), mPasswordField.getText().toString(), actionType);
        if (passwordError != null) {
            mPasswordLayout.setError(passwordError);
            error = true;
        }

        // 123: sign up
        if (actionType == 123) {
            if (passwordError != null) {
                mPasswordLayout.setError(passwordError);
                error = true;
            }
        }

        if (error) {
            return null;
        } else {
            return new Pair<>(mEmailField.getText().toString().toLowerCase(Locale.ENGLISH), mPasswordField.getText().toString());
        }
    }

    /**
     * Attaches args as the fragment's arguments and returns it typed as a plain Fragment.
     */
    public static Fragment newInstance(Bundle args) {
        Fragment fragment = new SignInOrRegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Makes only the docSpan substring of the terms sentence clickable. If indexOf finds no match
     * (-1), the text is shown with no link. The method is static and needs only a Context and the
     * CheckBox.
     */
    public static void setupTermsLink(final Context context, CheckBox acceptTermsCheckBox) {
        String docTerms = context.getString(pt.soldatro.core.R.string.terms_of_use_agreement);
        String docSpan = context.getString(pt.soldatro.core.R.string.terms_of_use_span_text);
        int start = docTerms.indexOf(docSpan);
        SpannableString spannable = new SpannableString(docTerms);
        if (start != -1) {
            // The span runs from start to start + docSpan.length(). For example, if docSpan begins
            // at index 10 and has 5 characters, characters 10 to 14 become the link.
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent webViewIntent = new Intent(context, WebViewActivity.class);
                        // Looks up the page map under the configured static pages key and opens
                        // its "terms" entry in WebViewActivity. If the map or the entry is
                        // missing, the tap does nothing.
                        final Map<String, StaticPage> staticPages = ServiceLocator.getDataManager()
                                .getStaticPageProvider()
                                .getMapOfStaticPages(ConfigContainer.getConfig().getStaticPagesKey());
                        if (staticPages != null) {
                            final StaticPage staticPage = staticPages.get("terms");
                            if (staticPage != null) {
                                Bundle extras = new Bundle();
                                extras.putString("ARG_URL", staticPage.url);
                                extras.putString("ARG_TITLE", staticPage.label);

                                // The URL and title travel inside a nested Bundle stored under
                                // EXTRAS_ARGUMENTS, not as direct extras.
                                webViewIntent.putExtra("EXTRAS_ARGUMENTS", extras);
                                context.startActivity(webViewIntent);
                            }
                        }
                    } catch (NullPointerException e) {
                        // A NullPointerException anywhere in the lookup chain ends here as a
                        // generic error snack. The cast requires the given Context to be an
                        // Activity.
                        Snacks.show((Activity) context, pt.soldatro.core.R.string.generic_technical_error_message, 0);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {// override updateDrawState
                    // Keeps the default link styling from super, then removes the underline and
                    // draws the link bold in the primary text colour.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ds.setColor(context.getResources().getColor(pt.soldatro.core.R.color.textColorPrimary));
                }
            }, start, start + docSpan.length(), 0);
        }
        // Without LinkMovementMethod, the ClickableSpan inside the checkbox text would not receive
        // taps.
        acceptTermsCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        acceptTermsCheckBox.setText(spannable);
    }

    /**
     * Shown instead of submitting when registration is attempted with the terms box unchecked; its
     * OK button only dismisses it.
     */
    private void showApproveTermsDialog() {
        final InfoDialogFragment dialog = InfoDialogFragment.newInstance(getString(R.string.dialog_approve_toc_title),
                getString(R.string.dialog_approve_toc), 1);
        dialog.setOkLabel(R.string.button_ok);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show(getChildFragmentManager(), dialog.getTag());
    }

    @Override
    public String getFragmentTag() {
        return FRAGMENT_TAG;
    }

    @Override
    public void onRestoreState(Bundle savedState) {
        // Missing keys give 0 and null, and 0 matches neither mode.
        actionType = savedState.getInt("ACTION_TYPE");
        prefilledEmail = savedState.getString("PREFILLED_EMAIL");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 3: // Smart Lock credential resolution
                // The resolution has finished, whether or not it succeeded, so the guard is
                // cleared before anything else.
                mIsResolving = false;
                if (data != null) {
                    // Reads the Credential parcel under the Play services credential extra key.
                    // When one is present, the fields are filled and the submit listener runs as
                    // if tapped, so the same validation applies.
                    Credential credentials = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                    if (credentials != null) {
                        mEmailField.setText(credentials.getId());
                        mPasswordField.setText(credentials.getPassword());
                        mSubmitButton.callOnClick();
                    }
                }
                break;
            default:
                // Other request codes fall through to the inherited handling.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no layout params from the container are applied to the
        // root.
        View root = inflater.inflate(R.layout.signin_form, null);

        mEmailField = root.findViewById(R.id.email);
        mEmailLayout = root.findViewById(R.id.input_email);
        mPasswordField = root.findViewById(R.id.password);
        mPasswordLayout = root.findViewById(R.id.input_password);
        mPasswordConfirmField = root.findViewById(R.id.password_confirm);
        mPasswordConfirmLayout = root.findViewById(R.id.input_password_confirm);
        mForgotPasswordButton = root.findViewById(R.id.forgotten_password);
        mSubmitButton = root.findViewById(R.id.submit_button);
        mTermsCheckBox = root.findViewById(R.id.terms_of_use);

        // The hosting activity is the context here, which the link's error path casts to Activity.
        setupTermsLink(getActivity(), mTermsCheckBox);

        // Both password fields are capped at the configured maximum length during input, so longer
        // text cannot be typed or pasted.
        mPasswordField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(ConfigContainer.getConfig().getPasswordMaxLength())});
        mPasswordConfirmField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(ConfigContainer.getConfig().getPasswordMaxLength())});
        // The confirm field is hidden whatever the mode.
        mPasswordConfirmField.setVisibility(View.GONE);

        // All three fields open the soft keyboard when they gain focus.
        mEmailField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    Utils.showSoftKeyboard(getActivity());
                }
            }
        });

        mPasswordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    Utils.showSoftKeyboard(getActivity());
                }
            }
        });

        mPasswordConfirmField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    Utils.showSoftKeyboard(getActivity());
                }
            }
        });

        // 456: sign in, 123: sign up
        if (actionType == 456) {
            // Sign in has no terms checkbox. Stored credentials are requested only on first
            // creation; on recreation the resolving flag is restored instead, so a pending
            // resolution is not started twice.
            mTermsCheckBox.setVisibility(View.GONE);
            // Smart Lock for credentials - no need to call if onSaveInstanceState is called.
            if (savedInstanceState == null) {
                mCredentialProvider = new SmartLockCredentialProvider(ServiceLocator.getContext(), this);
                mCredentialProvider.getCredentials();
            } else {
                // Restore value of isResolving
                mIsResolving = savedInstanceState.getBoolean("isResolving");
            }
        } else if (actionType == 123) {
            // Sign up relabels the button as create account, hides forgot password, changes the
            // password hint and posts a register-page view event to the bus.
            mSubmitButton.setText(getResources().getString(R.string.action_create_account));
            mForgotPasswordButton.setVisibility(View.GONE);
            mPasswordLayout.setHint(getContext().getString(R.string.choose_password));
            ServiceLocator.getMessageBus().post(new EventBuilder().setEventType(EventType.PAGE_REGISTER_PAGE).build());
        }

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Errors from the previous attempt are removed before validating again.
                clearFieldErrors();

                // Validation runs before the terms check, so field errors still appear when the
                // terms dialog blocks submission.
                Pair<String, String> credentials = collectCredentials();

                if (actionType == 123 && !mTermsCheckBox.isChecked()) {
                    showApproveTermsDialog();
                } else {
                    if (credentials != null) {
                        String email = credentials.first;
                        String password = credentials.second;

                        UserCredentials.getInstance(email, password);
                        // One BasicAuth built from the email and password serves both
                        // createAccount and signIn.
                        BasicAuth basicAuth = new BasicAuth(email, password);
                        switch (actionType) { // depending on the type of action, sign up or sign in
                            case 123:
                                // In both modes, a submit-dialog message is posted and the shared
                                // view model is notified before the account manager call.
                                // Listeners therefore see the start before any result.
                                ServiceLocator.getMessageBus().post(new SignInMessages.ShowSubmitDialog());
                                if (sharedViewModel != null) {
                                    sharedViewModel.onRegisterStarted();
                                }
                                ServiceLocator.getAccountManager().createAccount(basicAuth, email, password);
                                break;
                            case 456:
                                // Sign in also posts a login click tracking event before the same
                                // start sequence.
                                ServiceLocator.getMessageBus().post(new EventBuilder().setEventType(EventType.CLICK_LOG_IN).build());
                                ServiceLocator.getMessageBus().post(new SignInMessages.ShowSubmitDialog());
                                if (sharedViewModel != null) {
                                    sharedViewModel.onSignInStarted();
                                }
                                ServiceLocator.getAccountManager().signIn(basicAuth);
                                break;
                            default:
                                // Any other actionType only logs, and no request is sent.
                                Timber.e("Unknown view type: %s", actionType);
                        }
                    }
                }
            }
        });

        mForgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceLocator.getMessageBus().post(new EventBuilder().setEventType(EventType.CLICK_FORGOT_PASSWORD).build());

                // With the NewLoginView toggle on, a full ForgotPasswordFragment is shown in the
                // activity's root_frame. Otherwise a child dialog is opened, pre-filled with the
                // current email text.
                if (Container.featureToggles.isEnabled(FeatureKey.NewLoginView)) {
                    String fragmentTag = "FORGOT_PASSWORD_FRAGMENT_TAG";
                    ForgotPasswordFragment forgotPasswordFragment = ForgotPasswordFragment.Companion.newInstance(fragmentTag);
                    FragmentManagerKt.showFragment(getActivity().getSupportFragmentManager(), forgotPasswordFragment, pt.soldatro.common.R.id.root_frame, fragmentTag, false, true, null, null);
                } else {
                    ForgotPasswordDialogFragment dialog = ForgotPasswordDialogFragment.newInstance(getString(pt.soldatro.common.R.string.dialog_forgot_password_title),
                            getString(pt.soldatro.common.R.string.dialog_forgot_password), mEmailField.getText().toString());
                    dialog.show(getChildFragmentManager(), dialog.getTag());
                }
            }
        });

        return root;
    }

    @Override
    public void onCredentialsRetrieved(String email, String password) {
        // Called directly by the Smart Lock provider. Unlike the resolution path in
        // onActivityResult, it fills the fields but does not submit.
        mEmailField.setText(email);
        mPasswordField.setText(password);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the registration in onResume, so bus events such as UpdatePasswordField reach
        // only a resumed fragment.
        ServiceLocator.getMessageBus().unregister(this);
    }

    @Override
    public void onResolveResults(Status status, int requestCode) {
        // Ignored when the fragment is not added, since startIntentSenderForResult and getActivity
        // need a host.
        if (!isAdded()) {
            return;
        }
        // Only one resolution runs at a time; a status that arrives while one is pending is
        // dropped.
        if (mIsResolving) {
            Log.w(FRAGMENT_TAG, "resolveResult: already resolving.");
            return;
        }

        Log.d(FRAGMENT_TAG, "Resolving: " + status);
        if (status.hasResolution()) {
            Log.d(FRAGMENT_TAG, "STATUS: RESOLVING");
            try {
                // The resolution screen reports back to onActivityResult with the given
                // requestCode. The flag is set only after the launch succeeds, so a failed send
                // leaves it false.
                startIntentSenderForResult(status.getResolution().getIntentSender(),
                        requestCode, null, 0, 0, 0, null);
                mIsResolving = true;
            } catch (IntentSender.SendIntentException e) {
                Log.e(FRAGMENT_TAG, "STATUS: Failed to send resolution.", e);
            }
        } else {
            // When the status offers no resolution, the hosting activity is finished with
            // RESULT_OK.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ServiceLocator.getMessageBus().register(this);
    }

    @Subscribe
    public void updatePasswordField(SignInMessages.UpdatePasswordField message) {
        // Shows the message's text as the password error only while the fragment reports itself
        // visible to the user.
        if (getUserVisibleHint()) {
            mPasswordLayout.setError(message.getPassword());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so onCreateView can restore it on recreation instead of requesting credentials
        // again.
        outState.putBoolean("isResolving", mIsResolving);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null) {
            // Activity scope returns the same instance to every fragment of this activity.
            sharedViewModel = new ViewModelProvider(getActivity()).get(SignInSharedViewModel.class);
        }
    }

    @Override
    public void onSaveState(Bundle outState) {
        outState.putInt("ACTION_TYPE", actionType);
        // Saves the email text currently in the field, so edits survive recreation and come back
        // as prefilledEmail.
        outState.putString("PREFILLED_EMAIL", mEmailField.getText().toString());
    }
}
