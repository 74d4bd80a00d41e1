/*
 * Runs a two-stage startup sync: it fetches the config endpoint, then uses the config's
 * per-language prefetch map to decide which prefetch endpoints to request, and posts progress on
 * the message bus. The integer state records the progress: 0 not started, 1 config in flight, 2
 * config received, 3 all prefetches done, 4 config fetch failed, 5 a prefetch failed. fetchedTypes
 * is shared by the request callbacks, checkPrefetches and produceMetaData, and completion is
 * judged from it. start() begins the sync or resumes it after an error, and getFilters() also
 * resumes. The @Produce methods give Otto subscribers the current results when they register.
 */
package account.data;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.analytics.AckResult;
import app.analytics.CodeResult;
import app.analytics.ConfigResult;
import app.analytics.FailedResult;
import app.analytics.NoopResult;
import app.analytics.Result2;
import app.analytics.ToggleExceptionResult;
import app.analytics.ToggleResult;
import app.cache2.ServiceLocator;
import app.config.ApiEndpoint;
import app.config.EnvironmentHolder;
import app.network2.ApiRequestError;
import app.network2.Request2;
import app.network2.ResponseListener;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;

import com.squareup.otto.Produce;
import pt.soldatro.legacy.backend.bus.MessageBus;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import pt.soldatro.legacy.data.entity.solranor.FiltersResponseMainEntity;
import pt.soldatro.legacy.models.BumpConfigApiModel;
import pt.soldatro.legacy.models.ConfigApiModel;
import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.submodels.Prefetch;
import pt.soldatro.legacy.models.submodels.SupportMail;

public class ConfigSyncManager {

  private static final String TAG = "d";

  /**
   * Holds the prefetch types whose data is current. A type is added on a successful response or a
   * matching stored etag, and removed before each request and on failure.
   */
  private final Set<PrefetchType> fetchedTypes;
  private FiltersResponseMainEntity filtersResponse;
  private BumpConfigApiModel bumpConfig;
  private ConfigApiModel config;

  /**
   * Starts false and receives true after every successful config response. BehaviorSubject replays
   * the latest value to late subscribers.
   */
  public BehaviorSubject<Boolean> ready;


  private FilterCallbacks requestQueue;
  private final MessageBus bus;
  private int state = 0;


  public ConfigSyncManager(FilterCallbacks requestQueue) {

    this.requestQueue = requestQueue;

    fetchedTypes = new HashSet<>();
    bus = ServiceLocator.getMessageBus();
    bus.register(this);
    ready = BehaviorSubject.createDefault(false);

  }

  /**
   * On success the state becomes 2 and publishConfig runs the prefetch check before ready emits
   * true. Both refreshIfChanged and the first start use this method.
   */
  private synchronized void fetchConfig() {
    Request2.Builder<ConfigApiModel> builder = new Request2.Builder<ConfigApiModel>()
        .setTag("config")
        .setStrategy(ApiEndpoint.CONFIG)
        .setCacheable(true)
        .setListener(new ResponseListener<ConfigApiModel>() {
          @Override
          public void onResponse(ConfigApiModel response) {
            state = 2;
            config = response;
            publishConfig();
            ready.onNext(true);

          }

          @Override
          public void onErrorResponse(VolleyError error) {
            Log.e(TAG, "Could not fetch " + ApiEndpoint.CONFIG.getModel().getSimpleName() + " " + error.getMessage());

            // Errors map to codes: a parse error posts 2, an ApiRequestError posts 1, and any
            // other error posts 0. fetchPrefetch uses the same mapping.
            if (error instanceof ParseError) {
              bus.post(new CodeResult(2));
            } else if (error instanceof ApiRequestError) {
              bus.post(new CodeResult(1));
            } else {
              bus.post(new CodeResult(0));
            }

            // Only a failure during the initial fetch (state 1) moves to the failed state. A
            // failed refresh from refreshIfChanged, with state 2 or 3, leaves the state unchanged
            // and posts only the code.
            if (state == 1) {
              // failed while fetching the configuration
              state = 4;
              publishConfig();
            }
          }
        });

    requestQueue.enqueueRequest(builder.build());
  }

