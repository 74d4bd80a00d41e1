/*
 * Hosts a two-tab pager with a sign-in page and a create-account page, and reacts to the outcome
 * of either. While the fragment is resumed it listens on the ServiceLocator event bus:
 * social-session, login-error and account-status messages show or remove a progress dialog, route
 * errors to snackbars or follow-up dialogs, and on success save credentials or finish the
 * activity. The actionType field, set by tab selection and kept across state saves, decides which
 * texts and abort listener the progress dialog gets. An error that arrives with no activity
 * attached is kept in errorSigning and shown when the view is next created. Sign-in actions from
 * an activity-wide shared view model also open the progress dialog.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.VolleyError;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Subscribe;

import kotlin.Unit;

import pt.soldatro.common.legacy.ui.fragments.StatefulFragment;
import pt.soldatro.common.legacy.ui.fragments.dialogs.ConfirmEmailDialogFragment;
import pt.soldatro.common.legacy.ui.fragments.dialogs.ConfirmPasswordDialogFragment;
import pt.soldatro.common.legacy.ui.fragments.dialogs.HaltingOperationDialog;
import pt.soldatro.common.legacy.ui.fragments.dialogs.InfoDialogFragment;
import pt.soldatro.common.legacy.ui.views.CustomViewPagerWrapcontent;
import pt.soldatro.soldatro.base.ActionKt;
import pt.soldatro.legacy.ServiceLocator;
import pt.soldatro.legacy.backend.bus.messages.AccountStatusChangedMessage;
import pt.soldatro.legacy.backend.bus.messages.EventBuilder;
import pt.soldatro.legacy.backend.bus.messages.LoginOrCreateAccountMessage;
import pt.soldatro.legacy.backend.bus.messages.SignInMessages;
import pt.soldatro.legacy.backend.bus.messages.SocialSessionMessage;
import pt.soldatro.legacy.backend.managers.ErrorDelegate;
import pt.soldatro.legacy.models.ErrorDescription;
import pt.soldatro.legacy.models.submodels.ErrorCause;
import pt.soldatro.legacy.models.submodels.ErrorCode;
import pt.soldatro.legacy.tracking.EventType;
import pt.soldatro.legacy.utils.Snacks;
import pt.soldatro.legacy.utils.UserCredentials;

/**
 * Acts as the provider for HaltingOperationDialog, so its getters answer according to the current
 * actionType.
 */
public class SignInContainerFragment extends StatefulFragment implements HaltingOperationDialog.HaltingOperationDialogProvider {
    public static final String TAG = "SignInContainerFragment";
    /**
     * Created anew in each onCreateView, on the child fragment manager.
     */
    private CustomPagerAdapter pagerAdapter;

    /**
     * Assigned in onViewCreated only when an activity is attached, so it stays null otherwise.
     */
    private SignInSharedViewModel viewModel;

    /**
     * Removes the progress dialog at once, not by scheduling, before cancelling the sign-in in the
     * login manager.
     */
    HaltingOperationDialog.OnAbortListener signInAbortListener = new HaltingOperationDialog.OnAbortListener() {
        @Override
        public void onAbort() {
            removeHaltingDialog();
            ServiceLocator.getLoginManager().cancelSignIn();
        }
    };

    /**
     * Same as the sign-in listener, but cancels account creation instead.
     */
    HaltingOperationDialog.OnAbortListener createAccountAbortListener = new HaltingOperationDialog.OnAbortListener() {
        @Override
        public void onAbort() {
            removeHaltingDialog();
            ServiceLocator.getLoginManager().cancelCreateAccount();
        }
    };

    /**
     * One-shot flag: onViewCreated clears it before showing the signed-out snackbar, so the
     * message appears at most once.
     */
    private boolean wasSignedOut;
    // 123 = create account, 456 = sign in
    private int actionType;
    /**
     * Holds the provider name from a social session message, not an address typed by the user.
     */
    private String email;
    /**
     * Filled from the confirm-email dialog just before that dialog is dismissed.
     */
    private String socialLoginEmail;
    /**
     * Pending error text, set when showError runs with no activity attached and shown then cleared
     * in onViewCreated.
     */
    private String errorSigning;

