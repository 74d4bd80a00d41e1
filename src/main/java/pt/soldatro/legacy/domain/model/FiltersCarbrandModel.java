/*
 * Parcelable tree node holding a code, name and slug, whose children are more nodes of the same
 * type. A whole tree therefore travels in one Parcel, written and read recursively.
 */
package pt.soldatro.legacy.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FiltersCarbrandModel implements Parcelable {

    private int code;
    private String name;
    private String slug;
    private List<FiltersCarbrandModel> children;

    public FiltersCarbrandModel() {}

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setChildren(List<FiltersCarbrandModel> children) {
        this.children = children;
    }

    public static final Creator<FiltersCarbrandModel> CREATOR = new Creator<FiltersCarbrandModel>() {
        @Override
        public FiltersCarbrandModel createFromParcel(Parcel in) {
            return new FiltersCarbrandModel(in);
        }

        @Override
        public FiltersCarbrandModel[] newArray(int size) {
            return new FiltersCarbrandModel[size];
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
        // writeList writes each child with its class name and calls that child's writeToParcel, so
        // the tree is written depth first.
        dest.writeList(this.children);
    }

    protected FiltersCarbrandModel(Parcel in) {
        this.code = in.readInt();
        this.name = in.readString();
        this.slug = in.readString();
        // A fresh list is created before readList fills it, so children is never null after
        // unparcelling, even if it was null when written. readList needs this class's loader to
        // resolve the children's class names.
        this.children = new ArrayList<FiltersCarbrandModel>();
        in.readList(this.children, FiltersCarbrandModel.class.getClassLoader());
    }

}
