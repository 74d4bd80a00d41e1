/*
 * Keeps one process-wide set of app services, each built on first get from the stored application
 * context and cached until its setter replaces it or resetInstance drops the locator. The services
 * depend on each other: both request managers are built on the shared message bus, the config sync
 * and list managers are built on the primary request manager, and the tracking router is
 * registered on that bus. The application context must be set before any getter that builds from
 * it. Only getConfigSyncManager takes a lock, so it is the only getter that cannot build two
 * instances under concurrent calls.
 */
package app.cache2;

import android.content.Context;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;

import account.data.AccountManager;
import account.data.ApiRequestManager;
import account.data.ConfigSyncManager;
import account.data.FilterCallbacks;
import account.data.FilterDatabaseLoader;
import account.data.JobQueueHolder;
import account.data.LocaleSwitcher;
import account.data.LocalStorageManager;
import account.data.LocationTracker;
import account.data.PreferencesManager;
import analytics.events.EventRouter;
import analytics.events.RoutingLogger;
import app.config.EnvironmentHolder;
import app.dao.DaoManager;
import pt.soldatro.legacy.backend.managers.list.SearchAdListManager;
import pt.soldatro.legacy.models.RegionPathApiModel;
import pt.soldatro.legacy.models.submodels.Identifier;
import registration.SubscriberRegistrar;
import pt.soldatro.legacy.backend.bus.MessageBus;

public class ServiceLocator {

    /**
     * Reaches the secondary endpoint. Unlike the primary manager, clear() neither cancels it nor
     * does resetInstance carry it over, so a reset leads to a new one being built on the new bus.
     */
    private FilterCallbacks secondaryRequestManager;
    private FilterCallbacks primaryRequestManager;
    private FilterDatabaseLoader filterDatabaseLoader;
    private AccountManager userSession;
    private Context appContext;
    private ConfigSyncManager configSyncManager;
    private DaoManager daoManager;
    private RoutingLogger trackingManager;
    private LocationTracker locationTracker;
    private GoogleApiClient googleApiClient;
    private JobQueueHolder jobQueueHolder;
    private LocaleSwitcher localeSwitcher;
    private MessageBus messageBus;
    private LocalStorageManager localStorageManager;
    private SearchAdListManager listManager;
    /**
     * Null until the first getInstance call, and null again after resetInstance until the next
     * static call builds a new locator.
     */
    private static ServiceLocator instance = null;

    private ServiceLocator() {
        // Only getInstance constructs, and only while instance is null, so this call finds nothing
        // to clear or carry over; every field of the new locator starts null.
        resetInstance();
    }

    /**
     * Replacing the manager drops the previous one as it is. Passing null makes the next
     * getListManager build and seed a new one.
     */
    public static void setListManager(SearchAdListManager listManager) {
        ServiceLocator.getInstance().listManager = listManager;
    }

    /**
     * Clears the current services and drops the locator. The fresh one keeps the app's context,
     * which its getters build the services from, and the primary request manager, which the app's
     * data sources hold from their start (its requests are cancelled; the next sign-in sets its key).
     */
    public static void resetInstance() {
        Context appContext = null;
        FilterCallbacks primaryRequestManager = null;
        if (null != instance) {
            appContext = instance.appContext;
            // Both are read before clear(), because clear() nulls the primary request manager.
            primaryRequestManager = instance.primaryRequestManager;
            getInstance().clear();
        }
        ServiceLocator.instance = null;
        // setAppContext builds the new locator. When neither value was saved, no locator exists
        // until the next static call.
        if (appContext != null) {
            setAppContext(appContext);
        }
        if (primaryRequestManager != null) {
            setPrimaryRequestManager(primaryRequestManager);
        }
    }

    public static void setSecondaryRequestManager(FilterCallbacks secondaryRequestManager) {
        ServiceLocator.getInstance().secondaryRequestManager = secondaryRequestManager;
    }

    public static void setLocalStorageManager(LocalStorageManager localStorageManager) {
        ServiceLocator.getInstance().localStorageManager = localStorageManager;
    }

    public static void setPrimaryRequestManager(FilterCallbacks primaryRequestManager) {
        ServiceLocator.getInstance().primaryRequestManager = primaryRequestManager;
    }

