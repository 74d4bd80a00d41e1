/*
 * Reads a Float from the token text after every comma is replaced by a dot, so "2,25" gives 2.25f.
 * Text that still won't parse throws an unchecked NumberFormatException, not an IOException.
 */
package pt.soldatro.legacy.models.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class FloatDeserializer extends JsonDeserializer<Float> {

    @Override
    public Float deserialize(JsonParser jsonParser, DeserializationContext ctxt) throws IOException {
        String text = jsonParser.getText();
        return Float.parseFloat(text.replace(",", "."));
    }
}
