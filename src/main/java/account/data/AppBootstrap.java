/*
 * Wires app-wide services into ServiceLocator at launch and tracks startup progress in the state
 * field as bus messages arrive. initializeServices creates each missing service, restores the last
 * region into the shared list manager, then refreshes the list and starts config sync. startup
 * only re-registers with the bus and reloads the environment. The instance stays registered on the
 * message bus until the metadata message moves state to 2 and unregisters it. Location results are
 * saved to default shared preferences and pushed into the list manager's search params.
 */
package account.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.analytics.AckResult;
import app.analytics.CodeResult;
import app.analytics.ConfigResult;
import app.analytics.CoordinateResult;
import app.analytics.IdleResult;
import app.analytics.NoopResult;
import app.cache2.ServiceLocator;
import app.config.EnvironmentHolder;
import app.dao.DaoManager;
import com.squareup.otto.Subscribe;
import registration.SubscriberRegistrar;

import analytics.events.EventRouter;
import analytics.events.RoutingLogger;

import java.util.Calendar;
import java.util.Objects;

import pt.soldatro.legacy.backend.managers.list.SearchAdListManager;
import pt.soldatro.legacy.models.RegionPathApiModel;
import pt.soldatro.legacy.models.submodels.Coordinate;
import pt.soldatro.legacy.models.submodels.Identifier;

public class AppBootstrap {
    private static AppBootstrap instance;
    private Context context;
    // -1 before startup, 0 while starting, 1 after region data, 2 after metadata, 3 on cached config
    private int state = -1;

    private AppBootstrap() {
    }

    /**
     * Lazily creates the single shared instance; synchronized so concurrent first calls build only
     * one.
     */
    public static synchronized AppBootstrap getInstance() {
        if (instance == null) {
            instance = new AppBootstrap();
        }
        return instance;
    }

    private void registerSubscribers(RoutingLogger routingLogger, Context context) {
        new SubscriberRegistrar().register(routingLogger, context);
    }

    public int getState() {
        return this.state;
    }

    /**
     * Resets progress to 0 and re-registers on the bus without creating any service, so services
     * from an earlier initializeServices stay in ServiceLocator; restart relies on this.
     */
    public synchronized void startup(Context context) {
        this.state = 0;
        this.context = context;
        ServiceLocator.setAppContext(context);
        ServiceLocator.getMessageBus().register(this);
        EnvironmentHolder.getEnvironment().loadEnvironment(ServiceLocator.getLocalStorageManager(), context);
    }

    /**
     * Each service is built only when ServiceLocator has none, so a second call keeps existing
     * instances and only re-registers and reruns the final refresh, start and environment load.
     */
    public synchronized void initializeServices(Context context) {
        this.state = 0;
        this.context = context;
        ServiceLocator.setAppContext(context);
        ServiceLocator.getMessageBus().register(this);

        if (ServiceLocator.getLocalStorageManager() == null) {
            ServiceLocator.setLocalStorageManager(new LocalStorageManager(context));
        }
        if (ServiceLocator.getDaoManager() == null) {
            ServiceLocator.setDaoManager(new DaoManager(context));
        }
        if (ServiceLocator.getListManager() == null) {
            SearchAdListManager globalSearch = new SearchAdListManager(ServiceLocator.getPrimaryRequestManager());
            ServiceLocator.setListManager(globalSearch);
            // Restores the saved region into the new search params, so the list refresh at the end
            // of this method runs for that region; with no saved region the params stay as built.
            PreferencesManager lastLocation = new PreferencesManager(context);
            Identifier identifier = lastLocation.getRegion();
            if (identifier != null) {
                String name = lastLocation.getRegionLabel();
                RegionPathApiModel regionPathApiModel = new RegionPathApiModel(identifier, name);
                globalSearch.getSearchParams().setRegion(regionPathApiModel);
            }
        }
        // The router joins the bus before registerSubscribers attaches the other subscribers to
        // it.
        if (ServiceLocator.getTrackingManager() == null) {
            EventRouter routingLogger = new EventRouter();
            ServiceLocator.getMessageBus().register(routingLogger);
            ServiceLocator.setTrackingManager(routingLogger);
            registerSubscribers(routingLogger, context);
        }
        if (ServiceLocator.getLocationTracker() == null) {
            ServiceLocator.setLocationTracker(new LocationTracker(context));
        }
        if (ServiceLocator.getConfigSyncManager() == null) {
            ServiceLocator.setConfigSyncManager(new ConfigSyncManager(ServiceLocator.getPrimaryRequestManager()));
        }
        if (ServiceLocator.getUserSession() == null) {
            AccountManager accountManager = new AccountManager(context);
            ServiceLocator.setUserSession(accountManager);
            accountManager.loadAccount();
        }
        if (ServiceLocator.getLocaleSwitcher() == null) {
            ServiceLocator.setLocaleSwitcher(new LocaleSwitcher(context));
        }
        if (ServiceLocator.getJobQueueHolder() == null) {
            ServiceLocator.setJobQueueHolder(new JobQueueHolder(context));
        }
        // Runs after every block above, once the list manager and config sync manager exist.
        ServiceLocator.getListManager().refresh();
        ServiceLocator.getConfigSyncManager().start();

        EnvironmentHolder.getEnvironment().loadEnvironment(ServiceLocator.getLocalStorageManager(), context);

    }

