/*
 * Keeps the signed-in account: a Session holding the token credentials, plus the account model
 * fetched with it. Every sign-in path (signIn, signInWithPassword, createAccount, signInWithToken,
 * updateSession, and loadAccount for stored data) first sets a session, which installs its
 * Authorization on the primary request manager, and then calls fetchAccount. The fetched model
 * goes through finishSignIn, which rebuilds the per-account list managers when the account id
 * changes, saves model and session to local storage, and posts message-bus events. signOut clears
 * all of this, and a 401 on any of these requests leads there through signInWithTokenFailed.
 */
package account.data;

import android.content.Context;
import android.text.TextUtils;

import app.analytics.AdSubmitResultBuilder;
import app.analytics.FlagResult;
import app.analytics.OkResult;
import app.analytics.SignInResult;

import analytics.events.AnalyticsEvent;

import app.services2.AppServices;
import app.cache2.BackgroundImageCache;
import app.cache2.ServiceLocator;
import app.network2.Request2;
import app.network2.ResponseListener;
import app.config.ApiEndpoint;
import app.config.EnvironmentHolder;

import com.google.android.gms.auth.api.Auth;

import pt.soldatro.core.messaging.MessagingCore;

import timber.log.Timber;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import com.google.android.gms.tasks.CancellationTokenSource;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import pt.soldatro.legacy.backend.managers.list.ListManager;
import pt.soldatro.legacy.backend.managers.list.MyAdsListManager;
import pt.soldatro.legacy.backend.managers.list.SavedAdsManager;
import pt.soldatro.legacy.backend.managers.list.SavedSearchesManager;
import pt.soldatro.legacy.data.core.client.Session;
import pt.soldatro.legacy.data.core.client.auth.Authorization;
import pt.soldatro.legacy.data.core.client.auth.BasicAuth;
import pt.soldatro.legacy.models.AccountApiModel;
import pt.soldatro.legacy.models.AccountState;
import pt.soldatro.legacy.models.AuthorizedAccount;
import pt.soldatro.legacy.models.SignInApiModel;
import pt.soldatro.legacy.models.requests.AccountsRequest;
import pt.soldatro.legacy.models.requests.RequestAccount;
import pt.soldatro.legacy.models.requests.RequirePasswordRequest;
import pt.soldatro.legacy.models.submodels.Account;

