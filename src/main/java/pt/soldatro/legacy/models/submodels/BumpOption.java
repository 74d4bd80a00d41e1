/*
 * Holds an option's five string fields (format, label, number, price label, type), read from JSON
 * and carried across Parcels.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class BumpOption implements DataModel {
    /**
     * The only key marked optional; it stays null when absent.
     */
    @JsonProperty(required = false, value = "data_format")
    public String data_format;
    @JsonProperty("label")
    public String label;
    /**
     * Kept as text; nothing here parses it.
     */
    @JsonProperty("number")
    public String number;
    @JsonProperty("price_label")
    public String price_label;
    @JsonProperty("type")
    public String type;


    public BumpOption() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        new ParcelWriter(parcel, i)
                .writeString(data_format)
                .writeString(label)
                .writeString(number)
                .writeString(price_label)
                .writeString(type);
    }

    public static Parcelable.Creator<BumpOption> CREATOR = new Parcelable.Creator<BumpOption>() {
        @Override
        public BumpOption createFromParcel(Parcel parcel) {
            return new BumpOption(parcel);
        }

        @Override
        public BumpOption[] newArray(int size) {
            return new BumpOption[size];
        }
    };

    /**
     * Reads the five strings in the order writeToParcel writes them: data_format, label, number,
     * price_label, type. All are strings, so a mismatch would swap values without any error.
     */
    private BumpOption(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);
        data_format = reader.readString();
        label = reader.readString();
        number = reader.readString();
        price_label = reader.readString();
        type = reader.readString();
    }
}
