/*
 * Keeps the signed-in account for the legacy layer: a Session (token, account id, original
 * credentials) marks being signed in, and the AccountApiModel fetched after it holds the profile.
 * Sign-in, account creation, token sign-in and credential updates each install a session through
 * applySession and then call fetchAccount. The fetch response runs finishSignIn, which stores
 * credentials, builds per-account list managers, syncs the app.cache2 user session, posts bus
 * events and emits Loaded on accountState. Any 401, or a null session given to applySession, goes
 * through onTokenRefreshFailed to signOut, which clears everything and emits SignedOut;
 * restoreSession replays a sign-in from the stored account file.
 */
package pt.soldatro.legacy.backend.managers;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.android.gms.auth.api.Auth;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;

import pt.soldatro.core.backend.container.Container;
import pt.soldatro.core.messaging.MessagingCore;
import pt.soldatro.legacy.ServiceLocator;
import pt.soldatro.legacy.UserProfileImagesManager;
import pt.soldatro.legacy.backend.bus.messages.AccountStatusChangedMessage;
import pt.soldatro.legacy.backend.bus.messages.EventBuilder;
import pt.soldatro.legacy.backend.bus.messages.LoginOrCreateAccountMessage;
import pt.soldatro.legacy.backend.bus.messages.SavedSearchesCountersUpdated;
import pt.soldatro.legacy.backend.managers.list.MyAdListManager;
import pt.soldatro.legacy.backend.managers.list.RemoteListManager;
import pt.soldatro.legacy.backend.managers.list.SavedAdsManager;
import pt.soldatro.legacy.backend.managers.list.SavedSearchesManager;
import pt.soldatro.legacy.backend.network.APIRequest;
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener;
import pt.soldatro.legacy.config.ApiEndpoint;
import pt.soldatro.legacy.config.ConfigContainer;
import pt.soldatro.legacy.data.core.client.Session;
import pt.soldatro.legacy.data.core.client.auth.Authorization;
import pt.soldatro.legacy.data.core.client.auth.BasicAuth;
import pt.soldatro.legacy.database.SavedSearchesList;
import pt.soldatro.legacy.models.AccountApiModel;
import pt.soldatro.legacy.models.AccountState;
import pt.soldatro.legacy.models.AuthorizedAccount;
import pt.soldatro.legacy.models.SignInApiModel;
import pt.soldatro.legacy.models.requests.AccountsRequest;
import pt.soldatro.legacy.models.requests.RequestAccount;
import pt.soldatro.legacy.models.requests.RequirePasswordRequest;
import pt.soldatro.legacy.models.submodels.Account;
import pt.soldatro.legacy.tracking.EventType;

import timber.log.Timber;

public class AccountManager {
    /**
     * Callback for fetchAccount's outcome. refreshAccount also calls onAccountFetched when signed
     * out, so that callback alone does not mean an account was loaded.
     */
    public interface AccountFetchedListener {
        void onAccountFetched(AccountManager accountManager);
        void onAccountFetchFailed(AccountManager accountManager);
    }

    /**
     * Replays the latest state to new subscribers. refreshFailed only fires when a token refresh
     * fails, never on a plain signOut.
     */
    public BehaviorSubject<AccountState> accountState = BehaviorSubject.create();
    public PublishSubject<Boolean> refreshFailed = PublishSubject.create();

    /**
     * Only stores the context; nothing loads until restoreSession or one of the sign-in calls
     * runs.
     */
    public AccountManager(Context context) {
        this.context = context;
    }

    private Context context;
    /**
     * Set only by finishSignIn and cleared by signOut; it can be null while a session exists,
     * between applySession and the fetch response.
     */
    private AccountApiModel accountModel;
    /**
     * A non-null session is the whole test of isLoggedIn; applySession turns it into the traffic
     * manager's authorization.
     */
    private Session session;
    private SavedSearchesList savedSearchesList;
    /**
     * The three list managers are rebuilt in finishSignIn only when the account id changes, and
     * set to null on signOut.
     */
    private MyAdListManager myAdsManager;
    private SavedAdsManager savedAdsManager;
    private SavedSearchesManager savedSearchesManager;

