/*
 * Pairs a code with its display label, both required when Jackson deserializes. The object is
 * parceled as two strings: code first, then label.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class AbuseReason implements DataModel {

    /**
     * Because of required = true, Jackson reports an error when "code" or "label" is absent,
     * provided the mapper enforces required properties.
     */
    @JsonProperty(value = "code", required = true)
    public String code;

    @JsonProperty(value = "label", required = true)
    public String label;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags)
                .writeString(code)
                .writeString(label);
    }


    public static Creator<AbuseReason> CREATOR = new Creator<AbuseReason>() {
        @Override
        public AbuseReason createFromParcel(Parcel source) {
            return new AbuseReason(source);
        }

        @Override
        public AbuseReason[] newArray(int size) {
            return new AbuseReason[size];
        }
    };

    /**
     * Reads code and then label, mirroring the order used in writeToParcel; swapping either side
     * would swap the two values.
     */
    private AbuseReason(Parcel parcel) {
        super();
        ParcelReader parcelReader = new ParcelReader(parcel);
        code = parcelReader.readString();
        label = parcelReader.readString();
    }

    public AbuseReason() {

    }
}
