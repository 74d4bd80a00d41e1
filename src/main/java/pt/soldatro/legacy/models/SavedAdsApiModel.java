/*
 * Holds the fields of a saved-ads JSON response: a list of saved ads, plus one ad, a saved-ad id
 * and a comment.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import pt.soldatro.legacy.models.submodels.Ad;
import pt.soldatro.legacy.models.submodels.SavedAd;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class SavedAdsApiModel implements DataModel
{
    @JsonProperty("saved_ads")
    public List<SavedAd> ads;

    @JsonProperty("ad")
    public Ad ad;

    @JsonProperty("saved_ad_id")
    public String saved_ad_id;

    @JsonProperty("comment")
    public String comment;

    public SavedAdsApiModel()
    {

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // Only the ads list is written, so an object rebuilt from a parcel has ad, saved_ad_id and
        // comment set to null.
        new ParcelWriter(out, flags).writeParcelableList(ads);
    }

    public static Parcelable.Creator<SavedAdsApiModel> CREATOR = new Parcelable.Creator<SavedAdsApiModel>() {
        public SavedAdsApiModel createFromParcel(Parcel pc)
        {
            return new SavedAdsApiModel(pc);
        }

        public SavedAdsApiModel[] newArray(int size)
        {
            return new SavedAdsApiModel[size];
        }
    };

    private SavedAdsApiModel(Parcel parcel)
    {
        ParcelReader p = new ParcelReader(parcel);
        // Reads back the one list written by writeToParcel, using SavedAd.CREATOR for each
        // element.
        ads = p.readParcelableList(SavedAd.CREATOR);
    }
}
