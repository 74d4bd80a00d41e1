/*
 * Click tag read by Jackson that adds a click type to the shared chapter hierarchy.
 */
package app.tracking.xiti;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ClickEvent extends XitiBaseTags {
    @JsonProperty("type")
    public String type;
}
