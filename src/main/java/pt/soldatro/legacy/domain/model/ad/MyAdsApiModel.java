/*
 * Holds a JSON reply made of a list of private ads and a map of named integer counters, and
 * carries it between Android components as a Parcelable. Jackson fills the two public fields.
 * writeToParcel and the private Parcel constructor, reached through CREATOR, must handle them in
 * the same order: the list first, then the map.
 */
package pt.soldatro.legacy.domain.model.ad;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.submodels.PrivateAd;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class MyAdsApiModel implements DataModel {

    @JsonProperty(value = "counter_map", required = false)
    public Map<String, Integer> counters;

    @JsonProperty("private_ads")
    public List<PrivateAd> ads;

    public MyAdsApiModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ads list is written before the counters map, and the Parcel constructor reads in
        // this exact order, so changing only one side would misread the stream.
        new ParcelWriter(dest, flags)
                .writeParcelableList(ads)
                .writeIntMap(counters);
    }

    private MyAdsApiModel(Parcel in) {
        ParcelReader parcelReader = new ParcelReader(in);
        ads = parcelReader.readParcelableList(PrivateAd.CREATOR);
        counters = parcelReader.readIntMap();
    }

    public static Parcelable.Creator<MyAdsApiModel> CREATOR = new Parcelable.Creator<MyAdsApiModel>() {
        public MyAdsApiModel createFromParcel(Parcel source) {
            return new MyAdsApiModel(source);
        }

        public MyAdsApiModel[] newArray(int size) {
            return new MyAdsApiModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
