package pt.soldatro.legacy.data.entity.category;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The "all_categories" entry of the filter categories response: the colour, icon and label of the
 * choice that spans every category.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AllCategoriesEntity {

    @JsonProperty("color")
    private String color;

    @JsonProperty("icon")
    private String icon;

    @JsonProperty("label")
    private String label;

    public String getColor() {
        return color;
    }

    public String getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }
}
