package app.translations;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the tracking configurations that carry a "translations" section: parameter value codes
 * mapped to the labels the trackers send. The map is shared, so the last configuration read
 * replaces the labels for every reader; a code without a label reads as null.
 */
public class ParameterTranslations {

    public static final Map<String, String> translations = new ConcurrentHashMap<>();

    /**
     * Called by Jackson with the "translations" section. Entries with a null code or label are
     * skipped.
     */
    @JsonProperty("translations")
    public void setTranslations(Map<String, String> values) {
        translations.clear();
        if (values == null) return;
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                translations.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
