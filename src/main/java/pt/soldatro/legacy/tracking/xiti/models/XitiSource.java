/*
 * Describes where one tracking value comes from: a value, key, field and prefix, plus an origin
 * name held as the Origin enum. Jackson writes origin through setOrigin, which keeps the raw
 * string and maps unknown names to Origin.unknown; getOrigin writes the enum name back out. The
 * static resolve methods take a category code from a tag's message through MainTagProvider and
 * translate it through XitiConfig.
 */
package pt.soldatro.legacy.tracking.xiti.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.tracking.main.providers.MainTagProvider;
import pt.soldatro.legacy.tracking.xiti.XitiTag;

@SuppressWarnings("unused")
public class XitiSource {
    @JsonProperty("value")
    public String value;

    @JsonProperty("key")
    public String key;

    @JsonProperty("field")
    public String field;

    @JsonProperty("prefix")
    public String prefix = "";

    @JsonIgnore
    public Origin origin;

    /**
     * The origin string exactly as received, kept even when it matched no enum constant.
     */
    private String rawOrigin;

    public enum Origin {
        xiti_s2,
        xiti_category_level_1,
        xiti_category_level_2,
        category_level_1,
        category_level_2,
        category,
        search_term,
        private_company,
        get_region,
        zero_result_search,
        page_number,
        ad_id,
        type_buy_sell,
        ad_title,
        error,
        static_page,
        unknown
    }

    public XitiSource() {

    }

    @JsonProperty("origin")
    public String getOrigin() {
        // Requires setOrigin to have run first. origin starts null, and calling name() on null
        // throws NullPointerException.
        return origin.name();
    }

    @JsonIgnore
    public String getRawOrigin() {
        // A never-set origin reads as the empty string, so callers need no null check.
        if (rawOrigin == null) {
            return "";
        }

        return rawOrigin;
    }

    // Unrecognised origin names fall back to Origin.unknown
    @JsonProperty("origin")
    public void setOrigin(String string) {
        rawOrigin = string;

        try {
            this.origin = Origin.valueOf(string);
        } catch (IllegalArgumentException | NullPointerException exception) {
            this.origin = Origin.unknown;
        }
    }

    @Override
    @JsonIgnore
    public String toString() {
        return "XitiSource - Origin: " + origin + ". Value: " + value + ". Key: " + key;
    }

    public static String resolveCategoryLevel1(XitiTag message, XitiConfig config) {
        String code = MainTagProvider.calculateFirstLevel(message.message);
        return config.translateCategoryToCategoryLevel1(code);
    }

    public static String resolveCategoryLevel2(XitiTag message, XitiConfig config) {
        String code = MainTagProvider.calculateSecondLevel(message.message);
        return config.translateCategoryToCategoryLevel2(code);
    }

    public static String resolveXitiLevel2(XitiTag message, XitiConfig config) {
        // Uses the same first-level code as resolveCategoryLevel1 but translates it through the
        // xiti_s2 scope.
        String code = MainTagProvider.calculateFirstLevel(message.message);
        return config.translateCategoryToXitiLevel2(code);
    }
}