  /**
   * For the three database-backed types, a stored etag equal to the config's etag marks the type
   * as fetched without a request. getEtag returns an empty string when the config has no entry, so
   * a mismatch, including a null stored etag, always triggers a fetch.
   */
  private void checkPrefetches() {

    PrefetchType type = PrefetchType.SEARCH_CATEGORIES;
    String etag = getEtag(PrefetchType.endpointOf(type));
    String currentEtag = ServiceLocator.getDaoManager().getEtagRepository().getEtag("category_data");
    if (!etag.equals(currentEtag)) fetchPrefetch(type);
    else fetchedTypes.add(type);

    type = PrefetchType.INSERT_CATEGORIES;
    etag = getEtag(PrefetchType.endpointOf(type));
    currentEtag = ServiceLocator.getDaoManager().getEtagRepository().getEtag("insert_category_data");
    if (!etag.equals(currentEtag)) fetchPrefetch(type);
    else fetchedTypes.add(type);

    type = PrefetchType.REGIONS;
    etag = getEtag(PrefetchType.endpointOf(type));
    currentEtag = ServiceLocator.getDaoManager().getEtagRepository().getEtag("regions_data");
    if (!etag.equals(currentEtag)) fetchPrefetch(type);
    else fetchedTypes.add(type);

    type = PrefetchType.FILTERS;
    etag = getEtag(PrefetchType.endpointOf(type));
    // Filters and bump config are compared with the request manager's cached etag. They are also
    // refetched whenever they are absent from fetchedTypes, so a matching etag alone does not
    // count them as fetched.
    currentEtag = ServiceLocator.getPrimaryRequestManager().getCachedEtag(PrefetchType.endpointOf(type).getPath());
    if (!fetchedTypes.contains(type) || !etag.equals(currentEtag))
      fetchPrefetch(type);

    if (EnvironmentHolder.getEnvironment().isBumpConfigEnabled()) {
      type = PrefetchType.BUMP_CONFIG;
      etag = getEtag(PrefetchType.endpointOf(type));
      currentEtag = ServiceLocator.getPrimaryRequestManager().getCachedEtag(PrefetchType.endpointOf(type).getPath());
      if (!fetchedTypes.contains(type) || !etag.equals(currentEtag))
        fetchPrefetch(type);
    }

    // When every type was already current and no request was sent, this posts completion at once.
    publishMetaData();
  }

  /**
   * Removes every PrefetchType endpoint path from the config's prefetch map and refreshes the
   * prefetches left in it.
   */
  private void refreshRemainingPrefetches() {

    if (config != null) {
      Map<String, Prefetch> map = config.getMapOfPrefetches(EnvironmentHolder.getEnvironment().getLanguage());
      // Removal is by exact path, so an entry whose key adds query parameters after a type's path
      // stays in the map.
      for (PrefetchType type : PrefetchType.values())
        map.remove(PrefetchType.endpointOf(type).getPath());

      ServiceLocator.getPrimaryRequestManager().refreshPrefetches(map);
    }

  }

  /**
   * An exact path match is tried first, then the first key in iteration order that starts with the
   * path. For example, with no "regions" key, a "regions?to=x" entry supplies the etag. The result
   * is an empty string when there is no config, no map for the language, or no match.
   */
  private String getEtag(ApiEndpoint apiEndpoint) {

    String etag = "";
    if (getConfig() != null && getConfig().getMapOfPrefetches(EnvironmentHolder.getEnvironment().getLanguage()) != null) {

      Map<String, Prefetch> map = getConfig().getMapOfPrefetches(EnvironmentHolder.getEnvironment().getLanguage());
      if (map.get(apiEndpoint.getPath()) != null)
        etag = map.get(apiEndpoint.getPath()).getNormalizedEtag();
      else {
        for (String key : map.keySet()) {
          if (key.startsWith(apiEndpoint.getPath())) {
            etag = map.get(key).getNormalizedEtag();
            break;
          }
        }
      }
    }

    return etag;

  }

  private boolean isFailed() {
    return state == 4;
  }

  private boolean isError() {
    return isFailed() || state == 5;
  }

  /**
   * The sync counts as finished on success (3) and on either failure state (4 or 5).
   */
  private boolean hasFinished() {
    return state == 3 || isError();
  }

  /**
   * State 4 resets to 0 so that start() fetches the config again. State 5 reruns checkPrefetches,
   * which requests only the stale or missing types. Other states do nothing.
   */
  private void resume() {
    if (state == 4) {
      // retry from the configuration fetch
      state = 0;
      start();
    } else if (state == 5) {
      // re/fetch the prefetches
      checkPrefetches();
    }
  }

