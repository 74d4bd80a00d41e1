/*
 * Holds one commune as Jackson reads it from JSON: its key, label and numeric code, with unknown
 * keys ignored. There are only getters, and a missing "code" leaves the int at 0.
 */
package pt.soldatro.legacy.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A commune under a region in the regions response (RegionEntity's "locations").
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class CommuneEntity {

    @JsonProperty("key")
    private String key;
    @JsonProperty("label")
    private String label;
    @JsonProperty("code")
    private int code;

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }
}
