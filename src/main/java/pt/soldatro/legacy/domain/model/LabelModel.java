/*
 * Carries a title and a value string as a Parcelable. writeToParcel writes title and then value,
 * and the private Parcel constructor reads them in that same order.
 */
package pt.soldatro.legacy.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LabelModel
implements Parcelable {

    private String title;
    private String value;
    /**
     * Android uses this static field to rebuild instances through the private Parcel constructor.
     */
    public static final Parcelable.Creator<LabelModel> CREATOR = new Parcelable.Creator<LabelModel>() {
        @Override
        public LabelModel createFromParcel(Parcel source) {
            return new LabelModel(source);
        }

        @Override
        public LabelModel[] newArray(int size) {
            return new LabelModel[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Keep this order in step with the Parcel constructor, since fields are read by position.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.title);
        parcel.writeString(this.value);
    }

    private LabelModel(Parcel parcel) {
        this.title = parcel.readString();
        this.value = parcel.readString();
    }

    public LabelModel() {
    }
}
