package pt.soldatro.legacy.backend.managers;

import java.util.List;
import java.util.Map;

import pt.soldatro.legacy.backend.network.APIRequest;
import pt.soldatro.legacy.config.ApiEndpoint;

/**
 * Declares all public methods that must be offered by a class that provides traffic management
 */
public interface TrafficManager {
	/**
	 * Enqueues a request
	 */
	void enqueueRequest(APIRequest request, boolean resume);

	/**
	 * Checks if an unexpired response for a request is cached
	 */
	boolean hasCachedResponse(APIRequest request);

	/**
	 * Returns the cached etag for the URL path or null if
	 * there is no cached etag
	 */
	String getCachedEtag(String urlPath);

	/**
	 * Set the Authorization header of authenticated requests
	 */
	void setAuthorization(String authorization);

	/**
	 * Cancels the requests with a tag
	 */
	void cancelRequests(final ApiEndpoint endpoint, Object tag);

	/**
	 * Fetch again the prefetches whose cached etag is stale
	 */
	void refreshPrefetches(Map prefetches);

	/**
	 * Enqueues a request without evicting its cached response
	 */
	void enqueueRequest(APIRequest request);

	/**
	 * Cancels the requests whose tag is in the list, or all requests if it is null
	 */
	void cancelAll(List<String> tags);

	/**
	 * Clear both caches
	 */
	void clearCaches();

	/**
	 * Remove the cached config response
	 */
	void removeCachedConfig();
}
