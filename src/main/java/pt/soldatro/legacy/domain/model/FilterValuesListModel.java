/*
 * Parcelable pairing a single filter key with a single string value. It is set by setters or the
 * two-argument constructor and parcelled as two strings.
 */
package pt.soldatro.legacy.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterValuesListModel implements Parcelable {

    private String filterKey;
    private String value;

    public FilterValuesListModel() {}

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public static final Creator<FilterValuesListModel> CREATOR = new Creator<FilterValuesListModel>() {
        @Override
        public FilterValuesListModel createFromParcel(Parcel in) {
            return new FilterValuesListModel(in);
        }

        @Override
        public FilterValuesListModel[] newArray(int size) {
            return new FilterValuesListModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Key first, then value. The Parcel constructor reads them in the same order, and swapping
        // either side would swap the fields on arrival without any error.
        dest.writeString(filterKey);
        dest.writeString(value);
    }

    public FilterValuesListModel(String filterKey, String value) {
        this.filterKey = filterKey;
        this.value = value;
    }

    protected FilterValuesListModel(Parcel in) {
        this.filterKey = in.readString();
        this.value = in.readString();
    }
}
