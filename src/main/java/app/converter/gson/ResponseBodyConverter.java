/*
 * Parses a response body into a value with a Gson adapter, reading characters from the response
 * and closing it whether or not parsing succeeds.
 */
package app.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.k_2;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import kv.Converter;

import zh.HttpResponse2;

final class ResponseBodyConverter<T> implements Converter<HttpResponse2, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public T convert(HttpResponse2 value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            T result = adapter.read(jsonReader);
            // Rejects trailing content after the first JSON value, such as a body holding two
            // objects, by throwing k_2 instead of ignoring the rest.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new k_2("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            value.close();
        }
    }
}
