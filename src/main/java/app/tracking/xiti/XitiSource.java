/*
 * Describes one tag value. Its origin says where the value comes from, alongside an optional key,
 * field and literal value, and a prefix that defaults to empty. The origin text from JSON is kept
 * as given and also parsed into the Origin enum. Static helpers work out an event's category level
 * through MainTagProvider and translate it through XitiConfig.
 */
package app.tracking.xiti;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import app.tracking.XitiEventSender;
import pt.soldatro.legacy.tracking.main.providers.MainTagProvider;

public class XitiSource {
    @JsonProperty("prefix")
    public String prefix = "";

    @JsonProperty("key")
    public String key;

    @JsonProperty("field")
    public String field;

    @JsonProperty("value")
    public String value;

    @JsonProperty("origin")
    public String getOrigin() {
        return origin.name();
    }

    @JsonProperty("origin")
    public void setOrigin(String origin) {
        rawOrigin = origin;
        // valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
        // null. Both fall back to Origin.unknown, so origin is set whenever this setter runs,
        // while rawOrigin keeps the text as given.
        try {
            this.origin = Origin.valueOf(origin);
        } catch (IllegalArgumentException | NullPointerException e) {
            this.origin = Origin.unknown;
        }
    }

    /*
        Extra fields that are required for sending source values to Xiti
     */
    @JsonIgnore
    public Origin origin;

    @JsonIgnore
    private String rawOrigin;

    @JsonIgnore
    public String getRawOrigin() {
        // Gives an empty string instead of null when no origin was set.
        return rawOrigin != null ? rawOrigin : "";
    }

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

    public static String getCategoryLevel1(XitiEventSender sender, XitiConfig config) {
        return config.translateCategoryToCategoryLevel1(MainTagProvider.calculateFirstLevel(sender.event));
    }

    public static String getCategoryLevel2(XitiEventSender sender, XitiConfig config) {
        return config.translateCategoryToCategoryLevel2(MainTagProvider.calculateSecondLevel(sender.event));
    }

    public static String getXitiLevel2(XitiEventSender sender, XitiConfig config) {
        // Takes the first-level category, like getCategoryLevel1, but translates it through the
        // xiti_s2 dictionary.
        return config.translateCategoryToXitiLevel2(MainTagProvider.calculateFirstLevel(sender.event));
    }

    @JsonIgnore
    @Override
    public String toString() {
        return "XitiSource - Origin: " + origin + ". Value: "+ value + ". Key: "+ key;
    }

}
