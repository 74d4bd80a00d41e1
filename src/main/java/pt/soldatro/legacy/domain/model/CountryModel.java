/*
 * Parcelable country with a name, a numeric code and a list of RegionModel entries, set through
 * setters and carried across Parcels.
 */
package pt.soldatro.legacy.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CountryModel implements Parcelable {

    private String name;

    private int code;

    /**
     * Package-private, unlike the other fields, so classes in this package can reach the list
     * directly.
     */
    List<RegionModel> regions;

    public CountryModel() {}

    public void setName(String name) {
        this.name = name;
    }

    public void setRegions(List<RegionModel> regions) {
        this.regions = regions;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.code);
        // writeTypedList writes each RegionModel without its class name, so the reader must supply
        // RegionModel.CREATOR, as the Parcel constructor does. The order name, code, regions is
        // mirrored on read.
        dest.writeTypedList(this.regions);
    }

    public static final Creator<CountryModel> CREATOR = new Creator<CountryModel>() {
        @Override
        public CountryModel createFromParcel(Parcel in) {
            return new CountryModel(in);
        }

        @Override
        public CountryModel[] newArray(int size) {
            return new CountryModel[size];
        }
    };

    protected CountryModel(Parcel in) {
        this.name = in.readString();
        this.code = in.readInt();
        // A regions list that was null when written comes back as null here.
        this.regions = in.createTypedArrayList(RegionModel.CREATOR);
    }
}
