/*
 * String keys for the "keys" and "values" lists of a filter value.
 */
package pt.soldatro.legacy.data.constants;

public class FilterValueFields {

    public static final String FIELD_KEYS = "keys";
    public static final String FIELD_VALUES = "values";
}
