/*
 * Immutable value for one received notification. Builder requires the notification, service and
 * request ids up front. Every other field is optional and set by chained with- calls, and stays
 * null when not set. build passes the builder to the private constructor. The constructor copies
 * each field and wraps a fresh HashMap copy of the data in an unmodifiable view. Later changes to
 * the caller's map therefore never reach a built notification, and getData cannot be used to
 * modify it.
 */
package com.oblera.knocker.android.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A push notification delivered by Knocker: its ids, its content and the free key/value data
 * that came with it. Built with {@link Builder}.
 */
public final class KnockerNotification {

    private final String notificationId;
    /**
     * KnockerInstance uses this as the key to pick a per-service handler.
     * NotificationMessageExtractor fills it from the "site_id" entry.
     */
    private final String serviceId;
    private final String requestId;
    private final String userId;
    private final String eventId;
    private final String siteName;
    private final String contentType;
    private final String contentId;
    private final String content;
    private final String product;
    private final Map<String, String> data;

    private KnockerNotification(Builder builder) {
        this.notificationId = builder.notificationId;
        this.serviceId = builder.serviceId;
        this.requestId = builder.requestId;
        this.userId = builder.userId;
        this.eventId = builder.eventId;
        this.siteName = builder.siteName;
        this.contentType = builder.contentType;
        this.contentId = builder.contentId;
        this.content = builder.content;
        this.product = builder.product;
        // Copying before wrapping decouples the notification from the builder's map. For example,
        // putting a key into the original map after build leaves getData unchanged. If withData
        // was given null, this line throws NullPointerException.
        this.data = Collections.unmodifiableMap(new HashMap<>(builder.data));
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getUserId() {
        return userId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContent() {
        return content;
    }

    public String getProduct() {
        return product;
    }

    /**
     * Returns the unmodifiable copy, so put or remove on it throws UnsupportedOperationException.
     */
    public Map<String, String> getData() {
        return data;
    }

    public static final class Builder {
        private final String notificationId;
        private final String serviceId;
        private final String requestId;
        private String userId;
        private String eventId;
        private String siteName;
        private String contentType;
        private String contentId;
        private String content;
        private String product;
        /**
         * Starts empty, so build works without withData and getData then returns an empty map.
         */
        private Map<String, String> data = new HashMap<>();

        /**
         * The three ids are stored as given, with no null checks.
         */
        public Builder(String notificationId, String serviceId, String requestId) {
            this.notificationId = notificationId;
            this.serviceId = serviceId;
            this.requestId = requestId;
        }

        public Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder withEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder withSiteName(String siteName) {
            this.siteName = siteName;
            return this;
        }

        public Builder withContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder withContentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        public Builder withContent(String content) {
            this.content = content;
            return this;
        }

        public Builder withProduct(String product) {
            this.product = product;
            return this;
        }

        /**
         * Stores the reference, not a copy. Edits to the map before build therefore show up in the
         * notification, and edits after build do not.
         */
        public Builder withData(Map<String, String> data) {
            this.data = data;
            return this;
        }

        /**
         * Each call creates a new notification with its own copy of the data, so one builder can
         * produce several notifications.
         */
        public KnockerNotification build() {
            return new KnockerNotification(this);
        }
    }
}
