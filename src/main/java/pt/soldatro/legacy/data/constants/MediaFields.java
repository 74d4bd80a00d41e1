/*
 * String keys for media data: base URL, image, media id, path, width and height.
 */
package pt.soldatro.legacy.data.constants;

public class MediaFields {

    public static final String BASE_URL = "base_url";
    public static final String IMAGE = "image";
    public static final String MEDIA_ID = "media_id";
    public static final String PATH = "path";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
}
