/*
 * Loads the app config from the config endpoint, then uses the prefetch etags listed in that
 * config to decide which metadata endpoints (categories, regions, filters and optionally bump
 * config) must be fetched again. The int fetchState records progress: startFetch moves it from
 * idle to fetching, the config callback sets success or failure, a metadata error sets
 * metadata-failed, and produceMetaData sets metadata-success once every required type sits in
 * loadedTypes. Progress reaches other components as message-bus posts, and the @Produce methods
 * give newly registered subscribers the current state. Error states are retried through
 * handleFetchState, reached from startFetch and from getFiltersEntity.
 */
package pt.soldatro.legacy.backend.managers;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.squareup.otto.Produce;

import io.reactivex.subjects.BehaviorSubject;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import pt.soldatro.legacy.ServiceLocator;
import pt.soldatro.legacy.backend.bus.MessageBus;
import pt.soldatro.legacy.backend.bus.messages.ConfigChangedMessage;
import pt.soldatro.legacy.backend.bus.messages.ConfigNetworkErrorMessage;
import pt.soldatro.legacy.backend.bus.messages.InsertCategoryDataChangedMessage;
import pt.soldatro.legacy.backend.bus.messages.Message;
import pt.soldatro.legacy.backend.bus.messages.MetaDataManagerCompletedMessage;
import pt.soldatro.legacy.backend.bus.messages.RegionDataChangeMessage;
import pt.soldatro.legacy.backend.bus.messages.SearchCategoryDataChangedMessage;
import pt.soldatro.legacy.backend.bus.messages.SearchFilterDataChangedMessage;
import pt.soldatro.legacy.backend.network.APIRequest;
import pt.soldatro.legacy.backend.network.ApiErrorResponse;
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener;
import pt.soldatro.legacy.config.ApiEndpoint;
import pt.soldatro.legacy.config.ConfigContainer;
import pt.soldatro.legacy.data.entity.solranor.FiltersResponseMainEntity;
import pt.soldatro.legacy.models.BumpConfigApiModel;
import pt.soldatro.legacy.models.ConfigApiModel;
import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.submodels.Prefetch;
import pt.soldatro.legacy.models.submodels.SupportMail;

public class ConfigManager {
    private static final String TAG = "ConfigManager";

    /**
     * Each constant pairs an id, used as the request tag and mostly as the etag DAO key, with the
     * endpoint it is fetched from.
     */
    public static enum MetaDataType {
        FILTERS("filters", ApiEndpoint.LIST_FILTERS),

        REGIONS("regions", ApiEndpoint.PREFETCH_REGIONS),

        SEARCH_CATEGORIES("category_data", ApiEndpoint.PREFETCH_FILTER_CATEGORIES),

        INSERT_CATEGORIES("insert_category_data", ApiEndpoint.PREFETCH_NEW_AD_CATEGORIES),

        BUMP_CONFIG("bump_endpoint_data", ApiEndpoint.PREFETCH_BUMPS_CONFIG);

        private final String id;

        private final ApiEndpoint endpoint;

        MetaDataType(String id, ApiEndpoint endpoint) {
            this.id = id;
            this.endpoint = endpoint;
        }

        static ApiEndpoint getEndpoint(MetaDataType type) {
            return type.endpoint;
        }

        static String getId(MetaDataType type) {
            return type.id;
        }
    }

    /**
     * Starts as false and is pushed true after each successful config response; nothing in this
     * class pushes false again.
     */
    public BehaviorSubject<Boolean> configSubject;

    private ConfigApiModel configModel;

    private FiltersResponseMainEntity filtersEntity;

    private BumpConfigApiModel bumpConfig;

    private TrafficManager trafficManager;

    private final MessageBus messageBus;

    /**
     * Raw set of MetaDataType values treated as up to date: a type is added when its etag matches
     * or its fetch succeeds, and removed when a fetch starts or fails.
     */
    private final Set loadedTypes;

    /**
     * Holds one of the FETCH_* constants below, 0 to 5; read by isReady, isErrorState and
     * handleFetchState.
     */
    private int fetchState = FETCH_IDLE;

    private static final int FETCH_IDLE = 0;

    private static final int FETCH_CONFIG = 1;

    private static final int FETCH_CONFIG_SUCCESS = 2;

