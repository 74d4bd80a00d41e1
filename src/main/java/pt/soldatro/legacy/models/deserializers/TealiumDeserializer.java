/*
 * Turns a JSON object whose values are arrays into a HashMap from each field name to a list of
 * String pairs, with one pair per array element.
 */
package pt.soldatro.legacy.models.deserializers;

import android.util.Pair;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TealiumDeserializer extends JsonDeserializer<HashMap> {

    @Override
    public HashMap deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {

        HashMap<String, List<Pair<String, String>>> map = new HashMap<>();
        ObjectCodec objectCodec = jp.getCodec();
        JsonNode tealiumNode = objectCodec.readTree(jp);
        Iterator<Map.Entry<String, JsonNode>> fieldItr = tealiumNode.fields();
        while (fieldItr.hasNext()) {
            Map.Entry<String, JsonNode> currEntry = fieldItr.next();
            // Each key gets a fresh list before its elements are read, so an empty array still
            // maps to an empty list.
            map.put(currEntry.getKey(), new ArrayList<Pair<String, String>>());
            // The cast assumes that every field value is an array, and any other value throws
            // ClassCastException.
            ArrayNode arrayNode = (ArrayNode)currEntry.getValue();
            Iterator<JsonNode> arrayItr = arrayNode.elements();

            while (arrayItr.hasNext()) {
                JsonNode tealiumData = arrayItr.next();
                // The asText value of each element fills both halves of the pair, so ["a", 3]
                // gives (a, a) and (3, 3).
                map.get(currEntry.getKey()).add(new Pair<>(tealiumData.asText(), tealiumData.asText()));
            }
        }

        return map;
    }
}