    /**
     * With actionType 123 this gives the create-account text, with 456 the sign-in text; any other
     * value, such as the default 0, yields -1.
     */
    @Override
    public int getProgressMessageRes() {
        switch (actionType) {
            case 123:
                return com.oblera.scm.nextgenapp.R.string.dialog_create_account;
            case 456:
                return com.oblera.scm.nextgenapp.R.string.dialog_sign_in;
        }
        return -1;
    }

    /**
     * Returns null when actionType is neither 123 nor 456, so no abort listener is offered in that
     * state.
     */
    @Override
    public HaltingOperationDialog.OnAbortListener getAbortListener() {
        switch (actionType) {
            case 123:
                return createAccountAbortListener;
            case 456:
                return signInAbortListener;
        }
        return null;
    }

    @Override
    public int getAbortButtonRes() {
        return com.oblera.scm.nextgenapp.R.string.button_abort;
    }

    /**
     * Mirrors getProgressMessageRes, with -1 for an unknown actionType.
     */
    @Override
    public int getProgressTitleRes() {
        switch (actionType) {
            case 123:
                return com.oblera.scm.nextgenapp.R.string.dialog_create_account_title;
            case 456:
                return com.oblera.scm.nextgenapp.R.string.dialog_sign_in_title;
        }
        return -1;
    }

    @Override
    public int getTimeout() {
        return 1000;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * Reads back the same keys that onSaveState writes for the action type, emails and pending
     * error.
     */
    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        actionType = savedInstanceState.getInt("ACTION_TYPE");
        wasSignedOut = savedInstanceState.getBoolean("WAS_SIGNED_OUT");
        email = savedInstanceState.getString("EMAIL");
        socialLoginEmail = savedInstanceState.getString("SOCIAL_LOGIN_EMAIL");
        errorSigning = savedInstanceState.getString("ERROR_SIGNING");
    }

    /**
     * The bundle is set as the arguments unchanged.
     */
    public static Fragment newInstance(Bundle data) {
        SignInContainerFragment frag = new SignInContainerFragment();
        frag.setArguments(data);
        return frag;
    }

