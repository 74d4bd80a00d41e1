/*
 * Middle level of the location tree, nested in CountryEntity: a region's key, label and code, plus
 * its communes.
 */
package pt.soldatro.legacy.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
public class RegionEntity {

    @JsonProperty("key")
    private String key;
    @JsonProperty("label")
    private String label;
    @JsonProperty("code")
    private String code;

    /**
     * locations holds the CommuneEntity list and children holds only a count, the same pattern as
     * CountryEntity one level up. The count and the list size are read separately.
     */
    @JsonProperty("locations")
    private List<CommuneEntity> communeList;
    @JsonProperty("children")
    private int communeCount;

    // Getters.

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    public int getCommuneCount() {
        return communeCount;
    }

    public List<CommuneEntity> getCommuneList() {
        return communeList;
    }

}
