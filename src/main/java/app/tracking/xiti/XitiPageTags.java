/*
 * Page tag description read by Jackson. It extends the chapter hierarchy with sources for level 2,
 * site and page custom variables, the search term and page number, and three custom tree ids.
 */
package app.tracking.xiti;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class XitiPageTags extends XitiBaseTags {


    /*
      Fields that can be set by XitiSources
     */
    @JsonProperty("level2")
    public XitiSource level2;

    /**
     * Both custom-variable lists start empty, so they stay non-null when the JSON leaves them out.
     */
    @JsonProperty("site_custom_vars")
    public ArrayList<XitiSource> siteCustomVars = new ArrayList<XitiSource>();

    @JsonProperty("page_custom_vars")
    public ArrayList<XitiSource> pageCustomVars = new ArrayList<XitiSource>();

    @JsonProperty("engine_keywords_search_term")
    public XitiSource engineKeywordsSearchTerm;

    @JsonProperty("engine_keywords_page_number")
    public XitiSource engineKeywordsPageNumber;

    @JsonProperty("custom_tree_id1")
    public XitiSource customTreeId1;

    @JsonProperty("custom_tree_id2")
    public XitiSource customTreeId2;

    @JsonProperty("custom_tree_id3")
    public XitiSource customTreeId3;

}
