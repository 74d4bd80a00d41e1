/*
 * Two string lists read from keys and values. The fields are public, so callers can read or
 * replace them without the getters, and nothing here ties the two lengths together.
 */
package pt.soldatro.legacy.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FilterValueEntity {

    @JsonProperty("keys")
    public List<String> keyList;

    @JsonProperty("values")
    public List<String> valueList;

    // Getters.

    public List<String> getKeyList() {
        return keyList;
    }

    public List<String> getValueList() {
        return valueList;
    }
}
