package account.data;

import java.util.List;
import java.util.Map;

import app.config.ApiEndpoint;
import app.network2.Request2;
import pt.soldatro.legacy.models.submodels.Prefetch;

/**
 * Sends requests through cached queues: enqueueing, cancelling, cache checks and clearing, and
 * refreshing stale prefetches.
 */
public interface FilterCallbacks {

    void cancelRequests(ApiEndpoint endpoint, Object tag);

    void cancelAll(List<?> tags);

    void enqueueRequest(Request2 request, boolean isNew);

    void clearCaches();

    void removeCachedConfig();

    void setAuthorization(String authorization);

    void enqueueRequest(Request2 request);

    boolean hasCachedResponse(Request2 request);

    void refreshPrefetches(Map<String, Prefetch> prefetches);

    String getCachedEtag(String url);
}
