/*
 * String keys for the state of a media upload: index, status, media data, progress and generated
 * URI.
 */
package pt.soldatro.legacy.data.constants;

public final class MediaUploadStateFields {

    public static final String INDEX = "index";
    public static final String STATUS = "status";
    public static final String MEDIA_DATA = "media_data";
    public static final String PROGRESS = "progress";
    public static final String GENERATED_URI = "genereted_uri";
}
