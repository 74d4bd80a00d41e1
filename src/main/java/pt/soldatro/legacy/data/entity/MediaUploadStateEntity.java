/*
 * Tracks one image upload: a slot index, a progress fraction, a status code, the resulting
 * MediaData and a generated URI. Jackson reads and writes it through the annotated getters and
 * setters. As a Parcelable, it needs its write and read orders to match field by field.
 */
package pt.soldatro.legacy.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.submodels.MediaData;

public class MediaUploadStateEntity implements DataModel {

    /**
     * The progress constants lie between 0 and 1. PENDING and FAILED are both 0f, so progress
     * alone cannot tell them apart; check status to know which.
     */
    public static final float IMAGE_PROGRESS_PENDING = 0f;
    public static final float IMAGE_PROGRESS_UPLOADED = 1f;
    public static final float IMAGE_PROGRESS_RESIZED = 0.1f;
    public static final float IMAGE_PROGRESS_FAILED = 0f;

    /**
     * Plain int codes kept in status; a new object starts at 0, which is IMAGE_STATUS_NEW.
     */
    public static final int IMAGE_STATUS_NEW = 0;
    public static final int IMAGE_STATUS_UPLOADING = 1;
    public static final int IMAGE_STATUS_UPLOADED = 2;
    public static final int IMAGE_STATUS_FAILED = 3;
    public static final int IMAGE_STATUS_RESIZED = 4;

    private int index;
    private float progress;
    private int status;
    private MediaData mediaData;
    private String generatedUri;

    // Constructors.

    public MediaUploadStateEntity() {
        super();
        // index stays -1 until setIndex or the int constructor supplies one, and progress keeps
        // its default 0f, which equals IMAGE_PROGRESS_PENDING.
        index = -1;
        status = 0;
    }

    // Getters.

    @JsonProperty("index")
    public int getIndex() {
        return index;
    }

    @JsonProperty("progress")
    public float getProgress() {
        return progress;
    }

    @JsonProperty("status")
    public int getStatus() {
        return status;
    }

    @JsonProperty("media_data")
    public MediaData getMediaData() {
        return mediaData;
    }

    /**
     * The key is spelled genereted_uri on both the getter and the setter. Changing one without the
     * other would stop written values from being read back.
     */
    @JsonProperty("genereted_uri")
    public String getGeneratedUri() {
        return generatedUri;
    }

    // Setters.

    @JsonProperty("index")
    public void setIndex(int value) {
        this.index = value;
    }

    @JsonProperty("progress")
    public void setProgress(float value) {
        this.progress = value;
    }

    @JsonProperty("status")
    public void setStatus(int value) {
        this.status = value;
    }

    @JsonProperty("media_data")
    public void setMediaData(MediaData value) {
        this.mediaData = value;
    }

    @JsonProperty("genereted_uri")
    public void setGeneratedUri(String value) {
        this.generatedUri = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is index, progress, status, mediaData, generatedUri. It must match the
        // read order in the Parcel constructor exactly, or values are read into the wrong fields.
        dest.writeInt(this.index);
        dest.writeFloat(this.progress);
        dest.writeInt(this.status);
        dest.writeParcelable(this.mediaData, flags);
        dest.writeString(this.generatedUri);
    }

    private MediaUploadStateEntity(Parcel in) {
        index = in.readInt();
        progress = in.readFloat();
        status = in.readInt();
        // Passes MediaData's class loader so that the nested parcelable's class can be resolved
        // when it is read.
        mediaData = in.readParcelable(MediaData.class.getClassLoader());
        generatedUri = in.readString();
    }

    public static Parcelable.Creator<MediaUploadStateEntity> CREATOR = new Parcelable.Creator<MediaUploadStateEntity>() {
        @Override
        public MediaUploadStateEntity createFromParcel(Parcel parcel) {
            return new MediaUploadStateEntity(parcel);
        }

        @Override
        public MediaUploadStateEntity[] newArray(int i) {
            return new MediaUploadStateEntity[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Works like the no-argument constructor but takes the slot index; status again starts at
     * IMAGE_STATUS_NEW.
     */
    public MediaUploadStateEntity(int index) {
        super();
        this.index = index;
        status = 0;
    }
}