  /**
   * Prefetch disabled means never; the config endpoint means always. Otherwise params are appended
   * in TreeMap key order, one pair per list value, and null lists are skipped. For example, url
   * "a" with {b:[1,2]} becomes "a?b=1&b=2", which must be an exact key of the config's prefetch
   * map.
   */
  public static boolean isPrefetched(String url, TreeMap<String, List<String>> params) {

    if (EnvironmentHolder.getEnvironment().isPrefetchDisabled()) return false;

    if (ApiEndpoint.CONFIG.getPath().equals(url)) return true;

    Uri.Builder uriBuilder = Uri.parse(url).buildUpon();

    if (params != null)
      for (Map.Entry<String, List<String>> entry : params.entrySet()) {
        if (entry.getValue() != null)
          for (String value : entry.getValue()) {
            uriBuilder.appendQueryParameter(entry.getKey(), value);
          }
      }

    ConfigSyncManager configSyncManager = ServiceLocator.getConfigSyncManager();

    // The result is false when there is no manager, no config, or no prefetch map for the current
    // language.
    return !(configSyncManager == null
        || configSyncManager.getConfig() == null
        || configSyncManager.getConfig().getMapOfPrefetches(EnvironmentHolder.getEnvironment().getLanguage()) == null)
        && configSyncManager.getConfig().getMapOfPrefetches(EnvironmentHolder.getEnvironment().getLanguage()).containsKey(uriBuilder.build().toString());

  }

  private void publishConfig() {

    // The prefetch check runs before the result is built, so when all prefetches were already
    // current, the posted ConfigResult already reports finished.
    if (!isFailed()) checkPrefetches();

    ConfigResult result = new ConfigResult(config, hasFinished(), isFailed());

    bus.post(result);
  }

  /**
   * Runs after every prefetch response, so once all types are done each further response posts
   * again. The remaining prefetches are refreshed only after completion.
   */
  private void publishMetaData() {
    // produceMetaData sets state 3 as a side effect whenever it returns a result.
    NoopResult result = produceMetaData();
    if (result != null) {
      state = 3;
      bus.post(result);
      refreshRemainingPrefetches();
    }
  }

  public void markUnfetched(PrefetchType type) {
    fetchedTypes.remove(type);
  }

  /**
   * A fresh config fetch happens only from state 0. In states 1 to 3, resume does nothing.
   */
  public void start() {
    if (state == 0) {
      state = 1;
      fetchConfig();
    } else resume();
  }

  /**
   * A null etag is ignored. On a mismatch with the cached config etag, the cached config is
   * dropped before the refetch so the request is not answered from the cache.
   */
  public void refreshIfChanged(String etag) {

    if (etag == null) return;

    String currentEtag = ServiceLocator.getPrimaryRequestManager().getCachedEtag(ApiEndpoint.CONFIG.getPath());

    if (!etag.equals(currentEtag)) {

      // refresh configuration
      requestQueue.removeCachedConfig();
      fetchConfig();
    }

  }

  /**
   * Maps a prefetch type to the bus event posted after its response. BUMP_CONFIG has no case and
   * yields null.
   */
  public Result2 createModel(PrefetchType type) {
    switch (type) {
      case FILTERS:
        return new FailedResult();
      case REGIONS:
        return new AckResult();
      case INSERT_CATEGORIES:
        return new ToggleResult();
      case SEARCH_CATEGORIES:
        return new ToggleExceptionResult();
    }
    return null;
  }

  public <T extends DataModel> void fetchPrefetch(final PrefetchType type) {

    // Removing the type first keeps completion from being reported until this response arrives.
    fetchedTypes.remove(type);

    Request2.Builder<T> builder = new Request2.Builder<T>()
        .setTag(PrefetchType.idOf(type))
        .setStrategy(PrefetchType.endpointOf(type))
        .setCacheable(true)
        .setListener(new ResponseListener<T>() {
          @Override
          public void onErrorResponse(VolleyError error) {

            Log.e(TAG, "Could not fetch " + PrefetchType.endpointOf(type).getPath() + " " + error.getMessage());
            markUnfetched(type);

            if (error instanceof ParseError) {
              bus.post(new CodeResult(2));
            } else if (error instanceof ApiRequestError) {
              bus.post(new CodeResult(1));
            } else {
              bus.post(new CodeResult(0));
            }

            error.printStackTrace();

            // failed during prefetches
            state = 5;
          }

          @Override
          public void onResponse(final T response) {
            fetchedTypes.add(type);

            // Responses are stored by their runtime class, not by the requested type.
            if (FiltersResponseMainEntity.class.isInstance(response))
              filtersResponse = (FiltersResponseMainEntity) response;

            if (response instanceof BumpConfigApiModel) {
              bumpConfig = (BumpConfigApiModel) response;
            }

            bus.post(createModel(type));
            // Each successful response rechecks completion, so the response that completes the set
            // posts the metadata result.
            publishMetaData();
          }
        });

    // The regions request needs the config to be set, because it adds a "to" parameter taken from
    // the config's region picker level.
    if (type.equals(PrefetchType.REGIONS)) {
      String to = getConfig().getRegionPickerLevel();
      to = TextUtils.isEmpty(to) ? getConfig().getRegionPickerLevel() : to;
      builder.addParam("to", to);
    }

    requestQueue.enqueueRequest(builder.build(), true);
  }

