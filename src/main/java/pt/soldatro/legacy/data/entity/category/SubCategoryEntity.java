/*
 * Holds one sub-category read by Jackson. It has the same shape as CategoryEntity without color,
 * the all-label and a child list, so nesting stops at this level; unknown keys are ignored.
 */
package pt.soldatro.legacy.data.entity.category;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.data.entity.FilterValueEntity;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SubCategoryEntity {

    @JsonProperty("code")
    private String code;

    @JsonProperty("filter_value")
    private FilterValueEntity filterValue;

    @JsonProperty("icon")
    private String icon;

    @JsonProperty("label")
    private String label;

    /**
     * Primitive int, so it reads as 0 whenever "max_images" is absent.
     */
    @JsonProperty("max_images")
    private int maxImages;

    @JsonProperty("region_picker_level")
    private String regionPickerLevel;

    public String getCode() {
        return code;
    }

    public FilterValueEntity getFilterValue() {
        return filterValue;
    }

    public String getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public int getMaxImages() {
        return maxImages;
    }

    public String getRegionPickerLevel() {
        return regionPickerLevel;
    }
}
