/*
 * String keys for a locations response, with one group of constants for regions, a second group
 * for communes, and an "all_label" text.
 */
package pt.soldatro.legacy.data.constants;

public class LocationsResponseFields {

    public static final String FIELD_REGION_LIST = "locations";
    public static final String FIELD_REGION_CODE = "code";
    public static final String FIELD_REGION_COUNT = "children";
    public static final String FIELD_REGION_KEY = "key";
    public static final String FIELD_REGION_LABEL = "label";
    /**
     * Each commune constant repeats the value of its region counterpart ("locations", "code",
     * "children", "key", "label"). Both levels are therefore read with identical keys, and only
     * the nesting depth tells them apart.
     */
    public static final String FIELD_COMMUNE_LIST = "locations";
    public static final String FIELD_COMMUNE_CODE = "code";
    public static final String FIELD_COMMUNE_COUNT = "children";
    public static final String FIELD_COMMUNE_KEY = "key";
    public static final String FIELD_COMMUNE_LABEL = "label";
    public static final String FIELD_GENERAL_LABEL = "all_label";
}
