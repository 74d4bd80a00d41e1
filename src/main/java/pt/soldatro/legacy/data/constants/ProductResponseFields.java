/*
 * String key for the list of premium products in a product response.
 */
package pt.soldatro.legacy.data.constants;

public class ProductResponseFields {

    public static final String FIELD_PREMIUM_PRODUCTS = "premium_products";
}