    /**
     * Forwards only item-count changes to the bus as SavedSearchesCountersUpdated and ignores
     * every other list callback; it is attached to each new SavedSearchesManager in finishSignIn.
     */
    private RemoteListManager.OnListChangedListener savedSearchesListener = new RemoteListManager.OnListChangedListener() {
        @Override
        public void onLoadingStarted() {
        }

        @Override
        public void onItemsChanged(int itemCount, int labelIndex, int totalItems) {
            ServiceLocator.getMessageBus().post(new SavedSearchesCountersUpdated());
        }

        @Override
        public void onLoadSucceeded() {
        }

        @Override
        public void onNoMorePages() {
        }

        @Override
        public void onEmpty() {
        }

        @Override
        public void onRefreshing() {
        }

        @Override
        public void onAdvertisementLabels(String advertisementLabel, String advertisementLabelTitle) {
        }

        @Override
        public void onError(VolleyError error) {
        }
    };

    /**
     * Writes the model and session together as one AuthorizedAccount under ACCOUNT_FILE_V2, the
     * key that loadStoredAccount reads and clearStoredAccount removes. It does nothing when signed
     * out, and a write failure is only logged, so the in-memory sign-in stays.
     */
    private void saveCredentials() {
        if (isLoggedIn()) {
            AuthorizedAccount auth = new AuthorizedAccount(this.accountModel, this.session);
            try {
                ServiceLocator.getLocalStorageManager().writeResource(auth, "ACCOUNT_FILE_V2", this.context);
            } catch (IOException e) {
                Timber.e(e, "Could not store credentials");
                Container.Companion.getLogger().log(new Throwable("[AccountManager] Could not store credentials" + e.getLocalizedMessage()));
            }
        }
    }

    /**
     * The only place the traffic manager's authorization is set. A null session clears it and then
     * calls onTokenRefreshFailed, so passing null always ends in signOut.
     */
    private void applySession(Session session) {
        this.session = session;
        if (session != null) {
            ServiceLocator.getTrafficManager().setAuthorization(this.session.buildAuthorization());
        } else {
            ServiceLocator.getTrafficManager().setAuthorization(null);
            onTokenRefreshFailed();
        }
    }

    /**
     * Only an HTTP 401 in the error's network response counts: it triggers onTokenRefreshFailed
     * and returns true. Errors with no network response, or any other status, return false and
     * leave the session alone.
     */
    private boolean handleUnauthorized(VolleyError error) {
        if (error != null && error.networkResponse != null) {
            if (error.networkResponse.statusCode == 401) {
                onTokenRefreshFailed();
                return true;
            }
        }

        return false;
    }

    /**
     * Removes the stored account file asynchronously, ignoring both outcomes, and deletes cached
     * profile images; signOut calls this on every run.
     */
    private void clearStoredAccount() {
        ServiceLocator.getLocalStorageManager().removeResourceAsync("ACCOUNT_FILE_V2", new LocalStorageManager.OnResourceRemovedListener() {
            @Override
            public void onRemoved() {

            }

            @Override
            public void onError(Exception ex) {

            }
        });

        UserProfileImagesManager.deleteCachedImages(this.context);
    }

