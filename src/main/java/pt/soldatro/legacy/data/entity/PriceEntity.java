/*
 * One price read from JSON: an int under price, another int under price_value, a label and a
 * currency string.
 */
package pt.soldatro.legacy.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class PriceEntity {

    @JsonProperty("price")
    private int price;
    @JsonProperty("label")
    private String label;
    @JsonProperty("currency")
    private String currency;
    /**
     * price_value is stored as value and read through getValue; a missing int reads as 0.
     */
    @JsonProperty("price_value")
    private int value;

    // Getters.

    public int getPrice() {
        return price;
    }

    public String getLabel() {
        return label;
    }

    public String getCurrency() {
        return currency;
    }

    public int getValue() {
        return value;
    }

}
