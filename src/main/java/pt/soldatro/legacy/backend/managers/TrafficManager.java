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
	 * Checks if a request is currently enqueued
	 */
	boolean isRequestQueued(APIRequest request);

	/**
	 * Returns any cached response for the cache key or null if
	 * there is no cached response
	 */
	String getCachedResponse(String cacheKey);

	/**
	 * Remove a response from the cache
	 */
	void removeCachedResponse(String cacheKey);

	/**
	 * Tracks an event
	 */
	void trackEvent(final ApiEndpoint endpoint, Object object);

	/**
	 * Set list of HTTP headers to use on every API request
	 */
	void setHeaders(Map headers);

	/**
	 * Cancels a request
	 */
	void cancelRequest(APIRequest request);

	/**
	 * Set the list of blocked endpoints
	 */
	void setBlockedEndpoints(List<String> endpoints);

	/**
	 * Clear the request queue
	 */
	void clearQueue();

	/**
	 * No method that undoes the pause is declared here. The resume flag of enqueueRequest is the
	 * only resume-related member.
	 */
	void pause();
}
