package pt.soldatro.legacy.models.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Formats a price with at most two decimals, rounded down. Fails with an
 * {@link IOException} if the string does not represent a number.
 */
public class StringPriceDeserializer extends JsonDeserializer<String> {

    @Override
    public String deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        double number;

        try {
            number = Double.parseDouble(jp.getValueAsString());
        } catch (NumberFormatException e) {
            throw new IOException(e);
        }

        // The decimal separator is fixed to '.' whatever the default locale is.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');

        // RoundingMode.DOWN truncates toward zero: 12.349 becomes "12.34", -1.239 becomes "-1.23",
        // and 10.0 becomes "10". With grouping off, 1234567 keeps no separators.
        DecimalFormat decimalFormat = new DecimalFormat("#.##", symbols);
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        decimalFormat.setGroupingUsed(false);

        return decimalFormat.format(number);
    }
}
