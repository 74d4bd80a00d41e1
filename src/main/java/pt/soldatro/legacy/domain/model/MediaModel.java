/*
 * Describes one media item: its pixel width and height, its MIME type, and its original and
 * thumbnail URLs. The dimensions read as 0 and the strings as null until their setters are called.
 */
package pt.soldatro.legacy.domain.model;

public class MediaModel {

    private int width;
    private int height;
    private String mimeType;
    private String originalUrl;
    private String thumbnailUrl;

    public MediaModel() {
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
