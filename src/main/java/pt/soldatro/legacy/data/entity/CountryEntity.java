/*
 * Top of the location tree: a label, a region count and a list of RegionEntity items, each of
 * which nests its communes the same way.
 */
package pt.soldatro.legacy.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
public class CountryEntity {

    @JsonProperty("all_label")
    private String label;

    /**
     * children holds a count, not a list. The list comes from locations, and the two are read
     * separately.
     */
    @JsonProperty("children")
    private int regionsCount;

    /**
     * This field has no access modifier, so code in the same package can read it directly as well
     * as through the getter.
     */
    @JsonProperty("locations")
    List<RegionEntity> regionList;

    // Getters.

    public String getLabel() {
        return label;
    }

    public int getRegionsCount() {
        return regionsCount;
    }

    public List<RegionEntity> getRegionList() {
        return regionList;
    }

}