    private static final int FETCH_META_DATA_SUCCESS = 3;

    private static final int FETCH_CONFIG_FAILED = 4;

    private static final int FETCH_META_DATA_FAILED = 5;

    public ConfigManager(TrafficManager trafficManager) {
        this.trafficManager = trafficManager;
        loadedTypes = new HashSet();
        messageBus = ServiceLocator.getMessageBus();
        messageBus.register(this);
        configSubject = BehaviorSubject.createDefault(false);
    }

    /**
     * produceMetaData returns null until every required type is loaded, so this only posts the
     * completion message and trims the prefetches once metadata is complete.
     */
    private void dispatchMetaDataCompleted() {
        MetaDataManagerCompletedMessage event = produceMetaData();
        if (event != null) {
            fetchState = FETCH_META_DATA_SUCCESS;
            messageBus.post(event);
            // The metadata endpoints are removed from the prefetch map before it goes to the
            // traffic manager; everything else in the map is handed over.
            clearMetaDataPrefetches();
        }
    }

    /**
     * A config failure restarts the whole sequence from idle; a metadata failure only re-checks
     * etags, and the state stays failed until produceMetaData reports success. Any other state is
     * left untouched.
     */
    private void handleFetchState() {
        if (fetchState == FETCH_CONFIG_FAILED) {
            fetchState = FETCH_IDLE;
            startFetch();
        } else if (fetchState == FETCH_META_DATA_FAILED) {
            fetchOutdatedMetaData();
        }
    }

