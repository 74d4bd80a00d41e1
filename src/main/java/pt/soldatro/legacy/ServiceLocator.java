/*
 * Keeps one instance of each legacy service in a single lazily created holder and hands them out
 * through static getters. init stores the application context that most getters pass to the
 * constructors they call, so it has to run before those getters. A getter creates its service on
 * first call and keeps it; a setter replaces the stored instance, and a setter given null makes
 * the next getter build a new one. Several services are chained: the config and ad list managers
 * take the traffic manager, which itself takes the message bus and the API address from
 * ConfigContainer.
 */
package pt.soldatro.legacy;

import android.content.Context;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;

import pt.soldatro.legacy.backend.bus.MessageBus;
import pt.soldatro.legacy.backend.managers.AccountManager;
import pt.soldatro.legacy.backend.managers.ConfigManager;
import pt.soldatro.legacy.backend.managers.GeolocationManager;
import pt.soldatro.legacy.backend.managers.JobQueueManager;
import pt.soldatro.legacy.backend.managers.LanguageManager;
import pt.soldatro.legacy.backend.managers.LocalStorageManager;
import pt.soldatro.legacy.backend.managers.TrafficManager;
import pt.soldatro.legacy.backend.managers.TrafficManagerImpl;
import pt.soldatro.legacy.backend.managers.list.RemoteAdListManager;
import pt.soldatro.legacy.config.ConfigContainer;
import pt.soldatro.legacy.database.DaoManager;
import pt.soldatro.legacy.tracking.EventRouter;

/**
 * Static holder of the services of the legacy code: its message bus, account manager, traffic
 * manager, config manager, storage, database and so on. init must be given the app context first;
 * then each getter creates its service on first use, unless StartupManager set it beforehand.
 */
public class ServiceLocator {

    /**
     * Created by getInstance on first use; every static method works on this one object.
     */
    private static ServiceLocator instance = null;

    /**
     * Null until init runs; the getters that build context-based services pass whatever is stored
     * here at the moment of their first call.
     */
    private Context appContext;
    private MessageBus messageBus;
    private AccountManager accountManager;
    private TrafficManager trafficManager;
    private ConfigManager configManager;
    private LocalStorageManager localStorageManager;
    private DaoManager daoManager;
    private RemoteAdListManager adListManager;
    private EventRouter eventRouter;
    private GeolocationManager geolocationManager;
    private LanguageManager languageManager;
    private JobQueueManager jobQueueManager;
    private GoogleApiClient googleApiClient;

    private ServiceLocator() {
    }

    /**
     * Synchronized so that concurrent first calls share one holder.
     */
    private static synchronized ServiceLocator getInstance() {
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }

    /**
     * Only stores the context and creates no service; calling it again changes the context for
     * services built afterwards, not for those already built.
     */
    public static void init(Context appContext) {
        getInstance().appContext = appContext;
    }

    public static Context getAppContext() {
        return getInstance().appContext;
    }

    public static MessageBus getMessageBus() {
        // The bus has no setter, so the instance created here is the one every later caller
        // shares, the traffic manager included.
        if (getInstance().messageBus == null) {
            getInstance().messageBus = new MessageBus();
        }
        return getInstance().messageBus;
    }

    public static AccountManager getAccountManager() {
        if (getInstance().accountManager == null) {
            // Stored before the session is restored, so a call that reaches this getter during the
            // restore gets the same instance.
            AccountManager accountManager = new AccountManager(getAppContext());
            setAccountManager(accountManager);
            // The session is restored only when this getter creates the manager; one installed
            // through setAccountManager is returned as given.
            accountManager.restoreSession();
        }
        return getInstance().accountManager;
    }

    public static void setAccountManager(AccountManager accountManager) {
        getInstance().accountManager = accountManager;
    }

    /**
     * Requests go to the site config's API address.
     */
    public static TrafficManager getTrafficManager() {
        if (getInstance().trafficManager == null) {
            // ConfigContainer.getConfig() is read here on the first call only, and its API address
            // is fixed into this instance; a later config change does not reach it.
            getInstance().trafficManager = new TrafficManagerImpl(getAppContext(), getMessageBus(), ConfigContainer.getConfig().getApiUrl());
        }
        return getInstance().trafficManager;
    }

    public static ConfigManager getConfigManager() {
        if (getInstance().configManager == null) {
            // Building it also builds the traffic manager, and with it the message bus, if they do
            // not yet exist.
            setConfigManager(new ConfigManager(getTrafficManager()));
        }
        return getInstance().configManager;
    }

    public static void setConfigManager(ConfigManager configManager) {
        getInstance().configManager = configManager;
    }

    public static LocalStorageManager getLocalStorageManager() {
        if (getInstance().localStorageManager == null) {
            setLocalStorageManager(new LocalStorageManager(getAppContext()));
        }
        return getInstance().localStorageManager;
    }

    public static void setLocalStorageManager(LocalStorageManager localStorageManager) {
        getInstance().localStorageManager = localStorageManager;
    }

    public static DaoManager getDaoManager() {
        if (getInstance().daoManager == null) {
            // DaoManager keeps its own single instance, so this returns the same object as
            // DaoManager.getInstance elsewhere unless setDaoManager stored another.
            setDaoManager(DaoManager.getInstance(getAppContext()));
        }
        return getInstance().daoManager;
    }

    public static void setDaoManager(DaoManager daoManager) {
        getInstance().daoManager = daoManager;
    }

    public static RemoteAdListManager getAdListManager() {
        if (getInstance().adListManager == null) {
            // Shares the traffic manager with the config manager.
            setAdListManager(new RemoteAdListManager(getTrafficManager()));
        }
        return getInstance().adListManager;
    }

    public static void setAdListManager(RemoteAdListManager adListManager) {
        getInstance().adListManager = adListManager;
    }

    /** Null until StartupManager creates the router and attaches the tracking loggers to it. */
    public static EventRouter getEventRouter() {
        return getInstance().eventRouter;
    }

    public static void setEventRouter(EventRouter eventRouter) {
        getInstance().eventRouter = eventRouter;
    }

    public static GeolocationManager getGeolocationManager() {
        if (getInstance().geolocationManager == null) {
            setGeolocationManager(new GeolocationManager(getAppContext()));
        }
        return getInstance().geolocationManager;
    }

    public static void setGeolocationManager(GeolocationManager geolocationManager) {
        getInstance().geolocationManager = geolocationManager;
    }

    public static LanguageManager getLanguageManager() {
        if (getInstance().languageManager == null) {
            setLanguageManager(new LanguageManager(getAppContext()));
        }
        return getInstance().languageManager;
    }

    public static void setLanguageManager(LanguageManager languageManager) {
        getInstance().languageManager = languageManager;
    }

    public static JobQueueManager getJobQueueManager() {
        if (getInstance().jobQueueManager == null) {
            setJobQueueManager(new JobQueueManager(getAppContext()));
        }
        return getInstance().jobQueueManager;
    }

    public static void setJobQueueManager(JobQueueManager jobQueueManager) {
        getInstance().jobQueueManager = jobQueueManager;
    }

    public static GoogleApiClient getGoogleApiClient() {
        if (getInstance().googleApiClient == null) {
            // Built with only the Credentials API and left unconnected by this getter.
            getInstance().googleApiClient = new GoogleApiClient.Builder(getAppContext()).addApi(Auth.CREDENTIALS_API).build();
        }
        return getInstance().googleApiClient;
    }
}