public class AccountManager {
    private Context context;
    private Session session;
    private SavedAdsManager savedAdsManager;
    private SavedSearchesManager savedSearchesManager;
    private MyAdsListManager myAdsListManager;
    /**
     * A BehaviorSubject hands new subscribers the latest value. It gets Loading from fetchAccount,
     * Loaded from finishSignIn and SignedOut from signOut, and has no value before the first of
     * these.
     */
    public BehaviorSubject<AccountState> accountState;
    /**
     * Gets TRUE each time signInWithTokenFailed runs, just before it signs out.
     */
    public PublishSubject<Boolean> tokenRefreshFailed;
    /**
     * Set only by finishSignIn and cleared by signOut. It can be null while logged in, for example
     * between setSession and the end of the account fetch.
     */
    private AccountApiModel accountModel;
    /**
     * signOut cancels this if it is non-null and then clears it.
     */
    private CancellationTokenSource cancellable;
    /**
     * Told of every account fetch, after the listener of the call that asked for it.
     */
    private final List<AccountManagerListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Attached to the saved-searches manager in finishSignIn. Only onItemsUpdated does anything:
     * it posts an OkResult to the message bus. Every other callback is empty.
     */
    private ListManager.ListViewCallbacks listViewCallbacks = new ListManager.ListViewCallbacks() {
        @Override
        public void showBanner(String category, String leaf) {
        }

        @Override
        public void showContent() {
        }

        @Override
        public void showEmpty() {
        }

        @Override
        public void showEndOfList() {
        }

        @Override
        public void showError(VolleyError volleyError) {
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void showRefreshing() {
        }

        @Override
        public void onItemsUpdated(int i11, int i12, int i13) {
            ServiceLocator.getMessageBus().post(new OkResult());
        }
    };

    /**
     * Outcome of one account fetch. onSuccess runs after finishSignIn has taken the new model;
     * onFailure runs after a 401 has already triggered sign-out.
     */
    public interface AccountManagerListener {
        void onSuccess(AccountManager accountManager);

        void onFailure(AccountManager accountManager);
    }

    /**
     * No session exists until loadAccount or one of the sign-in methods sets one.
     */
    public AccountManager(Context context2) {
        this.accountState = BehaviorSubject.create();
        this.tokenRefreshFailed = PublishSubject.create();
        this.context = context2;
    }

    /**
     * Saves model and session together under ACCOUNT_FILE_V2, the key loadStoredAccount reads.
     * Nothing is written when logged out. A write failure is logged and reported but not rethrown,
     * so finishSignIn carries on.
     */
    private void storeAccount() {
        if (isLoggedIn()) {
            try {
                ServiceLocator.getLocalStorageManager().writeModel(new AuthorizedAccount(this.accountModel, this.session), "ACCOUNT_FILE_V2", this.context);
            } catch (IOException e11) {
                Timber.e(e11, "Could not store credentials");
                AppServices.Companion.getErrorReporter().logError(new Throwable("[AccountManager] Could not store credentials" + e11.getLocalizedMessage()));
            }
        }
    }

    /**
     * The delete runs asynchronously and its callbacks are empty, so a failed delete goes
     * unnoticed. Background image files are removed as well.
     */
    private void clearStoredAccount() {
        ServiceLocator.getLocalStorageManager().deleteAsync("ACCOUNT_FILE_V2", new LocalStorageManager.DeleteCallback() {
            @Override
            public void onDeleted() {
            }

            @Override
            public void onDeleteError(Exception exc) {
            }
        });
        BackgroundImageCache.deleteBackgroundFiles(this.context);
    }

    /**
     * Emits Loading first, then requests GET_ACCOUNT with ad counts and ad events. On success it
     * runs finishSignIn, then the per-call listener, then every registered listener. On error it
     * runs handleUnauthorized first, then notifies them in the same order.
     */
    private void fetchAccount(final String accountId, final AccountManagerListener accountManagerListener) {
        this.accountState.onNext(AccountState.Loading.INSTANCE);
        // TextUtils.isEmpty is also true for null. In that case no request is sent and no listener
        // is called.
        if (TextUtils.isEmpty(accountId)) {
            AppServices.Companion.getErrorReporter().logError(new Throwable("[AccountManager] accountId is empty"));
            return;
        }
        final AccountManagerListener accountManagerListener2 = accountManagerListener;
        ServiceLocator.getPrimaryRequestManager().enqueueRequest(new Request2.Builder<AccountApiModel>().setTag("GET_ACCOUNT_ID").setStrategy(ApiEndpoint.GET_ACCOUNT).addParam("account_id", accountId).addParam("ad_counts", "true").addParam("ad_events", "true").setListener(new ResponseListener<AccountApiModel>() {
            @Override
            public void onResponse(AccountApiModel accountApiModel) {
                // finishSignIn runs before any listener, so listeners see the new model, unless
                // finishSignIn dropped it because of a sign-out.
                AccountManager.this.finishSignIn(accountApiModel);
                AccountManagerListener accountManagerListener = accountManagerListener2;
                if (accountManagerListener != null) {
                    accountManagerListener.onSuccess(AccountManager.this);
                }
                for (AccountManagerListener listener : listeners) {
                    listener.onSuccess(AccountManager.this);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AccountManager.this.handleUnauthorized(volleyError);
                AccountManagerListener accountManagerListener = accountManagerListener2;
                if (accountManagerListener != null) {
                    accountManagerListener.onFailure(AccountManager.this);
                }
                for (AccountManagerListener listener : listeners) {
                    listener.onFailure(AccountManager.this);
                }
            }
        }).build());
    }

    /**
     * A null session clears the request authorization and goes through signInWithTokenFailed to
     * signOut. signOut sets the session field directly rather than calling this method, so the two
     * do not loop.
     */
    private void setSession(Session session2) {
        this.session = session2;
        if (session2 != null) {
            ServiceLocator.getPrimaryRequestManager().setAuthorization(session2.buildAuthorization());
            return;
        }
        ServiceLocator.getPrimaryRequestManager().setAuthorization(null);
        signInWithTokenFailed();
    }

    // A 401 response means the stored session is no longer valid
    private boolean handleUnauthorized(VolleyError volleyError) {
        // Only a 401 counts. Errors that carry no network response, such as a lost connection,
        // return false and keep the session. Callers do not use the returned value.
        if (volleyError == null || volleyError.networkResponse == null || volleyError.networkResponse.statusCode != 401) {
            return false;
        }
        signInWithTokenFailed();
        return true;
    }

    /**
     * Adopts a fetched model. It compares the previous model's clean id with the session's account
     * id to decide whether to rebuild the per-account managers. It then saves, posts FlagResult
     * and analytics events, logs in to messaging, and finally emits Loaded.
     */
    private void finishSignIn(AccountApiModel accountApiModel) {
        if (accountApiModel == null || accountApiModel.account == null) {
            AppServices.Companion.getErrorReporter().logError(new Throwable("[AccountManager] accountApiModel or accountApiModel.account is null on FinishSignIn"));
            return;
        }
        // A response that arrives after sign-out is dropped.
        if (!isLoggedIn()) {
            return;
        }
        AccountApiModel accountApiModel2 = this.accountModel;
        String cleanId = accountApiModel2 == null ? null : accountApiModel2.account.getCleanId();
        this.accountModel = accountApiModel;
        // The id comes from the session, not from the new model.
        String accountId = getAccountId();
        if (accountId == null) {
            AppServices.Companion.getErrorReporter().logError(new Throwable("[AccountManager] AccountId is null on FinishSignIn"));
            return;
        }
        // True when the id changed. Example: no previous model gives a null cleanId, so the value
        // is true and the managers are created. Refreshing the same account gives false, and the
        // existing managers are kept.
        boolean equals = true ^ accountId.equals(cleanId);
        if (equals) {
            // The saved-ads and saved-searches managers are given the legacy locator's account
            // manager, not this instance.
            SavedAdsManager savedAdsManager2 = new SavedAdsManager(pt.soldatro.legacy.ServiceLocator.getTrafficManager(), pt.soldatro.legacy.ServiceLocator.getAccountManager());
            this.savedAdsManager = savedAdsManager2;
            savedAdsManager2.ensureLoaded();
            SavedSearchesManager savedSearchesManager2 = new SavedSearchesManager(pt.soldatro.legacy.ServiceLocator.getTrafficManager(), pt.soldatro.legacy.ServiceLocator.getAccountManager());
            this.savedSearchesManager = savedSearchesManager2;
            savedSearchesManager2.attachListener(this.listViewCallbacks);
            this.myAdsListManager = new MyAdsListManager(ServiceLocator.getPrimaryRequestManager(), this);
        }
        storeAccount();
        // The second value is the id-changed flag, so a plain refresh of the same account posts
        // FlagResult(true, false).
        ServiceLocator.getMessageBus().post(new FlagResult(true, equals));
        if (equals) {
            ServiceLocator.getMessageBus().post(new AdSubmitResultBuilder().setEvent(AnalyticsEvent.PAGE_ACCOUNT_LOGGED_IN).build());
        }
        // Messaging login uses the session's authorization. When chat is disabled the skip is only
        // reported.
        if (EnvironmentHolder.getEnvironment().isChatEnabled() && this.accountModel.account != null) {
            MessagingCore.Companion.getInstance().login2(this.accountModel.account.name, this.accountModel.account.getCleanId(), this.session.buildAuthorization());
        } else {
            AppServices.Companion.getErrorReporter().logError(new Throwable("[AccountManager] Messaging not setting user's login"));
        }
        // Loaded is emitted last, after storage and the events, so subscribers see a finished
        // sign-in.
        this.accountState.onNext(new AccountState.Loaded(accountApiModel));
    }

    /**
     * Restores the saved account at start-up. Stored original credentials lead to a full signIn,
     * which gets fresh tokens. Without them, the stored tokens fetch the account directly. A load
     * error or a missing session signs out. A null result does nothing, and no state is emitted.
     */
    private void loadStoredAccount() {
        ServiceLocator.getLocalStorageManager().loadAsync("ACCOUNT_FILE_V2", AuthorizedAccount.class, this.context, new LocalStorageManager.LoadCallback<AuthorizedAccount>() {
            @Override
            public void onLoadError(Exception exc) {
                Timber.d(exc.toString());
                AccountManager.this.signOut();
            }

            @Override
            public void onLoaded(AuthorizedAccount authorizedAccount) {
                if (authorizedAccount != null) {
                    // Setting the session first lets its token authorize the fetch below. signIn
                    // instead sends its own Authorization header.
                    AccountManager.this.setSession(authorizedAccount.session);
                    Session session = authorizedAccount.session;
                    if (session != null) {
                        Authorization originalCredentials = session.getOriginalCredentials();
                        if (originalCredentials != null) {
                            AccountManager.this.signIn(originalCredentials);
                        } else {
                            AccountManager.this.fetchAccount(session.getAccountId(), null);
                        }
                    } else {
                        AccountManager.this.signOut();
                    }
                }
            }
        });
    }

    /**
     * Sends the credentials in the Authorization header to SIGN_IN. They are kept as the session's
     * original credentials for later restores. A null body is treated as an error: SignInResult
     * gets an UnknownError and the user is signed out. The SIGN_IN_ID tag lets requestSignIn
     * cancel the request.
     */
    public void signIn(final Authorization authorization) {
        ServiceLocator.getPrimaryRequestManager().enqueueRequest(new Request2.Builder<SignInApiModel>().addHeader("Authorization", authorization.getAuthorization()).setStrategy(ApiEndpoint.SIGN_IN).setTag("SIGN_IN_ID").setCacheable(true).setListener(new ResponseListener<SignInApiModel>() {
            @Override
            public void onResponse(SignInApiModel signInApiModel) {
                if (signInApiModel == null) {
                    ServiceLocator.getMessageBus().post(new SignInResult(new VolleyError(new UnknownError())));
                    AccountManager.this.signOut();
                    return;
                }
                AccountManager.this.handleSignInModel(signInApiModel, authorization, null);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ServiceLocator.getMessageBus().post(new SignInResult(volleyError));
                AccountManager.this.handleUnauthorized(volleyError);
            }
        }).build());
    }

    /**
     * Same flow as signIn, but the password request goes in the body.
     */
    public void signInWithPassword(final Authorization authorization, RequirePasswordRequest requirePasswordRequest) {
        ServiceLocator.getPrimaryRequestManager().enqueueRequest(new Request2.Builder<SignInApiModel>().addHeader("Authorization", authorization.getAuthorization()).setStrategy(ApiEndpoint.SIGN_IN).setModel(requirePasswordRequest).setTag("SIGN_IN_ID").setCacheable(true).setListener(new ResponseListener<SignInApiModel>() {
            @Override
            public void onResponse(SignInApiModel signInApiModel) {
                if (signInApiModel == null) {
                    ServiceLocator.getMessageBus().post(new SignInResult(new VolleyError(new UnknownError())));
                    AccountManager.this.signOut();
                    return;
                }
                AccountManager.this.handleSignInModel(signInApiModel, authorization, null);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ServiceLocator.getMessageBus().post(new SignInResult(volleyError));
                AccountManager.this.handleUnauthorized(volleyError);
            }
        }).build());
    }

    /**
     * Posts the logged-out event and cascades to the legacy manager only when a model was loaded.
     * The messaging logout reads the model before it is cleared. Then state is cleared, Google and
     * stored data are removed, and SignedOut is emitted last.
     */
    public void signOut() {
        // This is captured before the fields are cleared, so a repeated or re-entrant call posts
        // no logged-out event and does not cascade again.
        boolean accountWasLoaded = this.accountModel != null;
        if (accountWasLoaded) {
            ServiceLocator.getMessageBus().post(new AdSubmitResultBuilder().setEvent(AnalyticsEvent.PAGE_ACCOUNT_LOGGED_OUT).build());
        }
        if (EnvironmentHolder.getEnvironment().isChatEnabled() && this.accountModel != null && this.accountModel.account != null) {
            MessagingCore.Companion.getInstance().logout2(this.accountModel.account.getCleanId());
        }
        this.accountModel = null;
        this.session = null;
        this.savedAdsManager = null;
        this.myAdsListManager = null;
        this.savedSearchesManager = null;
        CancellationTokenSource pendingTask = this.cancellable;
        if (pendingTask != null) {
            pendingTask.cancel();
            this.cancellable = null;
        }
        // Google sign-out is attempted only while the API client is connected.
        if (ServiceLocator.getGoogleApiClient().isConnected()) {
            Auth.GoogleSignInApi.signOut(ServiceLocator.getGoogleApiClient());
        }
        clearStoredAccount();
        ServiceLocator.getMessageBus().post(new FlagResult(false, accountWasLoaded));
        AppServices.useCases.getLocationTracker().clearAds();
        this.accountState.onNext(AccountState.SignedOut.INSTANCE);
        // The legacy locator's account manager, which signs in from the sign-in screen, signs out
        // with it.
        if (accountWasLoaded) {
            pt.soldatro.legacy.ServiceLocator.getAccountManager().signOut();
        }
    }

    /**
     * Session argument order matches handleSignInModel. Tokens are replaced only when accountId,
     * accessToken and tokenType are all non-null, but the account is fetched anyway.
     */
    public void updateSession(String accountId, String accessToken, String tokenType, String password, AccountManagerListener accountManagerListener) {
        // When logged out, nothing happens and the listener is never called.
        if (isLoggedIn()) {
            if (!(accountId == null || accessToken == null || tokenType == null)) {
                Authorization originalCredentials = this.session.getOriginalCredentials();
                if (!TextUtils.isEmpty(password)) {
                    // A non-empty password replaces the stored credentials with the account email
                    // and password. This needs accountModel already loaded.
                    originalCredentials = new BasicAuth(this.accountModel.account.email, password);
                }
                setSession(new Session(accessToken, tokenType, accountId, originalCredentials));
            }
            // If the tokens were not replaced because accountId was null, fetchAccount returns
            // early and no listener hears back.
            fetchAccount(accountId, accountManagerListener);
        }
    }

    /**
     * Only cancels queued CREATE_ACCOUNT requests tagged CREATE_ACCOUNT_ID; it sends nothing.
     */
    public void requestCreateAccount() {
        ServiceLocator.getPrimaryRequestManager().cancelRequests(ApiEndpoint.CREATE_ACCOUNT, "CREATE_ACCOUNT_ID");
    }

    /**
     * Only cancels queued SIGN_IN requests tagged SIGN_IN_ID.
     */
    public void requestSignIn() {
        ServiceLocator.getPrimaryRequestManager().cancelRequests(ApiEndpoint.SIGN_IN, "SIGN_IN_ID");
    }

    /**
     * The request body holds only the email, and the authorization argument supplies the header.
     * The password is not sent here.
     */
    public void createAccount(Authorization authorization, final String email, final String password) {
        AccountsRequest accountsRequest = new AccountsRequest();
        RequestAccount requestAccount = new RequestAccount();
        requestAccount.email = email;
        accountsRequest.account = requestAccount;
        final Authorization authorization2 = authorization;
        ServiceLocator.getPrimaryRequestManager().enqueueRequest(new Request2.Builder<SignInApiModel>().setTag("CREATE_ACCOUNT_ID").setStrategy(ApiEndpoint.CREATE_ACCOUNT).addHeader("Authorization", authorization2.getAuthorization()).setModel(accountsRequest).setListener(new ResponseListener<SignInApiModel>() {
            @Override
            public void onResponse(SignInApiModel signInApiModel) {
                if (signInApiModel == null) {
                    ServiceLocator.getMessageBus().post(new SignInResult(new VolleyError(new UnknownError())));
                    AccountManager.this.signOut();
                    return;
                }
                // Later sign-ins use BasicAuth(email, password) rather than the authorization sent
                // with this request.
                AccountManager.this.handleSignInModel(signInApiModel, new BasicAuth(email, password), null);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ServiceLocator.getMessageBus().post(new SignInResult(volleyError));
                AccountManager.this.handleUnauthorized(volleyError);
            }
        }).build());
    }

    /**
     * There is no remove method, and a listener added twice is called twice. The copy-on-write
     * list lets listeners be added while a fetch callback is iterating.
     */
    public void addListener(AccountManagerListener listener) {
        listeners.add(listener);
    }

    public Account getAccount() {
        if (getAccountModel() != null) {
            return getAccountModel().account;
        }
        return null;
    }

    public AccountApiModel getAccountModel() {
        return this.accountModel;
    }

    /**
     * Read from the session, so it is available before the model loads.
     */
    public String getAccountId() {
        if (isLoggedIn()) {
            return this.session.getAccountId();
        }
        return null;
    }

    /**
     * Null until the first finishSignIn and after signOut. The same holds for the saved-searches
     * manager.
     */
    public MyAdsListManager getMyAdsListManager() {
        return this.myAdsListManager;
    }

    /**
     * The account's one saved-ads list: the legacy locator's account manager's when it has one (the
     * ads list and the favourites tab save into that one), else this manager's own.
     */
    public SavedAdsManager getSavedAdsManager() {
        SavedAdsManager shared = pt.soldatro.legacy.ServiceLocator.getAccountManager().getSavedAdsManager();
        return shared != null ? shared : this.savedAdsManager;
    }

    public SavedSearchesManager getSavedSearchesManager() {
        return this.savedSearchesManager;
    }

    public Session getSession() {
        return this.session;
    }

    /**
     * Depends only on the session, not on whether the account model has loaded.
     */
    public boolean isLoggedIn() {
        return this.session != null;
    }

    public void loadAccount() {
        loadStoredAccount();
    }

    /**
     * The array argument is ignored. Publishing needs the ServiceLocator user session to be logged
     * in, a loaded model, and canPublish to be TRUE; a null canPublish gives false.
     */
    public boolean canPublish(String[] strArr) {
        boolean allowed = false;
        if (ServiceLocator.getUserSession().isLoggedIn()) {
            AccountApiModel accountApiModel = this.accountModel;
            if (accountApiModel != null) {
                Boolean bool = accountApiModel.account.canPublish;
                if (bool != null && bool.booleanValue()) {
                    allowed = true;
                }
                return allowed;
            }
        }
        return false;
    }

    @Deprecated
    public boolean isSignedIn() {
        return isLoggedIn();
    }

    /**
     * If the response has no account or account id, the id becomes empty. The session is still
     * set, but fetchAccount then reports the empty id and sends no request.
     */
    public void handleSignInModel(SignInApiModel signInApiModel, Authorization authorization, AccountManagerListener accountManagerListener) {
        ServiceLocator.getMessageBus().post(new AdSubmitResultBuilder().setEvent(AnalyticsEvent.EVENT_LOGIN_SUCCESSFUL).build());
        Account account = signInApiModel.account;
        String accountId = "";
        if (!(account == null || account.accountId == null)) {
            accountId = account.getCleanId();
        }
        ServiceLocator.getMessageBus().post(new SignInResult(signInApiModel));
        setSession(new Session(signInApiModel.accessToken, signInApiModel.tokenType, accountId, authorization));
        fetchAccount(accountId, accountManagerListener);
    }

    /**
     * Tokens from outside sign-in become the session directly, with a fixed token type string.
     */
    public void signInWithToken(String accountId, String accessToken, AccountManagerListener accountManagerListener) {
        // No original credentials are kept, so a stored session from here has none to sign in
        // with.
        setSession(new Session(accessToken, "tag:platform.example,2013:registration", accountId, null));
        fetchAccount(accountId, accountManagerListener);
    }

    /**
     * Reached from setSession(null) and from any 401 passed to handleUnauthorized.
     */
    public void signInWithTokenFailed() {
        AppServices.Companion.getErrorReporter().logError(new Throwable("[AccountManager] Token refresh failed"));
        this.tokenRefreshFailed.onNext(Boolean.TRUE);
        signOut();
    }

    /**
     * Does nothing when logged out. Otherwise the replacement session reinstalls the
     * authorization, and if it is null, setSession signs out.
     */
    public void refreshAccessToken(String accessToken) {
        Session session2 = this.session;
        if (session2 != null) {
            setSession(session2.refreshAccessToken(accessToken));
        }
    }

    public void reloadAccount(AccountManagerListener accountManagerListener) {
        // Uses the session's account id, so the model need not be loaded yet. When logged out, the
        // listener gets onSuccess without any request.
        if (isLoggedIn()) {
            fetchAccount(getAccountId(), accountManagerListener);
        } else if (accountManagerListener != null) {
            accountManagerListener.onSuccess(this);
        }
    }
}
