/*
 * Pairs a display label with a long value read from JSON and parcels them as the label followed by
 * the long. The private Parcel constructor, reached through CREATOR, reads the same two values in
 * the same order.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class ListTime implements DataModel {
    @JsonProperty("label")
    public String label;

    @JsonProperty("value")
    public long value;

    public ListTime (){
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags)
                .writeString(label)
                .writeLong(value);
    }

    public static Creator<ListTime> CREATOR = new Creator<ListTime>() {
        public ListTime createFromParcel(Parcel in) {
            return new ListTime(in);
        }

        public ListTime[] newArray(int size) {
            return new ListTime[size];
        }
    };

    private ListTime(Parcel in) {
        ParcelReader reader = new ParcelReader(in);

        label = reader.readString();
        value = reader.readLong();
    }
}
