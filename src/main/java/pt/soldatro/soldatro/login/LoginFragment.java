/*
 * Hosts the legacy sign-in screen, with two tabs: sign in and create account. mActionType holds
 * the current mode, and it picks the titles, the callback and how the activity finishes. Events
 * from the message bus arrive only between onResume and onPause. A CredentialsHolder with a token,
 * or any SignInAction from the shared view model, opens the HaltingOperationFragment prompt. When
 * the prompt finishes, it asks the user session to sign in or to create an account. A SignInResult
 * with an error goes through ErrorHandler to analytics, snackbars or the confirm-account dialog. A
 * valid FlagResult may save credentials, then finishes the activity with RESULT_OK. saveState and
 * restoreState keep the mode, both emails, the sign-out flag and any pending error across
 * recreation.
 */
package pt.soldatro.soldatro.login;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import analytics.events.AnalyticsEvent;

import com.android.volley.VolleyError;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.material.tabs.TabLayout;
import com.oblera.scm.nextgenapp.R;

import app.dialog.ConfirmEmailDialog;
import app.dialog.ConfirmPasswordDialog;
import app.dialog.HaltingOperationFragment;
import app.dialog.InfoDialogFragment;

import account.data.ErrorHandler;

import com.squareup.otto.Subscribe;

import app.analytics.AdSubmitResultBuilder;
import app.analytics.CredentialsHolder;
import app.analytics.FlagResult;
import app.analytics.SignInResult;
import app.analytics.TextResult;

import kotlin.Unit;

import app.cache2.ServiceLocator;

import pt.soldatro.common.legacy.ui.fragments.BaseFragment;
import pt.soldatro.common.legacy.ui.views.CustomViewPagerWrapcontent;
import pt.soldatro.soldatro.base.ActionObserverKtKt;
import pt.soldatro.legacy.models.ErrorDescription;
import pt.soldatro.legacy.models.submodels.ErrorCause;
import pt.soldatro.legacy.models.submodels.ErrorCode;
import pt.soldatro.legacy.utils.Snacks;
import pt.soldatro.legacy.utils.UserCredentials;

public class LoginFragment extends BaseFragment implements HaltingOperationFragment.Host {

    /**
     * Returned by getFragmentTag.
     */
    public static final String TAG = LoginFragment.class.getSimpleName();

    /**
     * Error text waiting to be shown. It is non-null only while showErrorMessage ran with no
     * activity attached, or after restoreState.
     */
    private String mErrorMessage;
    /**
     * Mode code. Tab selection sets it, and so does restoreState; titles, the finish callback and
     * the OK handling of the confirm-account dialog all read it.
     */
    private int mActionType;
    /**
     * Only restoreState sets it here; onViewCreated shows its warning once and then clears it.
     */
    private boolean mWasSignedOut;

    private LoginPagerAdapter mPagerAdapter;
    /**
     * Username from the last CredentialsHolder that had a token.
     */
    private String mEmail;
    /**
     * Email read from the confirm-email dialog just before it is dismissed.
     */
    private String mSocialLoginEmail;


    /**
     * Taken from the activity in onViewCreated. It stays null if no activity was attached then.
     */
    private SignInViewModel viewModel;


