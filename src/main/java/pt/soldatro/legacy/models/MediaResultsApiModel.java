/*
 * Wraps the optional "image" object of a media reply in a Parcelable. It holds one MediaData,
 * which writeToParcel parcels and the private constructor restores when called through CREATOR.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.submodels.MediaData;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class MediaResultsApiModel implements DataModel {

    /**
     * Optional in the JSON, so the field keeps its default null when the reply has no image.
     */
    @JsonProperty(required = false, value = "image")
    public MediaData mediaData;

    public MediaResultsApiModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags).writeParcelable(mediaData);
    }

    private MediaResultsApiModel(Parcel in) {
        // Reads exactly the one value writeToParcel wrote, by MediaData's class.
        this.mediaData = new ParcelReader(in).readParcelable(MediaData.class);
    }

    public static Creator<MediaResultsApiModel> CREATOR = new Creator<MediaResultsApiModel>() {
        public MediaResultsApiModel createFromParcel(Parcel in) {
            return new MediaResultsApiModel(in);
        }

        public MediaResultsApiModel[] newArray(int size) {
            return new MediaResultsApiModel[size];
        }
    };
}
