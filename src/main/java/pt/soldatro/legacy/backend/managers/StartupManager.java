/*
 * Drives app startup as a lazily created singleton that talks to the rest of the app through the
 * message bus. `start` and `initialize` both set the state to starting, init the service locator,
 * register this object on the bus and load the environment and dark mode settings. `initialize`
 * also creates each missing service, applies the saved region and begins the config fetch. Bus
 * messages then move the state to started or config failed and save received locations.
 */
package pt.soldatro.legacy.backend.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.Objects;

import pt.soldatro.core.tracking.TrackingInitiator;
import pt.soldatro.legacy.ServiceLocator;
import pt.soldatro.legacy.backend.bus.messages.ConfigChangedMessage;
import pt.soldatro.legacy.backend.bus.messages.ConfigNetworkErrorMessage;
import pt.soldatro.legacy.backend.bus.messages.MetaDataManagerCompletedMessage;
import pt.soldatro.legacy.backend.bus.messages.RegionDataChangeMessage;
import pt.soldatro.legacy.backend.bus.messages.StartupProcedureStartedMessage;
import pt.soldatro.legacy.backend.bus.messages.UserLocationReceivedMessage;
import pt.soldatro.legacy.backend.managers.list.RemoteAdListManager;
import pt.soldatro.legacy.config.ConfigContainer;
import pt.soldatro.legacy.database.DaoManager;
import pt.soldatro.legacy.models.RegionPathApiModel;
import pt.soldatro.legacy.models.submodels.Coordinate;
import pt.soldatro.legacy.models.submodels.Identifier;
import pt.soldatro.legacy.tracking.BasicEventRouter;
import pt.soldatro.legacy.tracking.EventRouter;

/**
 * Handles the core startup procedure of the app
 */
public class StartupManager {
    private static StartupManager instance;
    private Context context;

    /**
     * Raw state codes returned by `getState`; `STATE_IDLE` holds until `start` or `initialize`
     * first runs.
     */
    public static final int STATE_STARTING          = 0;
    public static final int STATE_START_FAILED      = 1;
    public static final int STATE_STARTED           = 2;
    public static final int STATE_CONFIG_FAILED     = 3;
    public static final int STATE_IDLE              = -1;

    private int state = STATE_IDLE;

    private StartupManager() {}

    /**
     * Synchronized so that concurrent first calls still create a single shared instance.
     */
    public static synchronized StartupManager getInstance(){
        if(instance == null){
            instance = new StartupManager();
        }
        return instance;
    }

    private void startTracking(EventRouter eventRouter, Context context) {
        TrackingInitiator router = new TrackingInitiator();
        router.attachLoggers(eventRouter, context);
    }

    /**
     * Returns the current state of the startup handler
     */
    public int getState() {
        return state;
    }

    /**
     * Start the startup process
     */
    public synchronized void start(Context context) {
        // Unlike `initialize`, this creates no services and starts no config fetch; it relies on
        // the locator already holding them.
        state = STATE_STARTING;
        this.context = context;
        ServiceLocator.init(context);

        // Start the configuration step
        ServiceLocator.getMessageBus().register(this);
        ConfigContainer.getConfig().loadEnvironment(ServiceLocator.getLocalStorageManager(), context);
        ConfigContainer.getConfig().loadDarkMode(ServiceLocator.getLocalStorageManager(), context);
    }

