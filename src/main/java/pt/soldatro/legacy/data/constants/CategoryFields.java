/*
 * String keys for category data: code, label, color, icon, filter value, label for "all", region
 * picker level, image limit and nested category lists.
 */
package pt.soldatro.legacy.data.constants;

public class CategoryFields {

    public static final String FIELD_CATEGORY_LIST = "categories";
    public static final String FIELD_CODE = "code";
    /**
     * Holds the same "categories" value as FIELD_CATEGORY_LIST, so the two constants are
     * interchangeable in any lookup.
     */
    public static final String FIELD_SUB_CATEGORIES = "categories";
    public static final String FIELD_LABEL = "label";
    public static final String FIELD_COLOR = "color";
    public static final String FIELD_FILTER_VALUE = "filter_value";
    public static final String FIELD_LABEL_ALL = "all_label";
    public static final String FIELD_ICON = "icon";
    public static final String FIELD_REGION_PICKER_LEVEL = "region_picker_level";
    public static final String FIELD_MAX_IMAGES = "max_images";
    public static final String FIELD_ALL_CATEGORIES ="all_categories";
}
