/*
 * Writes a price kept as a String as a JSON number, trying a whole number first and a decimal
 * second. When neither parses it logs an error and writes null.
 */
package pt.soldatro.legacy.models.deserializers;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import pt.soldatro.legacy.utils.crashreport.CrashReport;

public class StringPriceSerializer extends JsonSerializer<String> {

    @Override
    public void serialize(String value, JsonGenerator jgen, SerializerProvider provider) throws IOException, JsonProcessingException {

        try {
            // Long is tried first, so "12" is written as the integer 12. "12.5" fails here and is
            // written by the Double branch as 12.5, and "1e3" becomes 1000.0.
            jgen.writeNumber(Long.valueOf(value));
            return;
        } catch (NumberFormatException ignored) {}

        try {
            jgen.writeNumber(Double.valueOf(value));
            return;
        } catch (NumberFormatException ignored) {}

        CrashReport.log(android.util.Log.ERROR, StringPriceSerializer.class.getSimpleName(), "Price string does not represent a number " + value);
        jgen.writeNull();
    }
}
