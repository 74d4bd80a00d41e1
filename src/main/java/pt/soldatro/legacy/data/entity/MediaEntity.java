/*
 * Describes a stored image: its id, path, base URL, height and width, with unknown JSON keys
 * ignored.
 */
package pt.soldatro.legacy.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class MediaEntity {

    /**
     * With no name given, Jackson uses the field name, so this JSON key is mediaId in camel case
     * while the others are snake case.
     */
    @JsonProperty
    private String mediaId;

    @JsonProperty("path")
    private String path;

    @JsonProperty("base_url")
    private String baseUrl;

    /**
     * height and width are ints, so a missing key reads as 0.
     */
    @JsonProperty("height")
    private int height;

    @JsonProperty("width")
    private int width;

    // Getters.

    public String getMediaId() {
        return mediaId;
    }

    public String getPath() {
        return path;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
