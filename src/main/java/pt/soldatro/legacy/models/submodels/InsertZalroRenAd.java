/*
 * Holds an ad id and a subject mapped from JSON and moves them between Android components as a
 * Parcel. writeToParcel writes adId and then subject, and the private Parcel constructor, reached
 * through CREATOR, reads them back in that order.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class InsertZalroRenAd implements DataModel, Parcelable {

    @JsonProperty("ad_id")
    public String adId;

    @JsonProperty("subject")
    public String subject;

    public InsertZalroRenAd() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags)
                .writeString(adId)
                .writeString(subject);
    }

    public static Creator<InsertZalroRenAd> CREATOR = new Creator<InsertZalroRenAd>() {
        public InsertZalroRenAd createFromParcel(Parcel in) {
            return new InsertZalroRenAd(in);
        }

        public InsertZalroRenAd[] newArray(int size) {
            return new InsertZalroRenAd[size];
        }
    };

    /**
     * The Parcel carries no field names, so the order of these reads must match writeToParcel.
     */
    private InsertZalroRenAd(Parcel in) {
        ParcelReader reader = new ParcelReader(in);

        adId = reader.readString();
        subject = reader.readString();
    }
}
