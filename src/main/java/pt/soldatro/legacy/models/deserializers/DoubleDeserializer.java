/*
 * Reads a Double from the token text after every comma is replaced by a dot, so "1,5" gives 1.5.
 * Text such as "1.234,5" becomes "1.234.5" and throws an unchecked NumberFormatException.
 */
package pt.soldatro.legacy.models.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class DoubleDeserializer extends JsonDeserializer<Double> {
    @Override
    public Double deserialize(JsonParser jsonParser, DeserializationContext ctxt) throws IOException {
        String text = jsonParser.getText();
        return Double.parseDouble(text.replace(",", "."));
    }
}
