/*
 * Tracks the upload of one media item: its index, a float progress, the MediaData, an integer
 * status and a generated URI string. fromEntity copies all five values from a
 * MediaUploadStateEntity. writeToParcel writes index, progress, media data, status and URI in that
 * order. The protected Parcel constructor reads them back in the same order.
 */
package pt.soldatro.legacy.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import pt.soldatro.legacy.data.entity.MediaUploadStateEntity;
import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.submodels.MediaData;

public class MediaUploadStateModel
implements DataModel {
    /**
     * Android finds this static field by name and rebuilds instances through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<MediaUploadStateModel> CREATOR = new Parcelable.Creator<MediaUploadStateModel>() {
        @Override
        public MediaUploadStateModel createFromParcel(Parcel source) {
            return new MediaUploadStateModel(source);
        }

        @Override
        public MediaUploadStateModel[] newArray(int size) {
            return new MediaUploadStateModel[size];
        }
    };
    /**
     * Starts at -1, so a model made with the no-argument constructor and no setIndex call keeps
     * -1.
     */
    private int index = -1;
    private float progress;
    private MediaData mediaData;
    /**
     * Starts at 0, and the int constructor sets it to 0 again.
     */
    private int status = 0;
    private String generatedUri;

    /**
     * Copies each entity value through the setters. mediaData is shared by reference, not copied.
     */
    public static MediaUploadStateModel fromEntity(MediaUploadStateEntity mediaUploadStateEntity) {
        MediaUploadStateModel mediaUploadStateModel = new MediaUploadStateModel();
        mediaUploadStateModel.setIndex(mediaUploadStateEntity.getIndex());
        mediaUploadStateModel.setGeneratedUri(mediaUploadStateEntity.getGeneratedUri());
        mediaUploadStateModel.setMediaData(mediaUploadStateEntity.getMediaData());
        mediaUploadStateModel.setProgress(mediaUploadStateEntity.getProgress());
        mediaUploadStateModel.setStatus(mediaUploadStateEntity.getStatus());
        return mediaUploadStateModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setGeneratedUri(String generatedUri) {
        this.generatedUri = generatedUri;
    }

    public void setMediaData(MediaData mediaData) {
        this.mediaData = mediaData;
    }

    public void setProgress(float f) {
        this.progress = f;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order index, progress, mediaData, status, generatedUri must match the Parcel
        // constructor, because reads are positional.
        parcel.writeInt(this.index);
        parcel.writeFloat(this.progress);
        parcel.writeParcelable(this.mediaData, flags);
        parcel.writeInt(this.status);
        parcel.writeString(this.generatedUri);
    }

    /**
     * Sets only the index and resets status to 0. Progress stays 0 and the other fields stay null.
     */
    public MediaUploadStateModel(int index) {
        this.index = index;
        this.status = 0;
    }

    protected MediaUploadStateModel(Parcel parcel) {
        this.index = parcel.readInt();
        this.progress = parcel.readFloat();
        // Uses MediaData's class loader so the nested Parcelable can be found when it is
        // unparceled.
        this.mediaData = (MediaData)parcel.readParcelable(MediaData.class.getClassLoader());
        this.status = parcel.readInt();
        this.generatedUri = parcel.readString();
    }

    public MediaUploadStateModel() {
    }
}
