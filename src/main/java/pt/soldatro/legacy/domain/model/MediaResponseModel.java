/*
 * Wraps one MediaData as a DataModel that can be parceled. JSON maps the "image" key onto the
 * media field. fromEntity copies the media data reference from a MediaResponseEntity. Parceling
 * goes through ParcelWriter and ParcelReader, which must stay paired.
 */
package pt.soldatro.legacy.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.data.entity.MediaResponseEntity;
import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.submodels.MediaData;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class MediaResponseModel
implements DataModel {
    /**
     * Binds the JSON property named "image" to this field, even though the field is called media.
     */
    @JsonProperty(value="image")
    private MediaData media;
    public static Parcelable.Creator<MediaResponseModel> CREATOR = new Parcelable.Creator<MediaResponseModel>() {
        @Override
        public MediaResponseModel createFromParcel(Parcel source) {
            return new MediaResponseModel(source);
        }

        @Override
        public MediaResponseModel[] newArray(int size) {
            return new MediaResponseModel[size];
        }
    };

    /**
     * Copies only the media data reference, so the entity and the model share the same MediaData
     * object.
     */
    public static MediaResponseModel fromEntity(MediaResponseEntity mediaResponseEntity) {
        MediaResponseModel mediaResponseModel = new MediaResponseModel();
        mediaResponseModel.setMedia(mediaResponseEntity.getMediaData());
        return mediaResponseModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setMedia(MediaData mediaData) {
        this.media = mediaData;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the single field. The private constructor must read it back with the matching
        // ParcelReader call.
        new ParcelWriter(parcel, flags).writeParcelable(this.media);
    }

    private MediaResponseModel(Parcel parcel) {
        this.media = new ParcelReader(parcel).readParcelable(MediaData.class);
    }

    public MediaResponseModel() {
    }
}
