/*
 * Holds four counters for one statistics period and converts them into an IntRange2 so the counts
 * can travel through a range-shaped model. The counters map from JSON keys and are carried over
 * Parcels in a fixed order.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.domain.model.IntRange2;
import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class AdStatisticsValue implements DataModel {
    @JsonProperty("views")
    public Integer views;
    @JsonProperty("mails")
    public Integer mails;
    @JsonProperty("phoneViews")
    public Integer phoneViews;
    @JsonProperty("favourites")
    public Integer favourites;

    public AdStatisticsValue() {
    }

    /**
     * Maps mails to min and views to max unchanged, so either may be null. phoneViews becomes step
     * and favourites the default value, each falling back to 0 when null. For example, views 120,
     * mails 4, phoneViews null and favourites 7 give min 4, max 120, step 0, default 7.
     */
    @JsonIgnore
    public IntRange2 toStatisticModel() {
        IntRange2 range = new IntRange2();
        range.setMin(mails);
        range.setMax(views);
        range.setStep((Integer) DefaultValues.firstNonNull(phoneViews, 0));
        range.setDefaultValue((Integer) DefaultValues.firstNonNull(favourites, 0));
        return range;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        new ParcelWriter(parcel, i)
                .writeInt(views)
                .writeInt(mails)
                .writeInt(phoneViews)
                .writeInt(favourites);
    }

    public static Parcelable.Creator<AdStatisticsValue> CREATOR = new Parcelable.Creator<AdStatisticsValue>() {
        @Override
        public AdStatisticsValue createFromParcel(Parcel parcel) {
            return new AdStatisticsValue(parcel);
        }

        @Override
        public AdStatisticsValue[] newArray(int size) {
            return new AdStatisticsValue[size];
        }
    };

    /**
     * Reads views, mails, phoneViews and favourites, the same order as writeToParcel.
     */
    private AdStatisticsValue(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);
        views = reader.readInt();
        mails = reader.readInt();
        phoneViews = reader.readInt();
        favourites = reader.readInt();
    }

}
