/*
 * Reads an Integer strictly from the token text with Integer.parseInt.
 */
package pt.soldatro.legacy.models.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class IntDeserializer extends JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        String currentValue = jp.getText();

        // Missing or empty text fails as an IOException. Other text that is not an integer, such
        // as "12.0" or "1,5", throws NumberFormatException from parseInt.
        if(currentValue == null || "".equals(currentValue)) {
            throw new IOException("Expected value");
        }

        return Integer.parseInt(currentValue);
    }
}
