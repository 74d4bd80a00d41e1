/*
 * Holds the top-level list of car brand filter entries from a response and carries it across
 * Android components as a Parcelable. The list is its only state; it is written with
 * writeTypedList and read back through FiltersCarBrandEntity.CREATOR, which in turn restores each
 * entry's nested children.
 */
package pt.soldatro.legacy.data.entity.solranor;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class FiltersCarBrandResponseEntity implements Parcelable {

    @JsonProperty("values")
    private List<FiltersCarBrandEntity> values;

    public FiltersCarBrandResponseEntity() {
    }

    public List<FiltersCarBrandEntity> getValues() {
        return values;
    }

    public void setValues(List<FiltersCarBrandEntity> values) {
        this.values = values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.values);
    }

    protected FiltersCarBrandResponseEntity(Parcel in) {
        // Uses the element class's CREATOR, so the entries come back as FiltersCarBrandEntity
        // objects in the order they were written.
        this.values = in.createTypedArrayList(FiltersCarBrandEntity.CREATOR);
    }

    public static final Creator<FiltersCarBrandResponseEntity> CREATOR = new Creator<FiltersCarBrandResponseEntity>() {
        @Override
        public FiltersCarBrandResponseEntity createFromParcel(Parcel source) {
            return new FiltersCarBrandResponseEntity(source);
        }

        @Override
        public FiltersCarBrandResponseEntity[] newArray(int size) {
            return new FiltersCarBrandResponseEntity[size];
        }
    };
}
