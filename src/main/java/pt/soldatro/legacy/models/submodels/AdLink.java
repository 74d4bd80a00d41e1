/*
 * Pairs a display label with a URL, read from JSON and carried across Parcels.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class AdLink implements DataModel{

    @JsonProperty("label")
    public String label;
    @JsonProperty("url")
    public String url;

    public AdLink() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        new ParcelWriter(parcel, i)
                .writeString(label)
                .writeString(url);
    }

    public static Parcelable.Creator<AdLink> CREATOR = new Parcelable.Creator<AdLink>() {
        @Override
        public AdLink createFromParcel(Parcel parcel) {
            return new AdLink(parcel);
        }

        @Override
        public AdLink[] newArray(int size) {
            return new AdLink[size];
        }
    };

    /**
     * Reads label then url, the order writeToParcel writes them. Both are plain strings, so
     * swapping the order on one side would silently exchange the values rather than fail.
     */
    private AdLink(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);
        label = reader.readString();
        url = reader.readString();
    }
}
