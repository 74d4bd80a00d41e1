/*
 * Immutable set of subscription fields, read by SubscriptionPayloadConverterFactory to build the
 * JSON body. The constructor stores the device token as identifier, and a null application is left
 * out of the body.
 */
package com.oblera.knocker.android.api.subscribe;

import androidx.annotation.Nullable;

class SubscriptionPayload {
    private final String userId;
    private final String channel;
    private final String subChannel;
    private final String identifier;

    @Nullable
    private final String application;

    SubscriptionPayload(String userId, String channel, String subChannel, String token, @Nullable String application) {
        this.userId = userId;
        this.channel = channel;
        this.subChannel = subChannel;
        // Sent as the identifier field inside subscription_data.
        this.identifier = token;
        this.application = application;
    }

    @Nullable
    public String getApplication() {
        return application;
    }

    public String getChannel() {
        return channel;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public String getUserId() {
        return userId;
    }
}
