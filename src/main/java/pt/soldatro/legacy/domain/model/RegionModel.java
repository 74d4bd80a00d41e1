/*
 * Describes a region with a name, slug, code, sort order and a list of CommuneModel entries, and
 * parcels it. writeToParcel writes the four scalars and then the commune list with writeTypedList.
 * The private constructor reads them in the same order and rebuilds the list through
 * CommuneModel.CREATOR.
 */
package pt.soldatro.legacy.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RegionModel
implements Parcelable {
    private String name;
    private String slug;
    private String code;
    private int sortOrder;
    private List<CommuneModel> communes;
    /**
     * Android uses this static field to rebuild regions through the private Parcel constructor.
     */
    public static final Parcelable.Creator<RegionModel> CREATOR = new Parcelable.Creator<RegionModel>() {
        @Override
        public RegionModel createFromParcel(Parcel source) {
            return new RegionModel(source);
        }

        @Override
        public RegionModel[] newArray(int size) {
            return new RegionModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCommunes(List<CommuneModel> list) {
        this.communes = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the constructor's read order. A null communes list is written
        // as a -1 length.
        parcel.writeString(this.name);
        parcel.writeString(this.slug);
        parcel.writeString(this.code);
        parcel.writeInt(this.sortOrder);
        parcel.writeTypedList(this.communes);
    }

    private RegionModel(Parcel parcel) {
        this.name = parcel.readString();
        this.slug = parcel.readString();
        this.code = parcel.readString();
        this.sortOrder = parcel.readInt();
        // createTypedArrayList returns null when a -1 length was written, so a null list survives
        // the round trip. CommuneModel must expose a CREATOR for this call.
        this.communes = parcel.createTypedArrayList(CommuneModel.CREATOR);
    }

    public RegionModel() {
    }
}
