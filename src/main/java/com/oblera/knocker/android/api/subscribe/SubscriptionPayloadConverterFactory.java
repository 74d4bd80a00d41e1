/*
 * Gives Retrofit a hand-built JSON encoder for SubscriptionPayload request bodies, returned for
 * every body parameter whatever its declared type. getStatusBody writes user_id at the top level
 * and a one-element subscription_data array. That element holds identifier, channel, and also
 * sub_channel and application when they are not null. Each value is escaped before it is quoted.
 */
package com.oblera.knocker.android.api.subscribe;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class SubscriptionPayloadConverterFactory extends Converter.Factory {

    private SubscriptionPayloadConverterFactory() {
    }

    public static SubscriptionPayloadConverterFactory create() {
        return new SubscriptionPayloadConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {

        return new StatusRequestConverter();
    }

    private static class StatusRequestConverter implements Converter<SubscriptionPayload, RequestBody> {
        private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

        // Escapes a value for use inside a JSON string literal
        private static String escape(String value) {
            if (value == null) {
                return null;
            }
            // The order matters: escaping quotes first would let this backslash pass double the
            // backslash just added before each quote.
            return value.replace("\\", "\\\\").replace("\"", "\\\"");
        }

        private String getStatusBody(final SubscriptionPayload subscriptionPayload){
            // For userId shop, token abc, channel mobile, sub-channel android and no application
            // this builds
            // {"user_id":"shop","subscription_data":[{"identifier":"abc","channel":"mobile","sub_channel":"android"}]};
            // a null userId or token is appended as the text null inside its quotes.
            final StringBuilder builder = new StringBuilder("{");
            // Add user_id
            builder.append("\"user_id\":").append("\"").append(escape(subscriptionPayload.getUserId())).append("\"").append(",");

            // Add channel stuff
            builder.append("\"subscription_data\":[{");

            // Identifier
            builder.append("\"identifier\":").append("\"").append(escape(subscriptionPayload.getIdentifier())).append("\"").append(",");

            // Channel
            builder.append("\"channel\":").append("\"").append(escape(subscriptionPayload.getChannel())).append("\"");

            // optional sub_channel & application
            if (subscriptionPayload.getSubChannel() != null) {
                // Each optional field starts with its own comma, so the object never ends in a
                // trailing comma, whichever fields are present.
                builder.append(",").append("\"sub_channel\":").append("\"").append(escape(subscriptionPayload.getSubChannel())).append("\"");
            }

            if (subscriptionPayload.getApplication() != null) {
                builder.append(",").append("\"application\":").append("\"").append(escape(subscriptionPayload.getApplication())).append("\"");
            }

            // close subscription data
            builder.append("}]");

            // close root
            builder.append("}");

            return builder.toString();
        }

        @Override
        public RequestBody convert(SubscriptionPayload value) throws IOException {
            // getBytes() uses the default charset, which on Android is UTF-8, as the media type
            // states.
            return RequestBody.create(MEDIA_TYPE, getStatusBody(value).getBytes());
        }
    }
}
