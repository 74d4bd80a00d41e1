/*
 * String keys for a location entry: its key, code and label.
 */
package pt.soldatro.legacy.data.constants;

public class LocationFields {

    public static final String FIELD_KEY = "key";
    public static final String FIELD_CODE = "code";
    public static final String FIELD_LABEL = "label";
}
