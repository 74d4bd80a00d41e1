/*
 * Supplies JSON converters backed by one Gson instance. For a request parameter type it looks up a
 * Gson TypeAdapter and wraps it in a RequestBodyConverter; for a response type it wraps the
 * adapter in a ResponseBodyConverter. Instances come only from the static factory methods, which
 * require a non-null Gson.
 */
package app.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import kv.Converter;
import kv.RestClient;

import zh.RequestPayload;
import zh.HttpResponse2;

public final class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    /** Create an instance using a default {@link Gson} instance for conversion. Encoding to JSON
     * will use UTF-8.
     */
    public static GsonConverterFactory createDefault() {
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON will use UTF-8.
     */
    public static GsonConverterFactory create(Gson gson) {
        // Rejects null eagerly, so a missing Gson fails here rather than later when a converter is
        // first requested.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new GsonConverterFactory(gson);
    }

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestPayload> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, RestClient retrofit) {
        // The adapter is resolved from the type alone; the annotations and the client argument are
        // not consulted.
        TypeAdapter<?> adapter = gson.getAdapter(com.google.gson.reflect.TypeToken.get(type));
        return new RequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<HttpResponse2, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            RestClient retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(com.google.gson.reflect.TypeToken.get(type));
        return new ResponseBodyConverter<>(gson, adapter);
    }
}
