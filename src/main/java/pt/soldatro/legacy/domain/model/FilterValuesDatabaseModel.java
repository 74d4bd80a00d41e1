/*
 * Parcelable pairing one key with a list of string values. It is built either with the no-argument
 * constructor plus setters or with the two-argument constructor.
 */
package pt.soldatro.legacy.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FilterValuesDatabaseModel implements Parcelable {

    private String key;
    private List<String> values;

    public FilterValuesDatabaseModel() {}

    public void setKey(String key) {
        this.key = key;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The key goes first, then the list, and the protected Parcel constructor must keep that
        // order. A list written as null reads back as null.
        dest.writeString(key);
        dest.writeStringList(values);
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * up in this model.
     */
    public FilterValuesDatabaseModel(String key, List<String> values) {
        this.key = key;
        this.values = values;
    }

    public static final Creator<FilterValuesDatabaseModel> CREATOR = new Creator<FilterValuesDatabaseModel>() {
        @Override
        public FilterValuesDatabaseModel createFromParcel(Parcel in) {
            return new FilterValuesDatabaseModel(in);
        }

        @Override
        public FilterValuesDatabaseModel[] newArray(int size) {
            return new FilterValuesDatabaseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    protected FilterValuesDatabaseModel(Parcel in) {
        this.key = in.readString();
        this.values = in.createStringArrayList();
    }

}
