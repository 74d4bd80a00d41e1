/*
 * One location with key, code and label, used in AccountEntity's locations list; unknown JSON keys
 * are ignored, and missing ones stay null.
 */
package pt.soldatro.legacy.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class LocationEntity {

    @JsonProperty("key")
    private String key;
    @JsonProperty("code")
    private String code;
    @JsonProperty("label")
    private String label;

    // Getters.

    public String getKey() {
        return key;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

}
