/*
 * Describes one stored image returned by the API and builds the URLs used to load it. The Context
 * overload measures the screen to choose a size string and passes it to the String overload. That
 * overload prefers the ready-made yams URL and otherwise joins the base URL, the size and the
 * path. The ad view and gallery getters return only the yams URL, and getThumbURL builds a
 * thumbnail address. The fields can also be copied into a Location2 and sent as a Parcel.
 */
package pt.soldatro.legacy.models.submodels;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import timber.log.Timber;
import pt.soldatro.legacy.domain.model.Location2;
import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.deserializers.IntDeserializer;
import pt.soldatro.legacy.utils.UrlConstructor;
import pt.soldatro.legacy.utils.Utils;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class MediaData implements DataModel {

    @JsonProperty(required = true, value = "media_id")
    public String mediaId;

    @JsonProperty(required = true, value = "base_url")
    public String mediaBaseUrl;

    @JsonProperty(required = true, value = "path")
    public String mediaPath;

    /**
     * When this is non-empty, getResourceURL with a non-empty size, getResourceURLForAdView and
     * getResourceURLForGallery all return it unchanged.
     */
    @JsonProperty(required = false, value = "yams_url")
    public String mediaYamsUrl;

    @JsonProperty(required = false, value = "width")
    @JsonDeserialize(using = IntDeserializer.class)
    public int mediaWidth;

    @JsonProperty(required = false, value = "height")
    @JsonDeserialize(using = IntDeserializer.class)
    public int mediaHeight;

    /**
     * Folder name placed between the base URL and the path for thumbnails that are not
     * staticflickr.
     */
    private final static String THUMB_URL = "thumbs";

    public MediaData() {
    }

    @JsonIgnore
    public String getResourceURL(Context ctx) {
        // Fills displayMetrics from the default display. Dividing widthPixels by density gives the
        // width in density-independent pixels, for example 1080 / 3.0 = 360, which
        // calculatePreferredImageSize turns into a size string.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        String desiredSize = Utils.calculatePreferredImageSize(
                displayMetrics.widthPixels / displayMetrics.density, true);
        return getResourceURL(desiredSize);
    }

    @JsonIgnore
    public String getResourceURL(String desiredSize) {
        // A null or empty desiredSize gives null even when a yams URL exists; otherwise the yams
        // URL takes priority over the base URL plus path.
        if (!TextUtils.isEmpty(desiredSize) && !TextUtils.isEmpty(mediaYamsUrl)) {
            Timber.d("Using Yams URL: %s", mediaYamsUrl);
            return mediaYamsUrl;
        } else if (!TextUtils.isEmpty(desiredSize)
                && !TextUtils.isEmpty(mediaBaseUrl)
                && !TextUtils.isEmpty(mediaPath)
               ) {
            Timber.d("Using media url: %s + %s", mediaBaseUrl, mediaPath);
            // Joins the size onto the base URL first and then adds the media path.
            return UrlConstructor.concatenate(
                    UrlConstructor.concatenate(mediaBaseUrl, desiredSize),
                    mediaPath);
        } else {
            return null;
        }
    }

    @JsonIgnore
    public String getResourceURLForAdView() {
        // Skips the size logic and returns the yams URL, or null when it is null or empty; the
        // gallery getter follows the same rule.
        if(!TextUtils.isEmpty(mediaYamsUrl)) {
            return mediaYamsUrl;
        } else return null;
    }

    @JsonIgnore
    public String getResourceURLForGallery() {
        if(!TextUtils.isEmpty(mediaYamsUrl)) {
            return mediaYamsUrl;
        } else return null;
    }

    @JsonIgnore
    public String getThumbURL() {
        if (mediaId == null || mediaBaseUrl == null) {
            return null;
        } else {
            // staticflickr base URLs are used as they are, others get the thumbs folder
            String thumbPath = mediaBaseUrl.contains("staticflickr") ? mediaBaseUrl : UrlConstructor.concatenate(mediaBaseUrl, THUMB_URL);
            return UrlConstructor.concatenate(thumbPath, mediaPath);
        }
    }

    @JsonIgnore
    public Location2 toMediaModel() {
        // Copies the fields into Location2 setters: base URL to address, height to latitude, width
        // to longitude, id to region and path to district. Code that reads the result must use
        // this same mapping.
        Location2 location = new Location2();
        location.setAddress(mediaBaseUrl);
        location.setLatitude(mediaHeight);
        location.setLongitude(mediaWidth);
        location.setRegion(mediaId);
        location.setDistrict(mediaPath);
        return location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, base URL, path, yams URL, width and height in that order, the same order the
        // Parcel constructor reads them.
        new ParcelWriter(dest, flags)
                .writeString(mediaId)
                .writeString(mediaBaseUrl)
                .writeString(mediaPath)
                .writeString(mediaYamsUrl)
                .writeInt(mediaWidth)
                .writeInt(mediaHeight);
    }

    public static Parcelable.Creator<MediaData> CREATOR = new Parcelable.Creator<MediaData>() {
        public MediaData createFromParcel(Parcel in) {
            return new MediaData(in);
        }

        public MediaData[] newArray(int size) {
            return new MediaData[size];
        }
    };

    /**
     * Copies all six instance fields; mediaData must not be null.
     */
    public MediaData(MediaData mediaData) {
        mediaBaseUrl = mediaData.mediaBaseUrl;
        mediaHeight = mediaData.mediaHeight;
        mediaId = mediaData.mediaId;
        mediaPath = mediaData.mediaPath;
        mediaWidth = mediaData.mediaWidth;
        mediaYamsUrl = mediaData.mediaYamsUrl;
    }

    private MediaData(Parcel in) {
        ParcelReader reader = new ParcelReader(in);

        mediaId = reader.readString();
        mediaBaseUrl = reader.readString();
        mediaPath = reader.readString();
        mediaYamsUrl = reader.readString();
        mediaWidth = reader.readInt();
        mediaHeight = reader.readInt();
    }
}