    /**
     * Request code 1 is the same value saveCredential passes to status.m1; that branch finishes
     * with RESULT_OK whatever resultCode came back. Request code 555 only shows the
     * confirm-account dialog when the result is OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK && requestCode == 123 && getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 555) {
            showConfirmAccountDialog();
        } else if (requestCode == 1 && getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe
    public void onAuthorizationEvent(final LoginOrCreateAccountMessage message) {
        // Messages without an error are ignored here; success is handled by signIn on
        // AccountStatusChangedMessage.
        if (message.hasError()) {
            // All three dialogs are closed first so the error feedback below is not hidden behind
            // them.
            dismissHaltingDialog();
            dismissConfirmEmailDialog();
            dismissConfirmPasswordDialog();
            // ErrorDelegate decides which observer receives the error: a cause on the "email"
            // field, a general cause, or the whole ErrorDescription.
            new ErrorDelegate(getActivity()).setCauseObserver("email", new ErrorDelegate.CauseObserver() {
                @Override
                public void onCause(ErrorCause cause) {
                    Fragment showingEmailDialog = getChildFragmentManager().m0(ConfirmEmailDialogFragment.TAG);
                    // With no confirm-email dialog on screen, or one without a view, the cause
                    // label is sent on the bus to the password field; otherwise it appears as a
                    // snackbar, falling back to the field name when the label is null.
                    if (showingEmailDialog == null || showingEmailDialog.getView() == null) {
                        ServiceLocator.getEventBus().post(new SignInMessages.UpdatePasswordField().setPassword(cause.label));
                    } else {
                        String message = cause.label;
                        if (message == null) {
                            message = cause.field;
                        }
                        if (message != null) {
                            Snacks.show(getActivity(), message, 0);
                        }
                    }
                }
            }).setGeneralCauseObserver(new ErrorDelegate.CauseObserver() {
                @Override
                public void onCause(ErrorCause cause) {
                    // General causes carry no error code, so trackError always logs them as a
                    // register-page error.
                    trackError(null, message.getError());
                    String message = cause.label;
                    if (message == null) {
                        message = cause.field;
                    }
                    if (message != null) {
                        Snacks.show(getActivity(), message, 0);
                    }
                }
            }).setDefaultObserver(new ErrorDelegate.ErrorObserver() {
                @Override
                public void onError(final ErrorDescription description) {
                    // EMAIL_NOT_VERIFIED opens the confirm-account dialog; LOGIN_FAILED and
                    // SOCIAL_ACCOUNT_EXISTS get their own messages; PASSWORD_REQUIRED,
                    // EMAIL_REQUIRED and every other code show the communication-error message.
                    trackError(description.code, message.getError());
                    switch (description.code) {
                        case EMAIL_NOT_VERIFIED:
                            showConfirmAccountDialog();
                            break;
                        case PASSWORD_REQUIRED:
                            showError(getString(pt.soldatro.common.R.string.message_error_communication_error));
                            break;
                        case EMAIL_REQUIRED:
                            dismissHaltingDialog();
                            showError(getString(pt.soldatro.common.R.string.message_error_communication_error));
                            break;
                        case LOGIN_FAILED:
                            showError(getString(com.oblera.scm.nextgenapp.R.string.message_form_fill_invalid_credentials));
                            break;
                        case SOCIAL_ACCOUNT_EXISTS:
                            showError(getString(pt.soldatro.common.R.string.error_social_account_exists));
                            break;
                        default:
                            showError(getString(pt.soldatro.common.R.string.message_error_communication_error));
                    }
                }
            }).handleError(message.getError());
        }
    }

    /**
     * For example, EMAIL_NOT_VERIFIED with actionType 123 posts the confirmation-page event, while
     * the same code with actionType 456, or any other code, posts a register-page error event that
     * carries the VolleyError.
     */
    private void trackError(final ErrorCode code, final VolleyError error) {
        if (code == ErrorCode.EMAIL_NOT_VERIFIED) {
            if (actionType == 123) {
                ServiceLocator.getEventBus().post(new EventBuilder().setEventType(EventType.PAGE_REGISTER_PAGE_CONFIRMATION).build());
            } else {
                ServiceLocator.getEventBus().post(new EventBuilder().setEventType(EventType.PAGE_REGISTER_PAGE_ERROR).setError(error).build());
            }
        } else {
            ServiceLocator.getEventBus().post(new EventBuilder().setEventType(EventType.PAGE_REGISTER_PAGE_ERROR).setError(error).build());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.oblera.scm.nextgenapp.R.layout.singin_container_fragment, null);
        // The pages belong to this fragment's child manager, not the activity's fragment manager.
        pagerAdapter = new CustomPagerAdapter(getChildFragmentManager());
        final CustomViewPagerWrapcontent viewPager = (CustomViewPagerWrapcontent) view.findViewById(com.oblera.scm.nextgenapp.R.id.pager);
        TabLayout tabLayout = (TabLayout) view.findViewById(com.oblera.scm.nextgenapp.R.id.tabs);
        // The tab titles come from the adapter's getPageTitle, so position 0 is the login tab and
        // position 1 the create-account tab.
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void a(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.g());
                // Position 0 maps to 456 (sign in) and any other position to 123 (create account),
                // matching the ACTION_TYPE that CustomPagerAdapter gives each page.
                actionType = tab.g() == 0 ? 456 : 123;
            }

            @Override
            public void b(TabLayout.Tab tab) {

            }

