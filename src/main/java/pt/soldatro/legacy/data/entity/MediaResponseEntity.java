/*
 * Wraps the MediaData returned under the image key and lets it travel between Android components
 * as a Parcelable. ParcelWriter writes the single field and ParcelReader reads it back, so the
 * write and the read must stay in the same order.
 */
package pt.soldatro.legacy.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.submodels.MediaData;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class MediaResponseEntity implements DataModel {

    @JsonProperty("image")
    private MediaData mediaData;

    /**
     * Jackson needs this constructor, because declaring the private Parcel constructor removes
     * Java's implicit no-argument one.
     */
    public MediaResponseEntity() {
    }

    public MediaData getMediaData() {
        return mediaData;
    }

    public void setMediaData(MediaData mediaData) {
        this.mediaData = mediaData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelWriter writer = new ParcelWriter(dest, flags);
        writer.writeParcelable(this.mediaData);
    }

    private MediaResponseEntity(Parcel in) {
        ParcelReader reader = new ParcelReader(in);
        mediaData = reader.readParcelable(MediaData.class);
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances from a Parcel; newArray only
     * allocates an empty array of the requested length.
     */
    public static Parcelable.Creator<MediaResponseEntity> CREATOR = new Parcelable.Creator<MediaResponseEntity>() {
        @Override
        public MediaResponseEntity createFromParcel(Parcel parcel) {
            return new MediaResponseEntity(parcel);
        }

        @Override
        public MediaResponseEntity[] newArray(int i) {
            return new MediaResponseEntity[i];
        }
    };

    @Override
    public int describeContents() {
        // A return of 0 tells Android that the parcel holds no special contents such as file
        // descriptors.
        return 0;
    }
}