    void triggerConfigFetch() {
        fetchConfig();
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Requests the config with caching on; results come back through the listener, not as a return
     * value.
     */
    private synchronized void fetchConfig() {
        trafficManager.enqueueRequest(new APIRequest.Builder<ConfigApiModel>()
                .setTag("config")
                .setEndpoint(ApiEndpoint.CONFIG)
                .setCacheEnabled(true)
                .setListener(new OnNetworkResponseListener<ConfigApiModel>() {
                    @Override
                    public void onResponse(ConfigApiModel output) {
                        // The state has to be success before postConfigChanged runs, because that
                        // method skips the metadata check while the config counts as failed.
                        fetchState = FETCH_CONFIG_SUCCESS;
                        configModel = output;
                        postConfigChanged();

                        // Emitted after the metadata check and the ConfigChangedMessage, so
                        // observers see true only once those have already run.
                        configSubject.onNext(true);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Could not fetch " + ApiEndpoint.CONFIG.getModel().getSimpleName() + " " + error.getMessage());
                        // The error is mapped to a code for the bus: ParseError gives 2,
                        // ApiErrorResponse gives 1, any other error gives 0.
                        if (error instanceof ParseError) {
                            messageBus.post(new ConfigNetworkErrorMessage(2));
                        } else if (error instanceof ApiErrorResponse) {
                            messageBus.post(new ConfigNetworkErrorMessage(1));
                        } else {
                            messageBus.post(new ConfigNetworkErrorMessage(0));
                        }
                        // Only a fetch begun by startFetch (state 1) becomes a failure; a refresh
                        // failing in another state keeps it, e.g. a failed refresh after state 3
                        // leaves 3 and posts no ConfigChangedMessage.
                        if (fetchState == FETCH_CONFIG) {
                            fetchState = FETCH_CONFIG_FAILED;
                            postConfigChanged();
                        }
                    }
                })
                .build());
    }

    /**
     * For the three DAO-backed types, the etag from the config's prefetch map is compared with the
     * one saved in the etag DAO. A difference triggers a fetch and equality marks the type loaded
     * with no request, e.g. config "e1" and DAO "e1" means loaded, while a DAO value of null
     * always means fetch. getStoredEtag never returns null, so calling equals on it is safe.
     */
    private void fetchOutdatedMetaData() {
        MetaDataType metaDataType = MetaDataType.SEARCH_CATEGORIES;
        String storedEtag = getStoredEtag(MetaDataType.getEndpoint(metaDataType));
        String cachedEtag = ServiceLocator.getDaoManager().getEtagDao().findEtag(MetaDataType.getId(metaDataType));
        if (!storedEtag.equals(cachedEtag)) {
            fetchMetaData(metaDataType);
        } else {
            loadedTypes.add(metaDataType);
        }

        metaDataType = MetaDataType.INSERT_CATEGORIES;
        storedEtag = getStoredEtag(MetaDataType.getEndpoint(metaDataType));
        cachedEtag = ServiceLocator.getDaoManager().getEtagDao().findEtag(MetaDataType.getId(metaDataType));
        if (!storedEtag.equals(cachedEtag)) {
            fetchMetaData(metaDataType);
        } else {
            loadedTypes.add(metaDataType);
        }

        metaDataType = MetaDataType.REGIONS;
        storedEtag = getStoredEtag(MetaDataType.getEndpoint(metaDataType));
        // The regions etag is looked up under the key "regions_data", not under the enum id
        // "regions".
        cachedEtag = ServiceLocator.getDaoManager().getEtagDao().findEtag("regions_data");
        if (!storedEtag.equals(cachedEtag)) {
            fetchMetaData(metaDataType);
        } else {
            loadedTypes.add(metaDataType);
        }

        // Filters and bump config are compared with the traffic manager's cached HTTP etag and are
        // also fetched whenever they are not in loadedTypes. A new manager, whose filtersEntity
        // and bumpConfig are still null, therefore fetches them at least once.
        metaDataType = MetaDataType.FILTERS;
        storedEtag = getStoredEtag(MetaDataType.getEndpoint(metaDataType));
        cachedEtag = trafficManager.getCachedEtag(MetaDataType.getEndpoint(metaDataType).getPath());
        if (!loadedTypes.contains(metaDataType) ||
                !storedEtag.equals(cachedEtag)) {
            fetchMetaData(metaDataType);
        }

        // Bump config is checked only when the flag is on; produceMetaData requires it under the
        // same condition.
        if (ConfigContainer.getConfig().isBumpConfigEnabled()) {
            metaDataType = MetaDataType.BUMP_CONFIG;
            storedEtag = getStoredEtag(MetaDataType.getEndpoint(metaDataType));
            cachedEtag = trafficManager.getCachedEtag(MetaDataType.getEndpoint(metaDataType).getPath());
            if (!loadedTypes.contains(metaDataType) ||
                    !storedEtag.equals(cachedEtag)) {
                fetchMetaData(metaDataType);
            }
        }

        // If every type was already current, completion is posted here at once; otherwise each
        // fetch response calls dispatchMetaDataCompleted again.
        dispatchMetaDataCompleted();
    }

    /**
     * Does nothing before a config has loaded. Only exact path keys are removed, so prefetch keys
     * that getStoredEtag matched by prefix, such as a path followed by a query, stay in the map.
     */
    private void clearMetaDataPrefetches() {
        if (configModel != null) {
            Map<String, Prefetch> mapOfPrefetches = configModel.getMapOfPrefetches(ConfigContainer.getConfig().getLanguage());
            for (MetaDataType type : MetaDataType.values()) {
                mapOfPrefetches.remove(MetaDataType.getEndpoint(type).getPath());
            }
            trafficManager.refreshPrefetches(mapOfPrefetches);
        }
    }

    /**
     * Returns "" when there is no config, no prefetch map for the current language, or no matching
     * key. An exact path match wins; otherwise the first key that starts with the path is used, so
     * path "p" can match key "p?x=1", and the map's iteration order decides between several
     * candidates.
     */
    private String getStoredEtag(ApiEndpoint endpoint) {
        String storedEtag = "";
        if (getConfigModel() != null && getConfigModel().getMapOfPrefetches(ConfigContainer.getConfig().getLanguage()) != null) {
            Map<String, Prefetch> prefetches = getConfigModel().getMapOfPrefetches(ConfigContainer.getConfig().getLanguage());
            if (prefetches.get(endpoint.getPath()) != null) {
                storedEtag = prefetches.get(endpoint.getPath()).getNormalizedEtag();
            } else {
                for (String key : prefetches.keySet()) {
                    if (key.startsWith(endpoint.getPath())) {
                        storedEtag = prefetches.get(key).getNormalizedEtag();
                        break;
                    }
                }
            }
        }

        return storedEtag;
    }

    private boolean isConfigFailed() {
        return fetchState == FETCH_CONFIG_FAILED;
    }

    private boolean isErrorState() {
        return isConfigFailed() || fetchState == FETCH_META_DATA_FAILED;
    }

    /**
     * Error states count as ready, so listeners waiting on isReady stop waiting on failure as well
     * as on success.
     */
    private boolean isReady() {
        return fetchState == FETCH_META_DATA_SUCCESS || isErrorState();
    }

    /**
     * Answers false whenever prefetch is disabled, and true for the config path itself. For other
     * URLs it appends every non-null parameter list in the TreeMap's sorted key order and the
     * list's own order, so "u" with {a:[1,2]} becomes "u?a=1&a=2". That exact string must be a key
     * in the current language's prefetch map of the ServiceLocator's manager.
     */
    public static boolean isUrlPrefetched(String url, TreeMap<String, List<String>> params) {
        if (ConfigContainer.getConfig().isPrefetchDisabled()) {
            return false;
        }

        if (ApiEndpoint.CONFIG.getPath().equals(url)) {
            return true;
        }

        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    for (String param : entry.getValue()) {
                        builder.appendQueryParameter(entry.getKey(), param);
                    }
                }
            }
        }

        ConfigManager configManager = ServiceLocator.getConfigManager();
        return configManager != null
                && configManager.getConfigModel() != null
                && configManager.getConfigModel().getMapOfPrefetches(ConfigContainer.getConfig().getLanguage()) != null
                && configManager.getConfigModel().getMapOfPrefetches(ConfigContainer.getConfig().getLanguage()).containsKey(builder.build().toString());
    }

    /**
     * On success the metadata check runs first, so the posted message's ready flag already
     * reflects any completion that needed no network; on failure only the message is posted.
     */
    private void postConfigChanged() {
        if (!isConfigFailed()) {
            fetchOutdatedMetaData();
        }

        ConfigChangedMessage event = new ConfigChangedMessage(configModel, isReady(), isConfigFailed());
        messageBus.post(event);
    }

    /**
     * Removing a type makes produceMetaData treat it as missing and makes the next etag check
     * fetch filters or bump config again.
     */
    public void removeLoadedType(MetaDataType time) {
        loadedTypes.remove(time);
    }

    /**
     * Only the idle state starts a fresh fetch; from the error states it retries, and while
     * fetching or after success it does nothing.
     */
    public void startFetch() {
        if (fetchState == FETCH_IDLE) {
            fetchState = FETCH_CONFIG;
            fetchConfig();
        } else {
            handleFetchState();
        }
    }

    /**
     * A null etag is ignored. A different etag drops the cached config and refetches it without
     * changing fetchState, so a failure here leaves the current state as it is.
     */
    public void refreshConfigIfChanged(String currentEtag) {
        if (currentEtag == null) {
            return;
        }
        if (!currentEtag.equals(trafficManager.getCachedEtag(ApiEndpoint.CONFIG.getPath()))) {
            trafficManager.removeCachedConfig();
            fetchConfig();
        }
    }

    /**
     * BUMP_CONFIG, and any other type not listed, gets null.
     */
    public Message createChangeMessage(MetaDataType type) {
        switch (type) {
            case SEARCH_CATEGORIES:
                return new SearchCategoryDataChangedMessage();
            case INSERT_CATEGORIES:
                return new InsertCategoryDataChangedMessage();
            case FILTERS:
                return new SearchFilterDataChangedMessage();
            case REGIONS:
                return new RegionDataChangeMessage();
            default:
                return null;
        }
    }

    /**
     * The type leaves loadedTypes first, so completion cannot be reported while its request is
     * still in flight.
     */
    public void fetchMetaData(MetaDataType type) {
        loadedTypes.remove(type);
        APIRequest.Builder request = new APIRequest.Builder<DataModel>()
                .setTag(MetaDataType.getId(type))
                .setEndpoint(MetaDataType.getEndpoint(type))
                .setCacheEnabled(true)
                .setListener(new OnNetworkResponseListener<DataModel>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Could not fetch " + MetaDataType.getEndpoint(type).getPath() + " " + error.getMessage());
                        removeLoadedType(type);
                        if (error instanceof ParseError) {
                            messageBus.post(new ConfigNetworkErrorMessage(2));
                        } else if (error instanceof ApiErrorResponse) {
                            messageBus.post(new ConfigNetworkErrorMessage(1));
                        } else {
                            messageBus.post(new ConfigNetworkErrorMessage(0));
                        }
                        error.printStackTrace();

                        // The failed state makes isReady true and is retried by handleFetchState
                        // through a new etag check.
                        fetchState = FETCH_META_DATA_FAILED;
                    }

                    @Override
                    public void onResponse(DataModel output) {
                        // Only filters and bump config are kept in fields here; the change message
                        // is posted before completion is checked.
                        loadedTypes.add(type);
                        if (FiltersResponseMainEntity.class.isInstance(output)) {
                            filtersEntity = (FiltersResponseMainEntity) output;
                        }
                        if (output instanceof BumpConfigApiModel) {
                            bumpConfig = (BumpConfigApiModel) output;
                        }
                        messageBus.post(createChangeMessage(type));
                        dispatchMetaDataCompleted();
                    }
                });

        // Regions requests carry a "to" parameter with the config's region picker level, so this
        // call needs a loaded config.
        if (type.equals(MetaDataType.REGIONS)) {
            String regionPickerLevel = getConfigModel().getRegionPickerLevel();
            request.addParam("to", TextUtils.isEmpty(regionPickerLevel)
                    ? getConfigModel().getRegionPickerLevel() : regionPickerLevel);
        }

        trafficManager.enqueueRequest(request.build(), true);
    }

    /**
     * Returning null tells Otto there is nothing to deliver to the new subscriber; here that
     * happens while the DAO has no "category_data" entry.
     */
    @Produce
    public SearchCategoryDataChangedMessage produceCategories() {
        return ServiceLocator.getDaoManager().getCategoryDao().existsById("category_data")
                ? new SearchCategoryDataChangedMessage()
                : null;
    }

    /**
     * Always produces a message, even before a config has loaded, carrying a null model together
     * with the current ready and failed flags.
     */
    @Produce
    public ConfigChangedMessage produceConfig() {
        ConfigApiModel event = getConfigModel();
        return new ConfigChangedMessage(event, isReady(), isConfigFailed());
    }

    /**
     * Calls getFiltersEntity, so in an error state a subscriber registering can start a retry.
     */
    @Produce
    public SearchFilterDataChangedMessage produceFilters() {
        return getFiltersEntity() != null
                ? new SearchFilterDataChangedMessage()
                : null;
    }

    @Produce
    public InsertCategoryDataChangedMessage produceInsertCategories() {
        return ServiceLocator.getDaoManager().getCategoryDao().existsById("insert_category_data")
                ? new InsertCategoryDataChangedMessage()
                : null;
    }

    /**
     * Also sets the success state as a side effect. With bump config enabled but not loaded it
     * returns null, even when the other four types are all loaded.
     */
    @Produce
    public MetaDataManagerCompletedMessage produceMetaData() {
        if (ConfigContainer.getConfig().isBumpConfigEnabled() && !loadedTypes.contains(MetaDataType.BUMP_CONFIG)) {
            return null;
        }
        if (loadedTypes.contains(MetaDataType.INSERT_CATEGORIES)
                && loadedTypes.contains(MetaDataType.SEARCH_CATEGORIES)
                && loadedTypes.contains(MetaDataType.REGIONS)
                && loadedTypes.contains(MetaDataType.FILTERS)) {
            fetchState = FETCH_META_DATA_SUCCESS;
            return new MetaDataManagerCompletedMessage();
        }

        return null;
    }

    @Produce
    public RegionDataChangeMessage produceRegions() {
        if (!ServiceLocator.getDaoManager().getRegionDao().hasRegions()) {
            Log.d(TAG, "produceRegions: no regions");
            return null;
        }
        return new RegionDataChangeMessage();
    }

    public ConfigApiModel getConfigModel() {
        return configModel;
    }

    /**
     * Requires a loaded config; it reads the "support" entry for the current language.
     */
    public SupportMail getSupportMail() {
        return getConfigModel().getMapOfSupportMails(ConfigContainer.getConfig().getLanguage())
                .get("support");
    }

    /**
     * In an error state a retry starts first, and the current value, possibly null, is returned
     * without waiting for it.
     */
    public FiltersResponseMainEntity getFiltersEntity() {
        if (isErrorState()) {
            handleFetchState();
        }
        return filtersEntity;
    }

    /**
     * Returns the raw state number, from 0 for idle to 5 for metadata failure.
     */
    public int getFetchStateValue() {
        return fetchState;
    }
}