            @Override
            public void c(TabLayout.Tab tab) {

            }
        });

        viewPager.setAdapter(pagerAdapter);
        // Swiping the pager moves the tab indicator, so the tab strip and the pager stay on the
        // same page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Bus subscriptions hold only between onResume and onPause, so messages posted while
        // paused never reach this fragment's handlers.
        ServiceLocator.getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ServiceLocator.getEventBus().register(this);
    }

    @Subscribe
    public void onSocialSessionEvent(SocialSessionMessage socialMessage) {
        // A token means the social login went ahead, so the progress dialog opens; with no token,
        // failure is reported only when the fragment is visible to the user.
        if (socialMessage.getAuthToken() != null) {
            showHaltingDialog();
            email = socialMessage.getProvider();
        } else if (getUserVisibleHint()) {
            Snacks.show(getActivity(), com.oblera.scm.nextgenapp.R.string.message_facebook_unable_to_login, 0);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null) {
            // The provider is built on the activity rather than this fragment, and observation is
            // tied to getViewLifecycleOwner(), so it follows the view's lifetime.
            viewModel = new ViewModelProvider(getActivity()).a(SignInSharedViewModel.class);
            ActionKt.observeAction(viewModel.getActions(), getViewLifecycleOwner(), this::onSignInAction);
        }

        if (wasSignedOut) {
            wasSignedOut = false;
            if (getUserVisibleHint()) {
                Snacks.show(getActivity(), pt.soldatro.common.R.string.unexpected_signout, 0);
            }
        }

        // The pending error is cleared even when the fragment is not visible, so it is offered
        // only once.
        if (!TextUtils.isEmpty(errorSigning)) {
            if (getUserVisibleHint()) {
                Snacks.show(getActivity(), errorSigning, 0);
            }
            errorSigning = null;
        }

        ((SignInActivity) getActivity()).getSupportActionBar()
                .q(new ColorDrawable(getResources().getColor(com.oblera.scm.nextgenapp.R.color.signin_toolbar_color)));
    }

    @Subscribe
    public void signIn(AccountStatusChangedMessage accountStatusChangedMessage) {
        // All three dialogs close for any account status change, whether the user is now logged in
        // or not.
        dismissHaltingDialog();
        dismissConfirmEmailDialog();
        dismissConfirmPasswordDialog();

        if (accountStatusChangedMessage.isLoggedIn()) {
            // When this check passes, finishing waits for the credential save result in
            // saveCredential; otherwise the activity finishes straight away with RESULT_OK.
            if (ServiceLocator.getGoogleApiClient().n()) {
                UserCredentials credentials = UserCredentials.getInstance();
                if (credentials == null) {
                    // With no stored credentials nothing is saved and the activity stays open.
                    return;
                }

                saveCredential(new Credential.Builder(credentials.getEmail())
                        .b(credentials.getPassword()).a());
            } else if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }

        }
    }

    /**
     * wasSignedOut is not written here, only the action type, both emails and the pending error.
     */
    @Override
    public void onSaveState(final Bundle outState) {
        outState.putInt("ACTION_TYPE", actionType);
        outState.putString("EMAIL", email);
        outState.putString("SOCIAL_LOGIN_EMAIL", socialLoginEmail);
        outState.putString("ERROR_SIGNING", errorSigning);
    }

    /**
     * The entered email is copied into socialLoginEmail before dismiss, while the dialog can still
     * be read.
     */
    private void dismissConfirmEmailDialog() {
        ConfirmEmailDialogFragment confirmEmailDialogFragment = (ConfirmEmailDialogFragment) getChildFragmentManager().m0(ConfirmEmailDialogFragment.TAG);
        if (confirmEmailDialogFragment != null) {
            String email = confirmEmailDialogFragment.getEmail();
            SignInContainerFragment.this.socialLoginEmail = email;
            confirmEmailDialogFragment.dismiss();
        }
    }

    private void dismissConfirmPasswordDialog() {
        ConfirmPasswordDialogFragment confirmPasswordDialogFragment = (ConfirmPasswordDialogFragment) getChildFragmentManager().m0(ConfirmPasswordDialogFragment.TAG);
        if (confirmPasswordDialogFragment != null) {
            confirmPasswordDialogFragment.dismiss();
        }
    }

    /**
     * Always has two pages; each gets a fresh SignInOrRegisterFragment whose ACTION_TYPE argument
     * tells it which mode to use.
     */
    class CustomPagerAdapter extends FragmentStatePagerAdapter {
        public CustomPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment a(int position) {
            Bundle data = new Bundle();
            // A position outside 0 and 1 gets an empty bundle, though getCount never allows one.
            switch (position) {
                case 0:
                    data.putInt("ACTION_TYPE", 456);
                    break;
                case 1:
                    data.putInt("ACTION_TYPE", 123);
                    break;
            }
            Fragment frag = SignInOrRegisterFragment.newInstance(data);
            return frag;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(com.oblera.scm.nextgenapp.R.string.action_login);
                case 1:
                    return getString(com.oblera.scm.nextgenapp.R.string.action_create_account);
            }
            // An empty title is returned for any position other than 0 or 1.
            return "";
        }
    }

    /**
     * Uses scheduleDismiss rather than a fragment transaction, unlike removeHaltingDialog and
     * showError, which remove the dialog at once.
     */
    private void dismissHaltingDialog() {
        HaltingOperationDialog haltingOperationDialog = (HaltingOperationDialog) getChildFragmentManager().m0(HaltingOperationDialog.TAG);
        if (haltingOperationDialog != null) {
            haltingOperationDialog.scheduleDismiss();
        }
    }

    private HaltingOperationDialog getHaltingDialog() {
        return (HaltingOperationDialog) getChildFragmentManager().m0(HaltingOperationDialog.TAG);
    }

    /**
     * Both action types open the same progress dialog; null is returned to satisfy the Kotlin Unit
     * return type.
     */
    private Unit onSignInAction(SignInAction action) {
        if (action instanceof SignInAction.Login) {
            showHaltingDialog();
        } else if (action instanceof SignInAction.CreateAccount) {
            showHaltingDialog();
        }
        return null;
    }

    private void removeHaltingDialog() {
        Fragment haltingOP = getChildFragmentManager().m0(HaltingOperationDialog.TAG);
        if (haltingOP != null) {
            FragmentTransaction ft = getChildFragmentManager().q();
            ft.r(haltingOP);
            ft.i();
        }
    }

    private void showHaltingDialog() {
        HaltingOperationDialog haltingOperationDialog = (HaltingOperationDialog) getChildFragmentManager().m0(HaltingOperationDialog.TAG);
        // A second dialog is never added while one is present, and none is shown when the activity
        // is gone or the login manager reports a sign-in in progress.
        if (haltingOperationDialog == null && getActivity() != null && !ServiceLocator.getLoginManager().isSigningIn()) {
            HaltingOperationDialog.newInstance().show(getChildFragmentManager(), HaltingOperationDialog.TAG);
        }
    }

    private void saveCredential(final Credential credential) {
        Auth.e.c(ServiceLocator.getGoogleApiClient(), credential).f(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                // On success the activity finishes with RESULT_OK; on failure the status code and
                // message are logged.
                if (status.Z0()) {
                    Log.d(TAG, "Credential saved");
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                } else {
                    Log.d(TAG, "Attempt to save credential failed " + status.b0() +
                            " " + status.S());

                    // When this check passes, status.m1 is called with request code 1, and
                    // onActivityResult finishes the activity on that code; a SendIntentException
                    // is only logged, leaving the activity open.
                    if (status.g0()) {
                        try {
                            status.m1(getActivity(), 1);
                        } catch (IntentSender.SendIntentException e) {
                            Log.e(TAG, "STATUS: Failed to send resolution.", e);
                        }
                    } else if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }
            }
        });
    }

    private void showError(final String errorMessage) {
        // Stored first so the message survives if no activity is attached; it is cleared again
        // only when it could be shown now.
        errorSigning = errorMessage;
        if (getActivity() != null) {
            if (getUserVisibleHint()) {
                Snacks.show(getActivity(), errorMessage, 0);
            }
            errorSigning = null;
        }

        // The progress dialog is removed whether or not the message could be shown.
        HaltingOperationDialog haltingOperationDialog = getHaltingDialog();
        if (haltingOperationDialog != null) {
            getChildFragmentManager().q().r(haltingOperationDialog).i();
        }

    }


    private void showConfirmAccountDialog() {
        HaltingOperationDialog haltingOperationDialog = getHaltingDialog();
        if (haltingOperationDialog != null) {
            getChildFragmentManager().q().r(haltingOperationDialog).i();
        }
        // The progress dialog is removed before this info dialog is shown, so the two never appear
        // together.
        final InfoDialogFragment infoDialog = InfoDialogFragment.newInstance(
                getActivity().getResources().getString(pt.soldatro.common.R.string.dialog_confirm_account_title),
                getActivity().getResources().getString(pt.soldatro.common.R.string.dialog_confirm_account),
                1);
        infoDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoDialog.dismiss();
                // Only account creation ends the activity here, with RESULT_CANCELED; after a
                // sign-in attempt the user stays on the sign-in screen.
                if (actionType == 123 && getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                }
            }
        });
        infoDialog.show(getChildFragmentManager(), "dialog");
    }
}
