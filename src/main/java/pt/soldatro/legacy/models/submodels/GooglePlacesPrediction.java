/*
 * Holds two strings, description and reference, read from JSON while ignoring every other key, and
 * carries them between components as a Parcelable.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

/**
 * Unknown keys are skipped instead of failing the parse, so only these two fields need to match
 * the JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GooglePlacesPrediction implements DataModel {
    @JsonProperty(value = "description")
    public String description;
    @JsonProperty(value = "reference")
    public String reference;

    public GooglePlacesPrediction() {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Description is written first and reference second; the Parcel constructor below must
        // read them in that order.
        new ParcelWriter(out, flags)
                .writeString(this.description)
                .writeString(this.reference);
    }

    public static final Parcelable.Creator<GooglePlacesPrediction> CREATOR = new Parcelable.Creator<GooglePlacesPrediction>() {
        @Override
        public GooglePlacesPrediction createFromParcel(Parcel in) {
            return new GooglePlacesPrediction(in);
        }

        @Override
        public GooglePlacesPrediction[] newArray(int size) {
            return new GooglePlacesPrediction[size];
        }
    };

    /**
     * Public, unlike the other models' Parcel constructors, so code outside CREATOR can also build
     * one directly from a Parcel.
     */
    public GooglePlacesPrediction(Parcel in) {
        ParcelReader parcelReader = new ParcelReader(in);
        this.description = parcelReader.readString();
        this.reference = parcelReader.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
