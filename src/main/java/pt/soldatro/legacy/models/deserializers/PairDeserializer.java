/*
 * Rebuilds a String pair from an object with optional "first" and "second" keys, which is the
 * shape PairSerializer writes.
 */
package pt.soldatro.legacy.models.deserializers;

import android.util.Pair;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import pt.soldatro.legacy.utils.JsonMapper;

/**
 * Jackson Deserializer for {@link android.util.Pair}s
 */
public class PairDeserializer extends JsonDeserializer<Pair<String, String>> {

    @Override
    public Pair<String, String> deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        // The value is read through the shared JsonMapper instance, not the codec of the parser.
        JsonNode jsonNode = JsonMapper.getInstance().readValue(jp, JsonNode.class);
        // A missing key gives null. textValue also gives null when the value is not a JSON string,
        // so {"first": 5} yields a null first.
        String first = jsonNode.has("first") ? jsonNode.get("first").textValue() : null;
        String second = jsonNode.has("second") ? jsonNode.get("second").textValue() : null;
        return new Pair<String, String>(first, second);
    }
}
