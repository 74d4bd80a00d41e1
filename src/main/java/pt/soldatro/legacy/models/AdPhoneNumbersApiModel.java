/*
 * Holds a list of phone numbers parsed from the JSON key phones, and moves it between Android
 * components as a Parcelable.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import pt.soldatro.legacy.models.submodels.PhoneNumber;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class AdPhoneNumbersApiModel implements DataModel {

    @JsonProperty("phones")
    public List<PhoneNumber> phones;

    public AdPhoneNumbersApiModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is the only value parcelled. The private constructor rebuilds it with
        // PhoneNumber.CREATOR, so the element type must be PhoneNumber on both sides.
        new ParcelWriter(dest, flags)
                .writeParcelableList(phones);
    }

    private AdPhoneNumbersApiModel(Parcel in) {
        ParcelReader parcelReader = new ParcelReader(in);
        phones = parcelReader.readParcelableList(PhoneNumber.CREATOR);
    }

    public static Parcelable.Creator<AdPhoneNumbersApiModel> CREATOR = new Parcelable.Creator<AdPhoneNumbersApiModel>() {
        public AdPhoneNumbersApiModel createFromParcel(Parcel source) {
            return new AdPhoneNumbersApiModel(source);
        }

        public AdPhoneNumbersApiModel[] newArray(int size) {
            return new AdPhoneNumbersApiModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
