/*
 * Holds one ad's details from the API (the ad, a label map and optional SPT metadata) and exposes
 * them through the AdContainer interface. It also keeps client-side state: a gallery flag, a list
 * of related detail models and a pole-ad flag. Only the three JSON fields travel through the
 * Parcel, so the client-side state is lost when an instance is rebuilt through CREATOR.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pt.soldatro.legacy.models.interfaces.AdContainer;
import pt.soldatro.legacy.models.submodels.Ad;
import pt.soldatro.legacy.models.submodels.PrivateAd;
import pt.soldatro.legacy.models.submodels.SPTMetaData;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class AdDetailsApiModel implements DataModel, AdContainer {

    public AdDetailsApiModel() {
    }

    private boolean isGallery;

    /**
     * Excluded from JSON and from the parcel, so the list exists only on the instance where
     * setGallery(List) was called.
     */
    @JsonIgnore
    private List<AdDetailsApiModel> gallery;

    private boolean poleAd;

    @Override
    @JsonIgnore
    public SPTMetaData getSptMetaData() {
        return sptMetaData;
    }

    @JsonProperty("labelmap")
    public Map<String, String> labelMap = new HashMap<String, String>();

    @JsonProperty("ad")
    public Ad ad;

    @JsonProperty(value = "spt_metadata", required = false)
    public SPTMetaData sptMetaData;

    @Override
    @JsonIgnore
    public Ad getAd() {
        return ad;
    }

    public List<AdDetailsApiModel> getGallery() {
        return gallery;
    }

    public boolean isPoleAd() {
        return poleAd;
    }

    public void setPoleAd(boolean poleAd) {
        this.poleAd = poleAd;
    }

    public void setGallery(List<AdDetailsApiModel> gallery) {
        this.gallery = gallery;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags)
                .writeStringMap(labelMap)
                .writeParcelable(ad)
                .writeParcelable(sptMetaData);
    }

    /**
     * This overload of setGallery sets the boolean flag, not the list. The argument's type decides
     * which of the two overloads runs.
     */
    public void setGallery(boolean gallery) {
        isGallery = gallery;
    }

    public boolean isGallery() {
        return isGallery;
    }

    public AdDetailsApiModel(PrivateAd privateAd) {
        // Assigns the private ad's ad and label map references directly, so both objects stay
        // shared with the PrivateAd, and sptMetaData stays null.
        this.ad = privateAd.ad;
        this.labelMap = privateAd.labelMap;
    }

    private AdDetailsApiModel(Parcel in) {
        ParcelReader parcelReader = new ParcelReader(in);
        labelMap = parcelReader.readStringMap();
        ad = parcelReader.readParcelable(Ad.class);
        sptMetaData = parcelReader.readParcelable(SPTMetaData.class);
    }

    public static Parcelable.Creator<AdDetailsApiModel> CREATOR = new Parcelable.Creator<AdDetailsApiModel>() {
        public AdDetailsApiModel createFromParcel(Parcel source) {
            return new AdDetailsApiModel(source);
        }

        public AdDetailsApiModel[] newArray(int size) {
            return new AdDetailsApiModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
