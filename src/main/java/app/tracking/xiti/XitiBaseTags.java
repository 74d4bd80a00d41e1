/*
 * Tag sources read by Jackson that place a page or click in a chapter hierarchy. Page tags and
 * click events both extend it.
 */
package app.tracking.xiti;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public abstract class XitiBaseTags {
    @JsonProperty("chapter")
    public XitiSource chapter;

    @JsonProperty("sub_chapter")
    public XitiSource subChapter;

    @JsonProperty("sub_sub_chapter")
    public XitiSource subSubChapter;

    @JsonProperty("page_name")
    public XitiSource pageName;

    /**
     * Builds the hierarchy from the outermost level down to the page name and skips null levels.
     * For example, a chapter and page name alone give a two-item list.
     */
    public ArrayList<XitiSource> getHierarchy() {
        ArrayList<XitiSource> hierarchy = new ArrayList<XitiSource>();

        if (chapter != null) {
            hierarchy.add(chapter);
        }

        if (subChapter != null) {
            hierarchy.add(subChapter);
        }

        if (subSubChapter != null) {
            hierarchy.add(subSubChapter);
        }

        if (pageName != null) {
            hierarchy.add(pageName);
        }

        return hierarchy;
    }
}
