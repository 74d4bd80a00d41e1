/*
 * Top-level response body read by Jackson: an all-categories entry kept apart from the list of
 * ordinary categories, with unknown keys ignored.
 */
package pt.soldatro.legacy.data.entity.category;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoryFilterResponseEntity {

    @JsonProperty("all_categories")
    AllCategoriesEntity allCategoriesEntity;

    /**
     * Null if the key is missing from the response.
     */
    @JsonProperty("categories")
    List<CategoryEntity> categoryList;

    public AllCategoriesEntity getAllCategoriesEntity() {
        return allCategoriesEntity;
    }

    public List<CategoryEntity> getCategoryList() {
        return categoryList;
    }
}
