/*
 * Response body holding only a list of categories under the "categories" key; Jackson skips every
 * other key.
 */
package pt.soldatro.legacy.data.entity.category;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoryInsertResponseEntity {

    @JsonProperty("categories")
    List<CategoryEntity> categoryList;

    public List<CategoryEntity> getCategoryList() {
        return categoryList;
    }
}
