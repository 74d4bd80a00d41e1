/*
 * Holds a value and label pair with an optional type and an optional list of nested entries of the
 * same class, so one instance can describe a tree. Jackson fills it from JSON keys of the same
 * names. The Parcelable methods carry the whole tree through one fixed field order.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class FilterDatabase implements DataModel {
    @JsonProperty(value = "value")
    public String value;
    @JsonProperty(value = "label")
    public String label;
    /**
     * Nested entries; they are written and rebuilt recursively through CREATOR.
     */
    @JsonProperty(value = "values", required = false)
    public List<FilterDatabase> values;
    @JsonProperty(value = "type", required = false)
    public String type;

    public FilterDatabase() {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here must equal the read order in the Parcel constructor: value, label, nested
        // list, then type.
        new ParcelWriter(out, flags)
                .writeString(this.value)
                .writeString(this.label)
                .writeParcelableList(this.values)
                .writeString(this.type);
    }

    public static Parcelable.Creator<FilterDatabase> CREATOR = new Parcelable.Creator<FilterDatabase>() {
        @Override
        public FilterDatabase createFromParcel(Parcel in) {
            return new FilterDatabase(in);
        }

        @Override
        public FilterDatabase[] newArray(int size) {
            return new FilterDatabase[size];
        }
    };

    private FilterDatabase(Parcel in) {
        ParcelReader parcelReader = new ParcelReader(in);
        this.value = parcelReader.readString();
        this.label = parcelReader.readString();
        this.values = parcelReader.readParcelableList(FilterDatabase.CREATOR);
        this.type = parcelReader.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