    /**
     * The arguments are attached before the caller adds the fragment.
     */
    public static Fragment newInstance(Bundle arguments) {
        Fragment fragment = new LoginFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Login and CreateAccount both only open the prompt. Which flow runs later depends on
     * mActionType, so on the selected tab, not on the action. Other actions are ignored.
     */
    private Unit handleSignInAction(SignInAction action) {
        if (action instanceof SignInAction.Login) {
            showLoginPrompt();
        } else if (action instanceof SignInAction.CreateAccount) {
            showLoginPrompt();
        }

        return null;
    }

    /**
     * Posts one analytics event per call. Only an unverified email in create-account mode counts
     * as a confirmation page. Any other code, including the null code passed by the cause
     * listener, posts the error event with the VolleyError attached. Example: code null makes the
     * first test false, so PAGE_REGISTER_PAGE_ERROR is posted.
     */
    private void handleAuthError(ErrorCode code, VolleyError error) {
        if (code == ErrorCode.EMAIL_NOT_VERIFIED) {
            if (mActionType == 123) {
                ServiceLocator.getMessageBus().post(new AdSubmitResultBuilder()
                        .setEvent(AnalyticsEvent.PAGE_REGISTER_PAGE_CONFIRMATION)
                        .build());
            } else {
                ServiceLocator.getMessageBus().post(new AdSubmitResultBuilder()
                        .setEvent(AnalyticsEvent.PAGE_REGISTER_PAGE_ERROR)
                        .setError(error)
                        .build());
            }
        } else {
            ServiceLocator.getMessageBus().post(new AdSubmitResultBuilder()
                    .setEvent(AnalyticsEvent.PAGE_REGISTER_PAGE_ERROR)
                    .setError(error)
                    .build());
        }
    }

    // 123 is the create account mode, 456 the sign in mode.
    @Override
    public int getTitleRes() {
        switch (mActionType) {
            case 123:
                return R.string.dialog_create_account_title;
            case 456:
                return R.string.dialog_sign_in_title;
            // Any mode other than the two known codes gives -1 instead of a resource id.
            default:
                return -1;
        }
    }

    @Override
    public int getMessageRes() {
        switch (mActionType) {
            case 123:
                return R.string.dialog_create_account;
            case 456:
                return R.string.dialog_sign_in;
            default:
                return -1;
        }
    }

    @Override
    public int getButtonRes() {
        // Both modes use the same abort label.
        return R.string.button_abort;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Keys and types must match those written by saveState, or values come back as defaults.
        mActionType =  savedInstanceState.getInt("ACTION_TYPE");
        mWasSignedOut =  savedInstanceState.getBoolean("WAS_SIGNED_OUT");
        mEmail = savedInstanceState.getString("EMAIL");
        this.mSocialLoginEmail = savedInstanceState.getString("SOCIAL_LOGIN_EMAIL");
        mErrorMessage = savedInstanceState.getString("ERROR_SIGNING");
    }

    @Override
    public int getDelayMillis() {
        // Delay in milliseconds that the prompt asks its host for.
        return 1000;
    }

    @Override
    public HaltingOperationFragment.HaltingCallback getCallback() {
        switch (mActionType) {
            case 123:
                return this.createAccountCallback;
            case 456:
                return this.loginCallback;
            default:
                // An unknown mode gives no callback.
                return null;
        }
    }

    HaltingOperationFragment.HaltingCallback loginCallback = new HaltingOperationFragment.HaltingCallback() {
        @Override
        public void onFinished() {
            // The prompt is removed before the user session starts the sign-in flow.
            removeLoginPromptFragment();
            ServiceLocator.getUserSession().requestSignIn();
        }
    };

    HaltingOperationFragment.HaltingCallback createAccountCallback = new HaltingOperationFragment.HaltingCallback() {
        @Override
        public void onFinished() {
            // The same as loginCallback, except that it starts account creation.
            removeLoginPromptFragment();
            ServiceLocator.getUserSession().requestCreateAccount();
        }
    };

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void saveState(Bundle outState) {
        // mErrorMessage is saved too, so an error that could not be shown survives recreation and
        // onViewCreated shows it.
        outState.putInt("ACTION_TYPE", mActionType);
        outState.putBoolean("WAS_SIGNED_OUT", mWasSignedOut);
        outState.putString("EMAIL", mEmail);
        outState.putString("SOCIAL_LOGIN_EMAIL", mSocialLoginEmail);
        outState.putString("ERROR_SIGNING", mErrorMessage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 123 and 555 act only with RESULT_OK. Request code 1 is the one saveCredential starts its
        // resolution with, and it finishes with RESULT_OK whatever the result code. When getActivity() is
        // null, 123 and 1 fall through to super.
        if (resultCode == Activity.RESULT_OK && requestCode == 123 && getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 555) {
            // Request code 555 opens the confirm-account dialog.
            showConfirmAccountDialog();
        } else if (requestCode == 1 && getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void removeLoginPromptFragment() {
        Fragment fragment;

        // Removes the prompt at once in its own transaction; nothing happens when none is
        // attached.
        if ((fragment = getChildFragmentManager().findFragmentByTag(HaltingOperationFragment.TAG)) != null) {
            FragmentTransaction transaction;

            transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
    }

    @Subscribe
    public void onAuthorizationEvent(SignInResult event) {
        // Only failed results are handled here. Successful sign-ins arrive through
        // signIn(FlagResult).
        if(!event.hasError()) {
            return;
        }

        // Before the error is routed, the prompt is closed, the typed email is kept in
        // mSocialLoginEmail, and the password dialog is dismissed.
        hideLoginPrompt();
        readEmailFromFragment();
        dismissProgressFragment();

        // Causes on the email field: if the confirm-email dialog is still found with a view, the
        // label is shown, or the field name when the label is null. Otherwise the bare label is
        // posted as a TextResult.
        final ErrorHandler errorHandler = new ErrorHandler(getActivity()).addCauseListener("email", new ErrorHandler.ErrorCauseListener() {
            @Override
            public void onCause(ErrorCause cause) {
                Fragment dialogFragment = getChildFragmentManager().findFragmentByTag(ConfirmEmailDialog.TAG2);

                if (dialogFragment != null && dialogFragment.getView() != null) {
                    String errMsg = cause.label != null ? cause.label : cause.field;

                    if (errMsg != null) {
                        Snacks.show(getActivity(), errMsg, Snacks.ALERT);
                    }
                } else {
                    ServiceLocator.getMessageBus().post(new TextResult().setText(cause.label));
                }
            }
        });

        // Fallback for all other causes: it records the error in analytics with a null code, then
        // shows the label or the field name. Nothing is shown when both are null.
        ErrorHandler.ErrorCauseListener statusErrorListener = new ErrorHandler.ErrorCauseListener() {
            @Override
            public void onCause(ErrorCause cause) {
                handleAuthError(null, event.getError());
                String errMsg = cause.label != null ? cause.label : cause.field;

                if (errMsg != null) {
                    Snacks.show(getActivity(), errMsg, Snacks.ALERT);
                }
            }
        };

        // The description listener records analytics with the real code before it picks a message.
        // handleError then passes event.getError() to the listeners that apply.
        errorHandler.setCauseListener(statusErrorListener).setDescriptionListener(new ErrorHandler.ErrorDescriptionListener() {
            @Override
            public void onDescription(ErrorDescription description) {
                handleAuthError(description.code, event.getError());

                // An unverified email opens the confirm-account dialog instead of a snackbar.
                // Every code except login failure and social-account-exists gets the communication
                // error text.
                switch (description.code) {
                        case LOGIN_FAILED:
                        showErrorMessage(getString(R.string.message_form_fill_invalid_credentials));
                        break;
                    case EMAIL_REQUIRED:
                        hideLoginPrompt();
                        showErrorMessage(getString(pt.soldatro.common.R.string.message_error_communication_error));
                        break;
                    case PASSWORD_REQUIRED:
                        showErrorMessage(getString(pt.soldatro.common.R.string.message_error_communication_error));
                        break;
                    case SOCIAL_ACCOUNT_EXISTS:
                        showErrorMessage(getString(pt.soldatro.common.R.string.error_social_account_exists));
                        break;
                    case EMAIL_NOT_VERIFIED:
                        showConfirmAccountDialog();
                        break;
                    default:
                        showErrorMessage(getString(pt.soldatro.common.R.string.message_error_communication_error));
                        break;
                }
            }
        }).handleError(event.getError());
    }

    private void dismissProgressFragment() {
        // Casts whatever is tagged TAG3 to ConfirmPasswordDialog; nothing happens when none is
        // attached.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(ConfirmPasswordDialog.TAG3);

        if (fragment != null) {
            ((ConfirmPasswordDialog) fragment).dismiss();
        }
    }

    private void showErrorMessage(String errorMessage) {
        // Kept in mErrorMessage while getActivity() is null, so onViewCreated or saveState can pick it up.
        // It is cleared otherwise, even when the snackbar is skipped on a hidden page.
        mErrorMessage = errorMessage;

        if (getActivity() != null) {
            if (getUserVisibleHint()) {
                Snacks.show(getActivity(), errorMessage, Snacks.ALERT);
            }

            mErrorMessage = null;
        }

        // The prompt is removed at once, whether or not the text was shown, so the form can be
        // used again.
        HaltingOperationFragment progressFragment = getLoginPromptFragment();

        if (progressFragment != null) {
            FragmentTransaction transaction;

            transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(progressFragment);
            transaction.commit();
        }
    }

    private HaltingOperationFragment getLoginPromptFragment() {
        // Returns null when no prompt is attached. The cast assumes the tag only ever holds a
        // HaltingOperationFragment.
        return (HaltingOperationFragment) getChildFragmentManager().findFragmentByTag(HaltingOperationFragment.TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters are not resolved against
        // container.
        View view = inflater.inflate(R.layout.singin_container_fragment, null);
        // The child fragment manager makes the pages belong to this fragment.
        mPagerAdapter = new LoginPagerAdapter(getChildFragmentManager());
        final CustomViewPagerWrapcontent pager = (CustomViewPagerWrapcontent) view.findViewById(R.id.pager);
        TabLayout tabs = (TabLayout) view.findViewById(R.id.tabs);
        tabs.setTabsFromPagerAdapter(mPagerAdapter);
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The pager follows the tab, and the mode follows the position: 0 gives 456, any
                // other position gives 123.
                pager.setCurrentItem(tab.getPosition());

                if (tab.getPosition() == 0) {
                    mActionType = 456;
                } else {
                    mActionType = 123;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });
        pager.setAdapter(mPagerAdapter);
        // A swipe selects the matching tab, which runs onTabSelected, so mActionType stays in step
        // with the visible page.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Bus subscriptions last only while the fragment is resumed, so events posted while it is
        // paused are not delivered here.
        ServiceLocator.getMessageBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ServiceLocator.getMessageBus().register(this);
    }

    @Subscribe
    public void onSocialSessionEvent(CredentialsHolder credentials) {
        // With a token, the prompt opens and the username is kept. Without one, a warning is shown
        // only when the page is visible to the user.
        if (credentials.getToken() != null) {
            showLoginPrompt();
            this.mEmail = credentials.getUsername();
        } else if (getUserVisibleHint()) {
            Snacks.show(getActivity(), R.string.message_facebook_unable_to_login, Snacks.ALERT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null) {
            // Scoping to the activity shares one SignInViewModel with the activity's other
            // fragments. Observing with the view lifecycle ends delivery when the view is
            // destroyed.
            this.viewModel = (new ViewModelProvider(getActivity())).get(SignInViewModel.class);
            ActionObserverKtKt.observeUnhandled(this.viewModel.getActions(), this.getViewLifecycleOwner()
                    , action -> handleSignInAction(action));
        }

        if (mWasSignedOut) {
            // The flag is cleared even when the page is hidden, so the warning is never shown on a
            // later view creation.
            mWasSignedOut = false;

            if (getUserVisibleHint()) {
                Snacks.show(getActivity(), pt.soldatro.common.R.string.unexpected_signout, Snacks.ALERT);
            }
        }

        // Shows an error stored while getActivity() was null, then clears it so it is not repeated.
        if (!TextUtils.isEmpty(mErrorMessage)) {
            if (getUserVisibleHint()) {
                Snacks.show(getActivity(), mErrorMessage, Snacks.ALERT);
            }

            mErrorMessage = null;
        }

        // The host must be SignInActivity; any other host makes this cast throw
        // ClassCastException.
        ActionBar actionBar = ((SignInActivity) getActivity()).getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.signin_toolbar_color)));
    }

    private void showConfirmAccountDialog() {
        // Any prompt is removed before the dialog is shown, so the two never overlap.
        HaltingOperationFragment progressFragment = getLoginPromptFragment();

        if (progressFragment != null) {
            FragmentTransaction transaction;

            transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(progressFragment);
            transaction.commit();
        }

        final InfoDialogFragment dialog = InfoDialogFragment.newInstance(getActivity().getResources().getString(pt.soldatro.common.R.string.dialog_confirm_account_title),
                getActivity().getResources().getString(pt.soldatro.common.R.string.dialog_confirm_account), 1);

        dialog.setOkListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // Only create-account mode closes the activity on OK, with RESULT_CANCELED; in
                // sign-in mode the form stays open.
                if (mActionType == 123 && getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                }
            }

        });
        dialog.show(getChildFragmentManager(), "dialog");
    }

