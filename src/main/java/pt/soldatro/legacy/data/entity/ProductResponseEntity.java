/*
 * Wraps the premium_products array as a list of ProductEntity; the list is null when the key is
 * missing.
 */
package pt.soldatro.legacy.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ProductResponseEntity {

    @JsonProperty("premium_products")
    private List<ProductEntity> productEntityList;

    // Getters.

    public List<ProductEntity> getProductEntityList() {
        return productEntityList;
    }
}