  public ConfigApiModel getConfig() {
    return config;
  }

  /**
   * @return A result indicating that the search categories have been parsed and are ready for use,
   * or null if they aren't.
   */
  @Produce
  public ToggleExceptionResult produceCategories() {
    // Otto skips producers that return null, so a new subscriber gets this event only when the
    // category repository has entries.
    return ServiceLocator.getDaoManager().getCategoryRepository("category_data").hasEntries() ? new ToggleExceptionResult() : null;
  }

  @Produce
  public ConfigResult produceConfig() {
    ConfigApiModel config = getConfig();
    return new ConfigResult(config, hasFinished(), isFailed());
  }

  @Produce
  public FailedResult produceFilters() {
    return getFilters() != null ? new FailedResult() : null;
  }

  /**
   * @return A result indicating that the category list has been parsed and is ready for use, or
   * null if it isn't.
   */
  @Produce
  public ToggleResult produceInsertCategories() {
    return ServiceLocator.getDaoManager().getCategoryRepository("insert_category_data").hasEntries() ? new ToggleResult() : null;
  }

  @Produce
  public NoopResult produceMetaData() {
    // When bump config is enabled, completion also waits for it.
    if (EnvironmentHolder.getEnvironment().isBumpConfigEnabled() && !fetchedTypes.contains(PrefetchType.BUMP_CONFIG)) {
      return null;
    }
    if (fetchedTypes.contains(PrefetchType.INSERT_CATEGORIES) &&
        fetchedTypes.contains(PrefetchType.SEARCH_CATEGORIES) &&
        fetchedTypes.contains(PrefetchType.REGIONS) &&
        fetchedTypes.contains(PrefetchType.FILTERS)) {
      // A subscriber registering for this event can move the state to 3 through this producer.
      state = 3;
      return new NoopResult();
    } else {
      return null;
    }
  }

  @Produce
  public AckResult produceRegions() {
    if (ServiceLocator.getDaoManager().getRegionRepository().hasEntries()) return new AckResult();
    else {
      Log.d(TAG, "produceRegions: no regions");
      return null;
    }
  }

  /**
   * @return the generic support mail
   */
  public SupportMail getSupportMail() {
    // Requires a loaded config and a "support" entry in the current language's mail map.
    return getConfig().getMapOfSupportMails(
        EnvironmentHolder
            .getEnvironment()
            .getLanguage()
    ).get("support");
  }

  public FiltersResponseMainEntity getFilters() {
    // Reading the filters after an error also starts a retry. The call returns the current,
    // possibly null, response immediately.
    if (isError()) resume();
    return filtersResponse;
  }

  public int getState() {
    return state;
  }

  /**
   * Each id is used as the request tag. The three database-backed ids match the etag repository
   * keys read in checkPrefetches.
   */
  public enum PrefetchType {

    FILTERS("filters", ApiEndpoint.LIST_FILTERS),
    REGIONS("regions", ApiEndpoint.PREFETCH_REGIONS),
    SEARCH_CATEGORIES("category_data", ApiEndpoint.PREFETCH_FILTER_CATEGORIES),
    INSERT_CATEGORIES("insert_category_data", ApiEndpoint.PREFETCH_NEW_AD_CATEGORIES),
    BUMP_CONFIG("bump_endpoint_data", ApiEndpoint.PREFETCH_BUMPS_CONFIG);

    private final ApiEndpoint endpoint;
    private final String id;

    PrefetchType(String tag, ApiEndpoint endpoint) {
      this.id = tag;
      this.endpoint = endpoint;
    }

    static ApiEndpoint endpointOf(PrefetchType type) {
      return type.endpoint;
    }

    static String idOf(PrefetchType type) {
      return type.id;
    }

  }


}
