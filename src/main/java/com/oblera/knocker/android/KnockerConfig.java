/*
 * Holds Knocker's setup: the validated base URL, the notification handlers by channel, the
 * fallback handler, the token callback, the storage and the event trackers. The constructor parses
 * the URL and creates the empty map and list. The fluent with and add methods change this object
 * and return it for chaining, and package-private getters expose the values. Settings that are
 * never given stay null.
 */
package com.oblera.knocker.android;

import com.oblera.knocker.android.storage.KnockerStorage;
import com.oblera.knocker.android.tracking.KnockerEventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import pt.soldatro.global.core.utils.BackendUrlKt;

public class KnockerConfig {

    private final HttpUrl baseUrl;

    /**
     * A HashMap keyed by channel, so registering the same channel again replaces the earlier
     * handler.
     */
    private Map<String, KnockerNotificationHandler> knockerNotificationHandlerList;

    private FallbackNotificationHandler fallbackNotificationHandler;
    private KnockerTokenManagerCallback knockerTokenManagerCallback;
    private KnockerNotificationHandler defaultKnockerNotificationHandler;
    private KnockerStorage knockerStorage;
    private List<KnockerEventTracker> eventTrackers;

    /**
     * Delegates with a built-in default address, so the same parsing and validation run.
     */
    public KnockerConfig() {
        this("https://push.service.example");
    }

    /**
     * Trackers are kept in the order they are added, and duplicates are not removed.
     */
    public KnockerConfig addNotificationEventTracker(final KnockerEventTracker eventTracker) {
        eventTrackers.add(eventTracker);

        return this;
    }
    HttpUrl getBaseUrl() {
        return baseUrl;
    }

    KnockerNotificationHandler getDefaultKnockerNotificationHandler() {
        return defaultKnockerNotificationHandler;
    }

    List<KnockerEventTracker> getEventTrackers() {
        return eventTrackers;
    }

    FallbackNotificationHandler getFallbackNotificationHandler() {
        return fallbackNotificationHandler;
    }

    /**
     * Returns the map itself rather than a copy, so changes made by the caller affect this config.
     */
    Map<String, KnockerNotificationHandler> getKnockerNotificationHandlerList() {
        return knockerNotificationHandlerList;
    }

    KnockerStorage getKnockerStorage() {
        return knockerStorage;
    }

    KnockerTokenManagerCallback getKnockerTokenManagerCallback() {
        return knockerTokenManagerCallback;
    }

    public KnockerConfig withFallbackNotificationHandler(FallbackNotificationHandler fallbackNotificationHandler) {
        this.fallbackNotificationHandler = fallbackNotificationHandler;

        return this;
    }

    public KnockerConfig withNotificationHandler(KnockerNotificationHandler knockerNotificationHandler) {
        this.defaultKnockerNotificationHandler = knockerNotificationHandler;

        return this;
    }

    public KnockerConfig withNotificationHandlerFor(final String channel, final KnockerNotificationHandler knockerNotificationHandler) {
        knockerNotificationHandlerList.put(channel, knockerNotificationHandler);

        return this;
    }

    public KnockerConfig withNotificationsStorage(final KnockerStorage knockerStorage) {
        this.knockerStorage = knockerStorage;

        return this;
    }

    public KnockerConfig withTokenManagerCallback(final KnockerTokenManagerCallback tokenManagerCallback) {
        this.knockerTokenManagerCallback = tokenManagerCallback;

        return this;
    }

    public KnockerConfig(final String baseUrl) {
        // The app.backend.url setting points the push back end at a local one.
        this.baseUrl = HttpUrl.parse(BackendUrlKt.withBackendHost(baseUrl));

        // HttpUrl.parse returns null for a malformed URL, so bad input fails here at construction
        // time.
        if (this.baseUrl == null) {
            throw new IllegalArgumentException(String.format("Knocker URL is not valid: %s", baseUrl));
        }

        // Both collections are created here, so that the default constructor also sets them and
        // the with and add methods can use them without null checks.
        knockerNotificationHandlerList = new HashMap<>();
        eventTrackers = new ArrayList<>();
    }

}
