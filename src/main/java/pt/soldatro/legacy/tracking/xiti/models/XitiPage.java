/*
 * Tracked page definition that adds custom tree ids, search keyword sources, a level2 source and
 * two custom-variable lists to the inherited hierarchy sources.
 */
package pt.soldatro.legacy.tracking.xiti.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class XitiPage extends XitiItem {
    @JsonProperty("custom_tree_id1")
    public XitiSource customTreeId1;

    @JsonProperty("custom_tree_id2")
    public XitiSource customTreeId2;

    @JsonProperty("custom_tree_id3")
    public XitiSource customTreeId3;

    @JsonProperty("engine_keywords_page_number")
    public XitiSource engineKeywordsPageNumber;

    @JsonProperty("engine_keywords_search_term")
    public XitiSource engineKeywordsSearchTerm;

    @JsonProperty("level2")
    public XitiSource level2;

    /**
     * Both lists start empty, so a JSON document that omits these keys leaves empty lists rather
     * than null.
     */
    @JsonProperty("site_custom_vars")
    public ArrayList<XitiSource> siteCustomVars = new ArrayList<>();

    @JsonProperty("page_custom_vars")
    public ArrayList<XitiSource> pageCustomVars = new ArrayList<>();
}
