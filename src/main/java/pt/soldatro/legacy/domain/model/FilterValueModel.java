/*
 * Parcelable holding two string lists, values and names, set separately and parcelled in that
 * order.
 */
package pt.soldatro.legacy.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FilterValueModel implements Parcelable {

    private List<String> values;
    private List<String> names;

    public FilterValueModel() {}

    public void setValues(List<String> values) {
        this.values = values;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public static final Creator<FilterValueModel> CREATOR = new Creator<FilterValueModel>() {
        @Override
        public FilterValueModel createFromParcel(Parcel in) {
            return new FilterValueModel(in);
        }

        @Override
        public FilterValueModel[] newArray(int size) {
            return new FilterValueModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are written before names, and the Parcel constructor reads them back in the same
        // order. A null list round-trips as null.
        dest.writeStringList(this.values);
        dest.writeStringList(this.names);
    }

    /**
     * Private, so only CREATOR can rebuild instances from a Parcel, unlike the protected Parcel
     * constructors of the sibling models.
     */
    private FilterValueModel(Parcel in) {
        this.values = in.createStringArrayList();
        this.names = in.createStringArrayList();
    }
}
