/*
 * Serializes a value to a JSON request payload. The Gson adapter writes into an in-memory buffer
 * through a UTF-8 writer, and the buffered bytes become a payload tagged application/json with
 * charset UTF-8.
 */
package app.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import kv.Converter;

import pi.Buffer;

import zh.RequestPayload;
import zh.ContentType;

final class RequestBodyConverter<T> implements Converter<T, RequestPayload> {
    private static final ContentType MEDIA_TYPE = ContentType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    RequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public RequestPayload convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter flushes the OutputStreamWriter into the buffer; reading the
        // buffer before this could miss characters still held by the writer.
        jsonWriter.close();
        return RequestPayload.create(MEDIA_TYPE, buffer.readByteString());
    }
}