    /**
     * Only these fields are released explicitly. The primary request manager is first handed
     * cancelAll(null), and the location tracker is stopped before its reference is dropped.
     */
    private void clear() {
        messageBus = null;

        if (primaryRequestManager != null) {
            primaryRequestManager.cancelAll(null);
            primaryRequestManager = null;
        }

        if (locationTracker != null) {
            locationTracker.stop();
            locationTracker = null;
        }

        userSession = null;
        localStorageManager = null;
    }

    public static AccountManager getUserSession() {
        if (ServiceLocator.getInstance().userSession == null) {
            // The session is stored before loadAccount(), so a call that reaches this getter during
            // refresh gets the same instance.
            AccountManager userSession = new AccountManager(getAppContext());
            ServiceLocator.setUserSession(userSession);
            userSession.loadAccount();
        }
        return getInstance().userSession;
    }

    /**
     * The same instance as getUserSession.
     */
    public static AccountManager getAccountManager() {
        return getUserSession();
    }

    public static ConfigSyncManager getConfigSyncManager() {
        // Checking, creating and starting all happen under the current locator's monitor, so
        // concurrent callers on one locator start a single manager.
        synchronized (getInstance()) {
            if (getInstance().configSyncManager == null) {
                // This may build the primary request manager, and with it the message bus, as a
                // side effect.
                setConfigSyncManager(new ConfigSyncManager(getPrimaryRequestManager()));
                getInstance().configSyncManager.start();
            }
            return getInstance().configSyncManager;
        }
    }

    public static Context getAppContext() {
        return getInstance().appContext;
    }

    public static DaoManager getDaoManager() {
        if (ServiceLocator.getInstance().daoManager == null) {
            setDaoManager(new DaoManager(getAppContext()));
        }
        return getInstance().daoManager;
    }

    public static RoutingLogger getTrackingManager() {
        if (getInstance().trackingManager == null) {
            // The router is registered on the bus and stored before the registrar runs. A
            // getTrackingManager call reached from the registrar therefore returns this router
            // instead of building a second one.
            EventRouter trackingManager = new EventRouter();
            ServiceLocator.getMessageBus().register(trackingManager);
            setTrackingManager(trackingManager);
            SubscriberRegistrar registrar = new SubscriberRegistrar();
            registrar.register(trackingManager, getAppContext());
        }
        return getInstance().trackingManager;
    }

    /**
     * A tracker stopped by clear() belongs to the dropped locator. After a reset this builds a
     * fresh one.
     */
    public static LocationTracker getLocationTracker() {
        if (ServiceLocator.getInstance().locationTracker == null) {
            setLocationTracker(new LocationTracker(getAppContext()));
        }
        return getInstance().locationTracker;
    }

    public static GoogleApiClient getGoogleApiClient() {
        if (ServiceLocator.getInstance().googleApiClient == null) {
            // build() leaves the client unconnected, so callers connect it themselves.
            setGoogleApiClient(new GoogleApiClient.Builder(getAppContext()).addApi(Auth.CREDENTIALS_API).build());
        }
        return getInstance().googleApiClient;
    }

    /**
     * Lazy creation without a lock. Only getConfigSyncManager synchronizes, and it does so on the
     * object this returns.
     */
    private static ServiceLocator getInstance() {
        if (ServiceLocator.instance == null) {
            ServiceLocator.instance = new ServiceLocator();
        }
        return ServiceLocator.instance;
    }

    public static JobQueueHolder getJobQueueHolder() {
        if (ServiceLocator.getInstance().jobQueueHolder == null) {
            setJobQueueHolder(new JobQueueHolder(getAppContext()));
        }
        return getInstance().jobQueueHolder;
    }

    public static LocaleSwitcher getLocaleSwitcher() {
        if (ServiceLocator.getInstance().localeSwitcher == null) {
            setLocaleSwitcher(new LocaleSwitcher(getAppContext()));
        }
        return getInstance().localeSwitcher;
    }

