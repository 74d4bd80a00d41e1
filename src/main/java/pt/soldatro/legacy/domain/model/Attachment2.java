/*
 * Holds one attachment's full URL, thumbnail URL and name, each assigned through a setter.
 */
package pt.soldatro.legacy.domain.model;

public class Attachment2 {

    private String url;
    private String thumbnailUrl;
    private String name;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

}
