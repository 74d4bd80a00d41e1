/*
 * Tracks one media item through upload: its position, a numeric status, a progress fraction, the
 * uploaded MediaData and a locally generated URI. Callers move it through the IMAGE_STATUS_* codes
 * and IMAGE_PROGRESS_* fractions with the setters, and the class never changes status or progress
 * on its own. The same fields travel two ways: as JSON through the annotated accessors, and across
 * an Android Parcel. The private constructor must read the Parcel in exactly the order
 * writeToParcel writes it. bestSuitedUri chooses between the local and remote URIs.
 */
package pt.soldatro.legacy.models.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.submodels.MediaData;

public class MediaUploadState implements DataModel {

    /**
     * Status codes stored in mStatus; nothing here checks that a value passed to setStatus is one
     * of them.
     */
    public static final int IMAGE_STATUS_NEW = 0;
    public static final int IMAGE_STATUS_UPLOADING = 1;
    public static final int IMAGE_STATUS_UPLOADED = 2;
    public static final int IMAGE_STATUS_FAILED = 3;
    public static final int IMAGE_STATUS_RESIZED = 4;
    /**
     * Progress fractions from 0 to 1; the failed value equals the pending one, so progress alone
     * cannot tell the two apart.
     */
    public static final float IMAGE_PROGRESS_PENDING = 0.0f;
    public static final float IMAGE_PROGRESS_RESIZED = 0.1f;
    public static final float IMAGE_PROGRESS_UPLOADED = 1.0f;
    public static final float IMAGE_PROGRESS_FAILED = 0.0f;

    /**
     * -1 marks an instance built without an index, as by the no-argument constructor or JSON
     * without "index".
     */
    private int index = -1;
    private int mStatus = IMAGE_STATUS_NEW;
    private float mProgress;
    private MediaData mMediaData;
    private String mGeneratedUri;

    public static Parcelable.Creator<MediaUploadState> CREATOR = new Parcelable.Creator<MediaUploadState>() {
        @Override
        public MediaUploadState createFromParcel(Parcel source) {
            return new MediaUploadState(source);
        }

        @Override
        public MediaUploadState[] newArray(int size) {
            return new MediaUploadState[size];
        }
    };

    public MediaUploadState() {
    }

    public MediaUploadState(int index) {
        this.index = index;
        mStatus = IMAGE_STATUS_NEW;
    }

    /**
     * Reads index, progress, status, media data and URI in the same order writeToParcel writes
     * them; reordering either side corrupts every field after the change.
     */
    private MediaUploadState(Parcel in) {
        index = in.readInt();
        mProgress = in.readFloat();
        mStatus = in.readInt();
        mMediaData = in.readParcelable(MediaData.class.getClassLoader());
        mGeneratedUri = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the generated URI when it is non-empty. Otherwise it returns the MediaData URL for
     * the given resolution if that is non-empty, and otherwise null. TextUtils.isEmpty treats null
     * and "" alike.
     */
    public String bestSuitedUri(String resolution) {
        if (!TextUtils.isEmpty(getGeneratedUri())) {
            return getGeneratedUri();
        } else if (getMediaData() != null) {
            String imageURL = getMediaData().getResourceURL(resolution);
            if (!TextUtils.isEmpty(imageURL)) {
                return imageURL;
            }
        }
        return null;
    }

    @JsonProperty("generated_uri")
    public String getGeneratedUri() {
        return mGeneratedUri;
    }

    @JsonProperty("index")
    public int getIndex() {
        return index;
    }

    @JsonProperty("media_data")
    public MediaData getMediaData() {
        return mMediaData;
    }

    @JsonProperty("progress")
    public float getProgress() {
        return mProgress;
    }

    @JsonProperty("status")
    public int getStatus() {
        return mStatus;
    }

    @JsonProperty("generated_uri")
    public void setGeneratedUri(String generatedUri) {
        mGeneratedUri = generatedUri;
    }

    @JsonProperty("index")
    public void setIndex(int index) {
        this.index = index;
    }

    @JsonProperty("media_data")
    public void setMediaData(MediaData mediaData) {
        mMediaData = mediaData;
    }

    @JsonProperty("progress")
    public void setProgress(float progress) {
        mProgress = progress;
    }

    @JsonProperty("status")
    public void setStatus(int status) {
        mStatus = status;
    }

    /**
     * The write order here is the read order of the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeFloat(mProgress);
        dest.writeInt(mStatus);
        dest.writeParcelable(mMediaData, flags);
        dest.writeString(mGeneratedUri);
    }
}