    public static SearchAdListManager getListManager() {
        if (ServiceLocator.getInstance().listManager == null) {
            // The manager is stored before the saved region is applied, so nested calls to this
            // getter during seeding return it. When no region is saved, the search params keep
            // whatever region the manager starts with.
            SearchAdListManager listManager = new SearchAdListManager(getPrimaryRequestManager());
            setListManager(listManager);
            PreferencesManager pm = new PreferencesManager(getAppContext());
            Identifier region = pm.getRegion();
            if (region != null) {
                String label = pm.getRegionLabel();
                // The saved region and its label are read from preferences on each fresh build. A
                // later region change reaches an existing manager only through its own search
                // params.
                RegionPathApiModel regionPathApiModel = new RegionPathApiModel(region, label);
                listManager.getSearchParams().setRegion(regionPathApiModel);
            }
        }
        return getInstance().listManager;
    }

    public static MessageBus getMessageBus() {
        if (ServiceLocator.getInstance().messageBus == null) {
            // The bus is shared with the request managers created below. clear() drops it, so
            // request managers built after a reset get a new bus.
            ServiceLocator.getInstance().messageBus = new MessageBus();
        }
        return ServiceLocator.getInstance().messageBus;
    }

    public static FilterCallbacks getSecondaryRequestManager() {
        if (ServiceLocator.getInstance().secondaryRequestManager == null) {
            // EnvironmentHolder must hold an environment by now, because its endpoint is read
            // directly.
            setSecondaryRequestManager(new ApiRequestManager(getAppContext(), getMessageBus(), EnvironmentHolder.getEnvironment().getSecondaryEndpoint()));
        }
        return getInstance().secondaryRequestManager;
    }

    public static LocalStorageManager getLocalStorageManager() {
        if (ServiceLocator.getInstance().localStorageManager == null) {
            setLocalStorageManager(new LocalStorageManager(getAppContext()));
        }
        return getInstance().localStorageManager;
    }

    /**
     * The cached manager survives resetInstance, so it keeps the endpoint and the bus it was built
     * with until a setter replaces it, even though clear() drops that bus.
     */
    public static FilterCallbacks getPrimaryRequestManager() {
        if (ServiceLocator.getInstance().primaryRequestManager == null) {
            setPrimaryRequestManager(new ApiRequestManager(getAppContext(), getMessageBus(), EnvironmentHolder.getEnvironment().getPrimaryEndpoint()));
        }
        return getInstance().primaryRequestManager;
    }

    /**
     * Requests of the app go through the primary request manager, to the primary endpoint.
     */
    public static FilterCallbacks getTrafficManager() {
        return getPrimaryRequestManager();
    }

    /**
     * Requests of the messaging SDK go through the secondary request manager, to the secondary endpoint.
     */
    public static FilterCallbacks getMessagingTrafficManager() {
        return getSecondaryRequestManager();
    }

    public static FilterDatabaseLoader getFilterDatabaseLoader() {
        // This loader takes no context, so it can be built before setAppContext.
        if (ServiceLocator.getInstance().filterDatabaseLoader == null) {
            ServiceLocator.getInstance().filterDatabaseLoader = new FilterDatabaseLoader();
        }
        return ServiceLocator.getInstance().filterDatabaseLoader;
    }

    public static void setUserSession(AccountManager userSession) {
        ServiceLocator.getInstance().userSession = userSession;
    }

    public static void setConfigSyncManager(ConfigSyncManager configSyncManager) {
        ServiceLocator.getInstance().configSyncManager = configSyncManager;
    }

    /**
     * Call this before any getter that builds from getAppContext(). Until then, those services are
     * constructed with a null context.
     */
    public static void setAppContext(Context appContext) {
        ServiceLocator.getInstance().appContext = appContext;
    }

    public static void setDaoManager(DaoManager daoManager) {
        ServiceLocator.getInstance().daoManager = daoManager;
    }

    public static void setTrackingManager(RoutingLogger trackingManager) {
        ServiceLocator.getInstance().trackingManager = trackingManager;
    }

    public static void setLocationTracker(LocationTracker locationTracker) {
        ServiceLocator.getInstance().locationTracker = locationTracker;
    }

    public static void setGoogleApiClient(GoogleApiClient googleApiClient) {
        ServiceLocator.getInstance().googleApiClient = googleApiClient;
    }

    public static void setJobQueueHolder(JobQueueHolder jobQueueHolder) {
        ServiceLocator.getInstance().jobQueueHolder = jobQueueHolder;
    }

    public static void setLocaleSwitcher(LocaleSwitcher localeSwitcher) {
        ServiceLocator.getInstance().localeSwitcher = localeSwitcher;
    }

}
