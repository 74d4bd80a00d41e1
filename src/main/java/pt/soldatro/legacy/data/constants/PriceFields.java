/*
 * String keys for price data: label, value, currency and the price object.
 */
package pt.soldatro.legacy.data.constants;

public class PriceFields {

    public static final String FIELD_LABEL = "label";
    /**
     * The numeric value is under "price_value", not "value".
     */
    public static final String FIELD_VALUE = "price_value";
    public static final String FIELD_CURRENCY = "currency";
    public static final String FIELD_PRICE = "price";
}
