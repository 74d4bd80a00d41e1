/*
 * Writes a String pair as {"first": ..., "second": ...}, always with both keys in that order,
 * which is the shape PairDeserializer reads back.
 */
package pt.soldatro.legacy.models.deserializers;

import android.util.Pair;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * Jackson Serializer for {@link android.util.Pair}s
 */
public class PairSerializer extends JsonSerializer<Pair<String, String>> {

    @Override
    public void serialize(Pair<String, String> value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        // The pair itself is used without a null check, so value must be non-null here.
        jgen.writeStartObject();

        jgen.writeFieldName("first");
        jgen.writeString(value.first);

        jgen.writeFieldName("second");
        jgen.writeString(value.second);

        jgen.writeEndObject();
    }
}
