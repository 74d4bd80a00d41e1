/*
 * Groups the two filter configurations of a response into one parcelable DataModel: the one under
 * the JSON key list and the one under newad. Jackson fills both public fields, which are marked
 * required. writeToParcel passes them to a ParcelWriter in that order, and the Parcel constructor
 * reads them back in the same order through a ParcelReader, so the two sequences must stay
 * aligned.
 */
package pt.soldatro.legacy.data.entity.solranor;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class FiltersResponseMainEntity implements DataModel {

    public static final String PERSISTENT_ID = "filters";

    @JsonProperty(value = "list", required = true)
    public FilterResponseEntity listingFilters;

    @JsonProperty(value = "newad", required = true)
    public FilterResponseEntity newAdFilters;

    public FiltersResponseMainEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags)
                .writeParcelable(listingFilters)
                .writeParcelable(newAdFilters);
    }

    public FiltersResponseMainEntity(Parcel in) {
        ParcelReader reader = new ParcelReader(in);
        // Reads listingFilters first and newAdFilters second, as writeToParcel writes them;
        // swapping either side would put each configuration into the other field.
        this.listingFilters = reader.readParcelable(FilterResponseEntity.class);
        this.newAdFilters = reader.readParcelable(FilterResponseEntity.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static Parcelable.Creator<FiltersResponseMainEntity> CREATOR = new Parcelable.Creator<FiltersResponseMainEntity>() {
        @Override
        public FiltersResponseMainEntity createFromParcel(Parcel source) {
            return new FiltersResponseMainEntity(source);
        }

        @Override
        public FiltersResponseMainEntity[] newArray(int size) {
            return new FiltersResponseMainEntity[size];
        }
    };
}