    /**
     * Emits Loading first, then requests the account with ad counts and events. A response goes
     * through finishSignIn before the listener hears of it, and an error is checked for 401 before
     * being reported as failed. With an empty id no request is made, the listener is never called,
     * and accountState stays at Loading.
     */
    private void fetchAccount(String cleanId, AccountFetchedListener listener) {

        accountState.onNext(AccountState.Loading.INSTANCE);

        if (!TextUtils.isEmpty(cleanId)) {
            ServiceLocator.getTrafficManager().enqueueRequest(new APIRequest.Builder<AccountApiModel>()
                    .setTag("GET_ACCOUNT_ID")
                    .setEndpoint(ApiEndpoint.GET_ACCOUNT)
                    .addParam("account_id", cleanId)
                    .addParam("ad_counts", "true")
                    .addParam("ad_events", "true")
                    .setListener(new OnNetworkResponseListener<AccountApiModel>() {
                        @Override
                        public void onResponse(AccountApiModel response) {
                            // If the user signed out while the request was in flight, finishSignIn
                            // drops the response, but the listener is still told onAccountFetched.
                            finishSignIn(response);

                            if (listener != null) {
                                listener.onAccountFetched(AccountManager.this);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            handleUnauthorized(error);

                            if (listener != null) {
                                listener.onAccountFetchFailed(AccountManager.this);
                            }
                        }
                    }).build());
        } else
            Container.Companion.getLogger().log(new Throwable("[AccountManager] accountId is empty"));
    }

    /**
     * Runs on every successful fetchAccount, for a first sign-in and for later refreshes alike; a
     * null model or null account is logged and ignored, leaving accountState at Loading.
     */
    private void finishSignIn(AccountApiModel accountApiModel) {
        if (accountApiModel == null || accountApiModel.account == null) {
            Container.Companion.getLogger().log(new Throwable("[AccountManager] accountApiModel or accountApiModel.account is null on FinishSignIn"));
            return;
        }

        // A response that arrives after sign-out is dropped.
        if (!isLoggedIn())
            return;

        // oldId comes from the previous model and accountId from the session. The first fetch
        // after sign-in (oldId null) or a switch of account counts as new, while a refresh of the
        // same account does not.
        String oldId = this.accountModel != null ? this.accountModel.account.getCleanId() : null;
        this.accountModel = accountApiModel;
        String accountId = this.getAccountId();

        if (accountId != null) {
            boolean isNew = !accountId.equals(oldId);

            // A new account gets fresh list managers, so lists tied to a previous account are not
            // reused; only the saved ads are loaded straight away.
            if (isNew) {
                this.savedAdsManager = new SavedAdsManager(ServiceLocator.getTrafficManager(), this);
                this.savedAdsManager.ensureLoaded();
                this.savedSearchesManager = new SavedSearchesManager(ServiceLocator.getTrafficManager(), this);
                this.savedSearchesManager.setListener(this.savedSearchesListener);
                this.myAdsManager = new MyAdListManager(ServiceLocator.getTrafficManager(), this);
            }

            // Runs on every successful fetch, so a refreshed model also reaches the stored file.
            saveCredentials();
            // The app's other account manager (app.cache2's locator, which the root and account
            // screens read) takes this session and credentials at once, before Loaded tells the
            // sign-in screen, so the root's gate sees the sign-in; or the token of a token sign-in.
            if (isNew && session.getOriginalCredentials() != null) {
                SignInApiModel signedIn = new SignInApiModel();
                signedIn.accessToken = session.getAccessToken();
                signedIn.tokenType = session.getTokenType();
                signedIn.account = accountApiModel.account;
                app.cache2.ServiceLocator.getUserSession().handleSignInModel(signedIn, session.getOriginalCredentials(), null);
            } else if (isNew)
                app.cache2.ServiceLocator.getUserSession().signInWithToken(session.getAccountId(), session.getAccessToken(), null);

            // Posted on every successful fetch; the second argument tells a new sign-in apart from
            // a refresh of the same account.
            ServiceLocator.getMessageBus().post(new AccountStatusChangedMessage(true, isNew));

            // The login tracking event goes out only for a new account, so refreshes are not
            // counted as logins.
            if (isNew)
                ServiceLocator.getMessageBus().post(new EventBuilder().setEventType(EventType.PAGE_ACCOUNT_LOGGED_IN).build());

            // Log in to the messaging service
            if (ConfigContainer.getConfig().isMessagingEnabled() && this.accountModel.account != null)
                MessagingCore.Companion.getInstance().login2(this.accountModel.account.name, this.accountModel.account.getCleanId(), session.buildAuthorization());
            else
                Container.Companion.getLogger().log(new Throwable("[AccountManager] Messaging not setting user's login"));

            // Emitted last, so a subscriber to accountState finds the managers, stored credentials
            // and bus posts already done.
            this.accountState.onNext(new AccountState.Loaded(this.accountModel));
        } else Container.Companion.getLogger().log(new Throwable("[AccountManager] AccountId is null on FinishSignIn"));
    }

    /**
     * Restores a previous sign-in from ACCOUNT_FILE_V2. A load error signs out, while a null
     * result is ignored and emits nothing.
     */
    private void loadStoredAccount() {
        ServiceLocator.getLocalStorageManager().loadResourceAsync("ACCOUNT_FILE_V2", AuthorizedAccount.class, this.context, new LocalStorageManager.OnResourceLoadedListener<AuthorizedAccount>() {
            @Override
            public void onError(Exception e) {
                Timber.e(e.toString());
                signOut();
            }

            @Override
            public void onLoaded(AuthorizedAccount result) {
                if (result != null) {
                    // The stored token is applied first so requests carry it, then a fresh sign-in
                    // runs with the original credentials, or (a token sign-in keeps none) the
                    // account is fetched with the token.
                    applySession(result.session);

                    if (result.session != null && result.session.getOriginalCredentials() != null)
                        AccountManager.this.signIn(result.session.getOriginalCredentials());
                    else if (result.session != null)
                        fetchAccount(result.session.getAccountId(), null);
                    else
                        signOut();
                }
            }

        });
    }

    /**
     * Sends the credentials' Authorization header to SIGN_IN. On success onSignInSuccess keeps the
     * same credentials in the session, so a later restore can sign in again. A null body is
     * treated as an unknown error and signs out; an HTTP error is posted to the bus and signs out
     * only when it is a 401.
     */
    public void signIn(final Authorization authorization) {
        ServiceLocator.getTrafficManager().enqueueRequest(new APIRequest.Builder<SignInApiModel>()
                .addHeader("Authorization", authorization.getAuthorization())
                .setEndpoint(ApiEndpoint.SIGN_IN)
                .setTag("SIGN_IN_ID")
                .setCacheEnabled(true)
                .setListener(new OnNetworkResponseListener<SignInApiModel>() {
                    @Override
                    public void onResponse(SignInApiModel response) {

                        if (response == null) {
                            ServiceLocator.getMessageBus().post(new LoginOrCreateAccountMessage(new VolleyError(new UnknownError())));
                            signOut();
                        } else
                            onSignInSuccess(response, authorization, null);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ServiceLocator.getMessageBus().post(new LoginOrCreateAccountMessage(error));
                        handleUnauthorized(error);
                    }
                }).build());
    }

    /**
     * Same flow as signIn, with a password request model sent as the body.
     */
    public void signInWithPassword(final Authorization authorization, RequirePasswordRequest passwordRequest) {
        ServiceLocator.getTrafficManager().enqueueRequest(new APIRequest.Builder<SignInApiModel>()
                .addHeader("Authorization", authorization.getAuthorization())
                .setEndpoint(ApiEndpoint.SIGN_IN)
                .setModel(passwordRequest)
                .setTag("SIGN_IN_ID")
                .setCacheEnabled(true)
                .setListener(new OnNetworkResponseListener<SignInApiModel>() {
                    @Override
                    public void onResponse(SignInApiModel response) {

                        if (response == null) {
                            ServiceLocator.getMessageBus().post(new LoginOrCreateAccountMessage(new VolleyError(new UnknownError())));
                            signOut();
                        } else
                            onSignInSuccess(response, authorization, null);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ServiceLocator.getMessageBus().post(new LoginOrCreateAccountMessage(error));
                        handleUnauthorized(error);
                    }
                }).build());
    }

    /**
     * Can run when already signed out. The logged-out event, messaging logout and app.cache2
     * sign-out depend on wasLoggedIn, while storage is cleared, the status message is posted and
     * SignedOut is emitted on every call. wasLoggedIn follows the account model, not the session,
     * so signing out between applySession and the fetch response counts as not logged in.
     */
    public void signOut() {
        boolean wasLoggedIn = accountModel != null;

        if (wasLoggedIn)
            ServiceLocator.getMessageBus().post(new EventBuilder().setEventType(EventType.PAGE_ACCOUNT_LOGGED_OUT).build());

        if (ConfigContainer.getConfig().isMessagingEnabled()) {
            if (this.accountModel != null && this.accountModel.account != null)
                MessagingCore.Companion.getInstance().logout2(this.accountModel.account.getCleanId());
        }

        this.accountModel = null;
        // With the session gone, isLoggedIn is false and finishSignIn drops any account response
        // still in flight.
        this.session = null;
        this.savedAdsManager = null;
        this.myAdsManager = null;
        this.savedSearchesManager = null;

        if (this.savedSearchesList != null) {
            this.savedSearchesList.close();
            this.savedSearchesList = null;
        }

        // Google's credential auto sign-in is disabled only while the API client is connected.
        if (ServiceLocator.getGoogleApiClient().isConnected())
            Auth.CredentialsApi.disableAutoSignIn(ServiceLocator.getGoogleApiClient());

        clearStoredAccount();

        ServiceLocator.getMessageBus().post(new AccountStatusChangedMessage(false, wasLoggedIn));

        Container.Companion.getControllers().getSessionController().clear();

        accountState.onNext(AccountState.SignedOut.INSTANCE);

        // The app's other account manager (app.cache2's locator) signs out with it.
        if (wasLoggedIn)
            app.cache2.ServiceLocator.getUserSession().signOut();
    }

    /**
     * Does nothing when signed out. When id, token and type are all present, it installs a new
     * session: a non-empty password replaces the original credentials with Basic credentials from
     * the account email and that password, otherwise the original credentials are kept. A password
     * change therefore makes later restores sign in with the new password. The account is fetched
     * in both cases, even if the session was not replaced.
     */
    public void updateCredentials(String accountId, String token, String tokenType, String password, AccountFetchedListener listener) {
        if (isLoggedIn()) {
            if (accountId != null && token != null && tokenType != null) {
                Authorization originalCredentials = this.session.getOriginalCredentials();
                Authorization newAuth;
                if (!TextUtils.isEmpty(password))
                    newAuth = new BasicAuth(this.accountModel.account.email, password);
                else
                    newAuth = originalCredentials;
                applySession(new Session(token, tokenType, accountId, newAuth));
            }
            fetchAccount(accountId, listener);
            // The app's other account manager (app.cache2's locator, which the account screen
            // reads) takes the new session and the saved account too.
            app.cache2.ServiceLocator.getUserSession().updateSession(accountId, token, tokenType, password, null);
        }
    }

    /**
     * Cancels pending requests tagged CREATE_ACCOUNT_ID on that endpoint, so a reply from an
     * earlier attempt cannot arrive later.
     */
    public void openCreateAccount() {
        ServiceLocator.getTrafficManager().cancelRequests(ApiEndpoint.CREATE_ACCOUNT, "CREATE_ACCOUNT_ID");
    }

    /**
     * Cancels pending sign-in requests; signIn and signInWithPassword share the SIGN_IN_ID tag, so
     * both kinds are dropped.
     */
    public void openSignIn() {
        ServiceLocator.getTrafficManager().cancelRequests(ApiEndpoint.SIGN_IN, "SIGN_IN_ID");
    }

    /**
     * Only the email goes in the request body. The password is kept to build BasicAuth for the
     * session, so a restore can later sign the new account in; a null body or HTTP error is
     * handled as in signIn.
     */
    public void createAccount(final Authorization authorization, final String email, final String password) {
        AccountsRequest accountsRequest = new AccountsRequest();
        RequestAccount account = new RequestAccount();
        account.email = email;
        accountsRequest.account = account;
        ServiceLocator.getTrafficManager().enqueueRequest(new APIRequest.Builder<SignInApiModel>()
                .setTag("CREATE_ACCOUNT_ID")
                .setEndpoint(ApiEndpoint.CREATE_ACCOUNT)
                .addHeader("Authorization", authorization.getAuthorization())
                .setModel(accountsRequest)
                .setListener(new OnNetworkResponseListener<SignInApiModel>() {
                    @Override
                    public void onResponse(SignInApiModel response) {

                        if (response == null) {
                            ServiceLocator.getMessageBus().post(new LoginOrCreateAccountMessage(new VolleyError(new UnknownError())));
                            signOut();
                        } else
                            onSignInSuccess(response, new BasicAuth(email, password), null);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ServiceLocator.getMessageBus().post(new LoginOrCreateAccountMessage(error));
                        handleUnauthorized(error);
                    }
                }).build());
    }

    public Account getAccount() {
        return getAccountModel() != null ? getAccountModel().account : null;
    }

    public AccountApiModel getAccountModel() {
        return this.accountModel;
    }

    /**
     * Read from the session, so it is available before the account model arrives.
     */
    public String getAccountId() {
        return this.isLoggedIn() ? this.session.getAccountId() : null;
    }

    public MyAdListManager getMyAdsManager() {
        return myAdsManager;
    }

    public SavedAdsManager getSavedAdsManager() {
        return savedAdsManager;
    }

    public SavedSearchesManager getSavedSearchesManager() {
        return savedSearchesManager;
    }

    public Session getSession() {
        return this.session;
    }

    /**
     * Session presence alone decides this; the account model may still be null, for example while
     * fetchAccount is in flight.
     */
    public boolean isLoggedIn() {
        return this.session != null;
    }

    public void restoreSession() {
        loadStoredAccount();
    }

    /**
     * categoryData is not consulted. Signed out, with no model, or with a null canPublish
     * flag, the result is false.
     */
    public boolean canPublish(String[] categoryData) {
        if (!isLoggedIn())
            return false;

        return this.accountModel != null && this.accountModel.account.canPublish != null && this.accountModel.account.canPublish;
    }

    /**
     * Whether the signed-in account has a value for each of the given fields (their JSON names).
     */
    public boolean hasRequiredFields(String[] fields) {
        if (accountModel == null || accountModel.account == null) {
            return false;
        }
        // Jackson turns the account into a map keyed by its serialized names, so the check follows
        // the JSON mapping rather than Java field names. A field counts as missing if absent,
        // null, or empty as a string: fields {"email","phone"} with phone "" give false. An empty
        // array gives true.
        java.util.Map<?, ?> values = new com.fasterxml.jackson.databind.ObjectMapper().convertValue(accountModel.account, java.util.Map.class);
        for (String field : fields) {
            Object value = values.get(field);
            if (value == null || value.toString().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public boolean isAuthenticated() {
        return isLoggedIn();
    }

    /**
     * Shared by every sign-in route. A missing account id becomes "", so the session is installed
     * but fetchAccount only logs and sends no request, leaving accountState at Loading.
     */
    public void onSignInSuccess(SignInApiModel signInApiModel, Authorization authorization, AccountFetchedListener listener) {
        ServiceLocator.getMessageBus().post(new EventBuilder().setEventType(EventType.EVENT_LOGIN_SUCCESSFUL).build());

        String cleanId = signInApiModel.account != null && signInApiModel.account.accountId != null ? signInApiModel.account.getCleanId() : "";

        ServiceLocator.getMessageBus().post(new LoginOrCreateAccountMessage(signInApiModel));

        this.applySession(new Session(signInApiModel.accessToken, signInApiModel.tokenType, cleanId, authorization));

        fetchAccount(cleanId, listener);
    }


    /**
     * Builds a session with a fixed registration token type and no original credentials, so a
     * later restore takes the fetchAccount path rather than signIn.
     */
    public void signInWithToken(String id, String accessToken, AccountFetchedListener listener) {
        this.applySession(new Session(accessToken, "tag:platform.example,2013:registration", id, null));
        this.fetchAccount(id, listener);
    }

    /**
     * refreshFailed fires before signOut, so subscribers see it before the SignedOut state.
     */
    public void onTokenRefreshFailed() {
        Container.Companion.getLogger().log(new Throwable("[AccountManager] Token refresh failed"));
        this.refreshFailed.onNext(true);
        this.signOut();
    }

    /**
     * Ignored when signed out. Whatever session.refreshAccessToken returns is installed; if that
     * is null, applySession signs out.
     */
    public void refreshAccessToken(String accessToken) {
        if (this.session != null)
            this.applySession(this.session.refreshAccessToken(accessToken));
    }

    /**
     * When signed in, re-fetches the current account. When signed out, it reports onAccountFetched
     * at once without a request, so the listener hears back either way.
     */
    public void refreshAccount(AccountFetchedListener listener) {
        if (isLoggedIn())
            fetchAccount(getAccountId(), listener);
        else if (listener != null)
            listener.onAccountFetched(this);
    }
}
