/*
 * Configuration read from JSON by Jackson, holding per-site connection settings, category
 * translation dictionaries, page tags and click events, all keyed by string. Each translate method
 * looks up a category in one of three named dictionaries through a single helper. JsonIgnore keeps
 * these helpers out of the JSON mapping.
 */
package app.tracking.xiti;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;

import app.translations.ParameterTranslations;

public class XitiConfig extends ParameterTranslations {
    @JsonProperty("atlibrary_configuration")
    public HashMap<String, XitiSiteConfig> xitiConnectionMap = new HashMap<String, XitiSiteConfig>();

    @JsonProperty("categories_map")
    public HashMap<String, HashMap<String, String>> categoriesMap = new HashMap<String, HashMap<String, String>>();

    @JsonProperty("pages")
    public HashMap<String, XitiPageTags> pages = new HashMap<String, XitiPageTags>();

    @JsonProperty("clicks")
    public HashMap<String, ClickEvent> clicks = new HashMap<String, ClickEvent>();


    /*
    Helper methods
     */
    @JsonIgnore
    private String lookupCategory(String dictionaryName, String categoryName) {

        // A null or empty category maps to the dictionary's "all" entry, and a name the dictionary
        // lacks maps to "others". A missing dictionary, or a missing "all" or "others" key, gives
        // null. For example, "cars" in a dictionary without that key returns the "others"
        // translation.
        String translatedCategory = null;

        HashMap<String, String> categoryMap = categoriesMap.get(dictionaryName);

        if (categoryMap != null) {
            if (categoryName == null || categoryName.equals("")) {
                translatedCategory = categoryMap.get("all");
            } else if (categoryMap.containsKey(categoryName)) {
                translatedCategory = categoryMap.get(categoryName);
            } else {
                translatedCategory = categoryMap.get("others");
            }
        }

        return translatedCategory;
    }

    @JsonIgnore
    public String translateCategoryToCategoryLevel1(String Category) {
        return lookupCategory("xiti_categories_level_1", Category);
    }

    @JsonIgnore
    public String translateCategoryToCategoryLevel2(String Category) {
        return lookupCategory("xiti_categories_level_2", Category);
    }

    /**
     * Uses the xiti_s2 dictionary. The other two methods use the level 1 and level 2 dictionaries.
     */
    @JsonIgnore
    public String translateCategoryToXitiLevel2(String Category) {
        return lookupCategory("xiti_s2", Category);
    }

}
