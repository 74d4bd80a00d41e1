/*
 * String keys for a product: id, name, type, label list, label, description, prices and
 * efficiency.
 */
package pt.soldatro.legacy.data.constants;

public class ProductFields {

    public static final String FIELD_ID = "id";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_LABEL_LIST = "label_list";
    public static final String FIELD_LABEL = "label";
    /**
     * The description is read from "long_description".
     */
    public static final String FIELD_DESCRIPTION = "long_description";
    public static final String FIELD_PRICES = "prices";
    public static final String FIELD_EFFICIENCY = "efficiency";
}
