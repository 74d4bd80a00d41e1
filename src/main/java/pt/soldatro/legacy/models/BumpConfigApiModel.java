/*
 * Holds the list of bump options from the JSON key bumps_config, offers a lookup of the SMS
 * option, and moves the list between Android components as a Parcelable.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import pt.soldatro.legacy.models.submodels.BumpOption;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class BumpConfigApiModel implements DataModel {

    @JsonProperty("bumps_config")
    public List<BumpOption> bumpOptions;

    public BumpConfigApiModel() {
    }

    /**
     * Scans bumpOptions in order and returns the first non-null entry whose type equals "sms"
     * ignoring case, or null if none matches. For example, entries [null, "Card", "SMS"] return
     * the third entry. Null entries are skipped, but bumpOptions itself and each checked entry's
     * type must not be null.
     */
    @JsonIgnore
    public BumpOption getSmsBump() {
        for (final BumpOption bumpOption : bumpOptions) {
            if (bumpOption == null) continue;

            if (bumpOption.type.equalsIgnoreCase("sms")) {
                return bumpOption;
            }
        }

        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags)
                .writeParcelableList(bumpOptions);
    }

    private BumpConfigApiModel(Parcel in) {
        ParcelReader parcelReader = new ParcelReader(in);
        bumpOptions = parcelReader.readParcelableList(BumpOption.CREATOR);
    }

    public static Parcelable.Creator<BumpConfigApiModel> CREATOR = new Parcelable.Creator<BumpConfigApiModel>() {
        public BumpConfigApiModel createFromParcel(Parcel source) {
            return new BumpConfigApiModel(source);
        }

        public BumpConfigApiModel[] newArray(int size) {
            return new BumpConfigApiModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
