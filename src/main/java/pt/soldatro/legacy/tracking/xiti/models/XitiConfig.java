/*
 * Jackson-bound tracking configuration that extends GlobalConfig with connection settings,
 * category translation tables, and page and click definitions keyed by name. Each of the three
 * translate methods picks one scope of categoriesMap and passes the slug to lookupCategory. All
 * share that lookup and its fallbacks.
 */
package pt.soldatro.legacy.tracking.xiti.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;

import pt.soldatro.legacy.tracking.main.GlobalConfig;

public class XitiConfig extends GlobalConfig {
    @SuppressWarnings("unused")
    @JsonProperty("atlibrary_configuration")
    public HashMap<String, XitiConnection> xitiConnectionMap = new HashMap<>();

    /**
     * The outer key is a scope such as xiti_s2. The inner map goes from slug to category, with the
     * reserved keys all and others used as fallbacks.
     */
    @SuppressWarnings("unused")
    @JsonProperty("categories_map")
    public HashMap<String, HashMap<String, String>> categoriesMap = new HashMap<>();

    @SuppressWarnings("unused")
    @JsonProperty("pages")
    public HashMap<String, XitiPage> pages = new HashMap<>();

    @SuppressWarnings("unused")
    @JsonProperty("clicks")
    public HashMap<String, XitiClick> clicks = new HashMap<>();

    // Empty slug maps to "all", unknown slug to "others"
    private String lookupCategory(String scope, String slug) {
        HashMap<String, String> mapping = categoriesMap.get(scope);
        // A scope missing from the config yields null, with no fallback.
        if (mapping == null) { return null; }
        if (slug == null || slug.equals("")) {
            return mapping.get("all");
        } else if (mapping.containsKey(slug)) {
            return mapping.get(slug);
        } else {
            // Example: slug "cars", absent from the scope, returns the "others" entry, which is
            // itself null when that key is missing too.
            return mapping.get("others");
        }
    }

    @JsonIgnore
    public String translateCategoryToCategoryLevel1(String slug) {
        return lookupCategory("xiti_categories_level_1", slug);
    }

    @JsonIgnore
    public String translateCategoryToCategoryLevel2(String slug) {
        return lookupCategory("xiti_categories_level_2", slug);
    }

    @JsonIgnore
    public String translateCategoryToXitiLevel2(String slug) {
        return lookupCategory("xiti_s2", slug);
    }
}