    private void readEmailFromFragment() {
        Fragment fragment;

        // Nothing happens when the dialog is not attached. Otherwise the email is read before
        // dismiss.
        if ((fragment = getChildFragmentManager().findFragmentByTag(ConfirmEmailDialog.TAG2)) != null) {
            ConfirmEmailDialog dialog;

            dialog = (ConfirmEmailDialog) fragment;
            mSocialLoginEmail = dialog.getEmail();
            dialog.dismiss();
        }
    }

    @Subscribe
    public void signIn(FlagResult result) {
        // Prompt and dialogs are closed for every result; only a valid result goes further.
        hideLoginPrompt();
        readEmailFromFragment();
        dismissProgressFragment();

        if (result.isValid()) {
            if (ServiceLocator.getGoogleApiClient().isConnected()) {
                UserCredentials credentials = UserCredentials.getInstance();

                // With no stored credentials, it returns without finishing, so the activity stays
                // open.
                if (credentials == null) {
                    return;
                }

                Credential.Builder credentialBuilder;

                credentialBuilder = new Credential.Builder(credentials.getEmail());
                credentialBuilder.setPassword(credentials.getPassword());
                saveCredential(credentialBuilder.build());
            } else {
                // Without a connected API client, nothing is saved, and the activity finishes at
                // once with RESULT_OK.
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        }
    }

    private void saveCredential(Credential credential) {
        // If status.isSuccess() holds, it finishes with RESULT_OK. Otherwise, if status.hasResolution() holds, it
        // starts the resolution with request code 1, which onActivityResult finishes on. Any other
        // outcome still finishes with RESULT_OK.
        Auth.CredentialsApi.save(ServiceLocator.getGoogleApiClient(), credential).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                if (status.isSuccess()) {
                    Log.d(TAG, "Credential saved");

                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                } else {
                    Log.d(TAG, "Attempt to save credential failed " + status.getStatusCode() + " " + status.getStatusMessage());

                    if (status.hasResolution()) {
                        try {
                            status.startResolutionForResult(getActivity(), 1);
                        } catch (IntentSender.SendIntentException t) {
                            // If the resolution cannot be sent, the failure is only logged and the
                            // activity is not finished.
                            Log.e(TAG, "STATUS: Failed to send resolution.", t);
                        }
                    } else {
                        if (getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    }
                }
            }
        });
    }

    private void showLoginPrompt() {
        // At most one prompt is shown. It is skipped if one is already attached, if getActivity() is null,
        // or if the user is already signed in.
        if (getChildFragmentManager().findFragmentByTag(HaltingOperationFragment.TAG) == null && getActivity() != null && !ServiceLocator.getUserSession().isSignedIn()) {
            HaltingOperationFragment.newInstance().show(getChildFragmentManager(), HaltingOperationFragment.TAG);
        }
    }

    private void hideLoginPrompt() {
        HaltingOperationFragment progressFragment;

        if ((progressFragment = (HaltingOperationFragment) getChildFragmentManager().findFragmentByTag(HaltingOperationFragment.TAG)) != null) {
            // Asks the prompt to dismiss itself after a delay, where showErrorMessage removes it
            // at once.
            progressFragment.dismissAfterDelay();
        }
    }

    /**
     * Two pages, sign in at position 0 and create account at 1, each with a title and mode
     * arguments by position.
     */
    class LoginPagerAdapter extends FragmentStatePagerAdapter {

        public LoginPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.action_login);
                case 1:
                    return getString(R.string.action_create_account);
                default:
                    // An empty title for any position beyond the two pages.
                    return "";
            }
        }

        @Override
        public Fragment getItem(int position) {
            final Bundle arguments = new Bundle();

            // A position outside 0 and 1 gets a bundle with no ACTION_TYPE; getCount of 2 keeps
            // requests to those two.
            switch (position) {
                case 0:
                    arguments.putInt("ACTION_TYPE", 456);
                    break;

                case 1:
                    arguments.putInt("ACTION_TYPE", 123);
                    break;
            }

            // The pages are app.signin.LoginFragment instances, not this class.
            return app.signin.LoginFragment.newInstance(arguments);
        }

        @Override
        public int getCount() {
            return 2;
        }

    }
}
