/*
 * Parcelable holder for a commune's numeric code, name and slug, filled through setters or rebuilt
 * from a Parcel.
 */
package pt.soldatro.legacy.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CommuneModel implements Parcelable {

    private int code;
    private String name;
    private String slug;

    public CommuneModel() {}

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * CREATOR is the static field Android looks up to unparcel this class. newArray only allocates
     * empty slots.
     */
    public static final Creator<CommuneModel> CREATOR = new Creator<CommuneModel>() {
        @Override
        public CommuneModel createFromParcel(Parcel in) {
            return new CommuneModel(in);
        }

        @Override
        public CommuneModel[] newArray(int size) {
            return new CommuneModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.name);
        dest.writeString(this.slug);
    }

    protected CommuneModel(Parcel in) {
        this.code = in.readInt();
        this.name = in.readString();
        this.slug = in.readString();
    }
}