    /**
     * States -1 and 2 skip unregistering because the object is not on the bus then: -1 comes
     * before any startup, and reaching 2 already unregistered it. In 0, 1 or 3 it is unregistered
     * first so startup can register it again.
     */
    public void restart() {
        int i = this.state;
        if (!(i == -1 || i == 2)) {
            ServiceLocator.getMessageBus().unregister(this);
        }
        startup(this.context);
    }

    @Subscribe
    public void onConfigChangedMessageReceived(ConfigResult configResult) {
        // Only a loaded config served from cache sets state 3; fresh or unloaded results leave the
        // state as it is.
        if (configResult.isFromCache() && configResult.isLoaded()) {
            this.state = 3;
        }
    }

    @Subscribe
    public void onMetaDataManagerCompleted(NoopResult noopResult) {
        // Posts IdleResult and then leaves the bus, so later messages no longer reach this object
        // until startup registers it again.
        this.state = 2;
        ServiceLocator.getMessageBus().post(new IdleResult());
        ServiceLocator.getMessageBus().unregister(this);
    }

    @Subscribe
    public void onRegionDataComplete(AckResult ackResult) {
        // Advances only from 0, so region data that arrives after metadata (2) or cached config
        // (3) does not move the state back. requireNonNull throws if no environment is set.
        if (this.state == 0) {
            Objects.requireNonNull(EnvironmentHolder.getEnvironment());
            this.state = 1;
        }
    }

    @Subscribe
    public void onNetworkErrorMessage(CodeResult codeResult) {
    }

    @Subscribe
    public void onUserLocationReceivedMessage(CoordinateResult coordinateResult) {
        // On failure the coordinate stays null, so the search params lose any earlier coordinate.
        // On success latitude and longitude are stored as floats with the current time in
        // milliseconds. The tracker is stopped either way.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        Coordinate coordinate = null;
        if (coordinateResult.isSucceeded()) {
            coordinate = new Coordinate(coordinateResult.getLatitude(), coordinateResult.getLongitude());
            SharedPreferences.Editor edit = defaultSharedPreferences.edit();
            edit.putFloat("LAST_KNOWN_LOC_LATITUDE", (float) coordinate.latitude);
            edit.putFloat("LAST_KNOWN_LOC_LONGITUDE", (float) coordinate.longitude);
            edit.putLong("LAST_KNOWN_LOC_TIMESTAMP", Calendar.getInstance().getTimeInMillis());
            edit.apply();
        }
        ServiceLocator.getListManager().getSearchParams().setCoordinate(coordinate);
        ServiceLocator.getLocationTracker().stop();
    }
}
