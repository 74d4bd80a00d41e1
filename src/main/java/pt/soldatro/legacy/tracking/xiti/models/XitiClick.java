/*
 * Tracked click definition: the inherited chapter and page-name sources plus a JSON-bound type
 * string.
 */
package pt.soldatro.legacy.tracking.xiti.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class XitiClick extends XitiItem {
    @SuppressWarnings("unused")
    @JsonProperty("type")
    public String type;
}
