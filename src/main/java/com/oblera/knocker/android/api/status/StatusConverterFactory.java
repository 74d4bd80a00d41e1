/*
 * Gives Retrofit a hand-built JSON encoder for EventStatusPayload request bodies.
 * requestBodyConverter returns this converter whatever the parameter type is, so every body
 * parameter of the service must be an EventStatusPayload.
 */
package com.oblera.knocker.android.api.status;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class StatusConverterFactory extends Converter.Factory {

    private StatusConverterFactory() {
    }

    public static StatusConverterFactory create() {
        return new StatusConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {

        return new StatusRequestConverter();
    }

    private static class StatusRequestConverter implements Converter<EventStatusPayload, RequestBody> {
        private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

        // Escapes a value for use inside a JSON string literal
        private static String escape(String value) {
            if (value == null) {
                return null;
            }
            // Backslashes are doubled before quotes are escaped, so the backslash added in front
            // of a quote is not doubled again; for example, a"b becomes a\"b.
            return value.replace("\\", "\\\\").replace("\"", "\\\"");
        }

        private String getStatusBody(final EventStatusPayload notificationStatus){
            // For site shop and status READ this yields {"site":"shop","status":"read"}; a null
            // site name prints as the text null inside the quotes, because escape returns null.
            return String.format("{\"site\":\"%s\",\"status\":\"%s\"}",
                    escape(notificationStatus.getSiteName()),
                    notificationStatus.getStatus().getName());
        }

        @Override
        public RequestBody convert(EventStatusPayload value) throws IOException {
            // getBytes() uses the default charset, which on Android is UTF-8, matching the
            // declared media type.
            return RequestBody.create(MEDIA_TYPE, getStatusBody(value).getBytes());
        }
    }
}
