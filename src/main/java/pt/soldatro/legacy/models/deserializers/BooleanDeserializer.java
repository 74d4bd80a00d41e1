package pt.soldatro.legacy.models.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class BooleanDeserializer extends JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonParser jsonParser, DeserializationContext ctxt) throws IOException {
        // Flags come as JSON booleans, numbers or text: true, 1, "true" and "1" are true, any other
        // value is false.
        String text = jsonParser.getText();
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }
}
