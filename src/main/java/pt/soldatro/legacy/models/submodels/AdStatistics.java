/*
 * Groups ad view, mail, phone-view and favourite counts for three periods: the last 24 hours, the
 * last 7 days and all time. getPeriod selects one period by enum, and toAdStatisticsModel converts
 * the periods into a FilterRanges. The Parcel methods carry all three values in a fixed order.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.domain.model.FilterRanges;
import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class AdStatistics implements DataModel {
    @JsonProperty(required = false, value = "24h")
    public AdStatisticsValue twentyFourHours;
    @JsonProperty(required = false, value = "7d")
    public AdStatisticsValue sevenDays;
    @JsonProperty(required = false, value = "total")
    public AdStatisticsValue total;

    public AdStatistics() {
    }

    @JsonIgnore
    public AdStatisticsValue getPeriod(AdStatisticsPeriod period) {
        switch (period) {
            case LAST_24_HOURS:
                return twentyFourHours;
            case LAST_7_DAYS:
                return sevenDays;
            case TOTAL:
                return total;
        }
        return null;
    }

    @JsonIgnore
    public FilterRanges toAdStatisticsModel() {
        FilterRanges stats = new FilterRanges();
        if (twentyFourHours != null) stats.setPrice(twentyFourHours.toStatisticModel());
        if (sevenDays != null) stats.setMileage(sevenDays.toStatisticModel());
        if (total != null) stats.setYear(total.toStatisticModel());
        return stats;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        new ParcelWriter(parcel, i)
                .writeParcelable(twentyFourHours)
                .writeParcelable(sevenDays)
                .writeParcelable(total);
    }

    public static Parcelable.Creator<AdStatistics> CREATOR = new Parcelable.Creator<AdStatistics>() {
        @Override
        public AdStatistics createFromParcel(Parcel parcel) {
            return new AdStatistics(parcel);
        }

        @Override
        public AdStatistics[] newArray(int size) {
            return new AdStatistics[size];
        }
    };

    /**
     * The three reads follow the write order: 24 hours, 7 days, total.
     */
    private AdStatistics(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);
        twentyFourHours = reader.readParcelable(AdStatisticsValue.class);
        sevenDays = reader.readParcelable(AdStatisticsValue.class);
        total = reader.readParcelable(AdStatisticsValue.class);
    }

    public enum AdStatisticsPeriod {
        LAST_24_HOURS,
        LAST_7_DAYS,
        TOTAL;
    }
}
