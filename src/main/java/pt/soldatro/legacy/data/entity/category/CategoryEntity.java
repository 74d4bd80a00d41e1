/*
 * Holds one top-level category as Jackson reads it from JSON. Each private field is bound to its
 * snake_case key and exposed only through a getter, and the category's sub-categories are nested
 * as a list of SubCategoryEntity. Unknown keys are skipped instead of failing the parse.
 */
package pt.soldatro.legacy.data.entity.category;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import pt.soldatro.legacy.data.entity.FilterValueEntity;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoryEntity {

    @JsonProperty("code")
    private String code;

    @JsonProperty("color")
    private String color;

    @JsonProperty("filter_value")
    private FilterValueEntity filterValue;

    @JsonProperty("icon")
    private String icon;

    @JsonProperty("label")
    private String label;

    @JsonProperty("all_label")
    private String labelAll;

    /**
     * A primitive, so a response without "max_images" leaves it at 0 rather than null.
     */
    @JsonProperty("max_images")
    private int maxImages;

    @JsonProperty("region_picker_level")
    private String regionPickerLevel;

    /**
     * Stays null, not empty, when the "categories" key is absent.
     */
    @JsonProperty("categories")
    private List<SubCategoryEntity> subCategoryList;

    public String getCode() {
        return code;
    }

    public String getColor() {
        return color;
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

    public String getLabelAll() {
        return labelAll;
    }

    public int getMaxImages() {
        return maxImages;
    }

    public String getRegionPickerLevel() {
        return regionPickerLevel;
    }

    public List<SubCategoryEntity> getSubCategoryList() {
        return subCategoryList;
    }
}