    public synchronized void initialize(Context context){
        state = STATE_STARTING;
        this.context = context;
        ServiceLocator.init(context);
        ServiceLocator.getMessageBus().register(this);

        // Each null check creates a service only when the locator lacks one, so a repeated
        // `initialize` keeps the existing instances.
        if(ServiceLocator.getLocalStorageManager() == null){
            ServiceLocator.setLocalStorageManager(new LocalStorageManager(context));
        }

        if(ServiceLocator.getDaoManager() == null){
            ServiceLocator.setDaoManager(DaoManager.getInstance(context));
        }

        if(ServiceLocator.getAdListManager() == null){
            RemoteAdListManager adListManager = new RemoteAdListManager(ServiceLocator.getTrafficManager());
            ServiceLocator.setAdListManager(adListManager);

            // The saved region is copied into the search params only when the ad list manager is
            // newly created here, not on later calls.
            PreferencesManager preferencesManager = new PreferencesManager(context);
            Identifier regionPath = preferencesManager.getRegion();
            if (regionPath != null) {
                String label = preferencesManager.getRegionLabel();
                RegionPathApiModel regionPathApiModel = new RegionPathApiModel(regionPath, label);
                adListManager.getSearchParams().setRegion(regionPathApiModel);
            }
        }

        if(ServiceLocator.getEventRouter() == null){
            BasicEventRouter eventRouter = new BasicEventRouter();
            // The new event router is registered on the bus before tracking loggers are attached
            // to it.
            ServiceLocator.getMessageBus().register(eventRouter);
            ServiceLocator.setEventRouter(eventRouter);
            this.startTracking(eventRouter, context);
        }

        if(ServiceLocator.getGeolocationManager() == null){
            ServiceLocator.setGeolocationManager(new GeolocationManager(context));
        }

        if(ServiceLocator.getConfigManager() == null){
            ServiceLocator.setConfigManager(new ConfigManager(ServiceLocator.getTrafficManager()));
        }

        if(ServiceLocator.getAccountManager() == null){
            AccountManager accountManager = new AccountManager(context);
            ServiceLocator.setAccountManager(accountManager);
            // The session is restored right after creation, so only a newly built account manager
            // restores it.
            accountManager.restoreSession();
        }

        if(ServiceLocator.getLanguageManager() == null){
            ServiceLocator.setLanguageManager(new LanguageManager(context));
        }

        if(ServiceLocator.getJobQueueManager() == null){
            ServiceLocator.setJobQueueManager(new JobQueueManager(context));
        }

        // These two calls run on every `initialize`, even when all the services already existed.
        ServiceLocator.getAdListManager().ensureLoaded();
        ServiceLocator.getConfigManager().startFetch();

        ConfigContainer.getConfig().loadEnvironment(ServiceLocator.getLocalStorageManager(), context);
        ConfigContainer.getConfig().loadDarkMode(ServiceLocator.getLocalStorageManager(), context);
    }

    /**
     * Restart a failed startup step
     */
    public void restart() {
        // In the idle state nothing was registered, and in the started state the completion
        // handler already unregistered. Any other state is still registered, so it unregisters
        // before `start` registers again.
        if (state != STATE_IDLE && state != STATE_STARTED) {
            ServiceLocator.getMessageBus().unregister(this);
        }
        start(context);
    }

    @Subscribe
    public void onConfigChangedMessageReceived(ConfigChangedMessage message) {
        // Only a failure marked final changes the state; successes and non-final failures leave it
        // as it is.
        if(message.isFailed() && message.isFinal()){
            state = STATE_CONFIG_FAILED;
        }
    }

    @Subscribe
    public void onMetaDataManagerCompleted(MetaDataManagerCompletedMessage msg) {
        // The state is set before the message is posted, so subscribers to that message already
        // see `STATE_STARTED` from `getState`. Unregistering afterwards stops this object from
        // receiving further startup messages.
        state = STATE_STARTED;
        ServiceLocator.getMessageBus().post(new StartupProcedureStartedMessage());
        ServiceLocator.getMessageBus().unregister(this);
    }

    @Subscribe
    public void onRegionDataComplete(RegionDataChangeMessage message) {
        // Acts only while starting; `requireNonNull` throws a `NullPointerException` if no config
        // is present.
        if (state == STATE_STARTING) {
            Objects.requireNonNull(ConfigContainer.getConfig());
        }
    }

    /**
     * Update center position when network location is received
     */
    @Subscribe
    public void onUserLocationReceivedMessage(UserLocationReceivedMessage message) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The location stays null when the lookup failed, so `setCoordinate` then receives null,
        // while a success also stores the latitude and longitude as floats plus a millisecond
        // timestamp.
        Coordinate location = null;

        if (message.isSuccess()) {
            location = new Coordinate(message.getLatitude(), message.getLongitude());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putFloat("LAST_KNOWN_LOC_LATITUDE", (float)location.latitude);
            editor.putFloat("LAST_KNOWN_LOC_LONGITUDE", (float)location.longitude);
            editor.putLong("LAST_KNOWN_LOC_TIMESTAMP", Calendar.getInstance().getTimeInMillis());
            editor.apply();
        }

        ServiceLocator.getAdListManager().getSearchParams().setCoordinate(location);
        // Geolocation is stopped after the first result, whether it succeeded or failed.
        ServiceLocator.getGeolocationManager().stop();
    }

    @Subscribe
    public void onNetworkErrorMessage(ConfigNetworkErrorMessage message){

    }

}
