/*
 * Base for tracked pages and clicks, holding the four hierarchy sources bound from JSON.
 */
package pt.soldatro.legacy.tracking.xiti.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public abstract class XitiItem {
    @JsonProperty("chapter")
    public XitiSource chapter;

    @JsonProperty("page_name")
    public XitiSource pageName;

    @JsonProperty("sub_chapter")
    public XitiSource subChapter;

    @JsonProperty("sub_sub_chapter")
    public XitiSource subSubChapter;

    /**
     * Builds a new raw list of the non-null sources in the order chapter, sub-chapter,
     * sub-sub-chapter, page name, which is not the declaration order. For example, with only
     * chapter and pageName set, the list is [chapter, pageName].
     */
    public ArrayList collectSources() {
        ArrayList sources = new ArrayList<XitiSource>();
        if (chapter != null) {
            sources.add(chapter);
        }
        if (subChapter != null) {
            sources.add(subChapter);
        }
        if (subSubChapter != null) {
            sources.add(subSubChapter);
        }
        if (pageName != null) {
            sources.add(pageName);
        }
        return sources;
    }
}
