/*
 * Carries one subcategory's title, slug, icon name, order, description and filter value. It is
 * filled through setters and moved between Android components as a Parcelable. CategoryModel
 * writes lists of these with writeTypedList and rebuilds them through CREATOR, so each element's
 * write and read must stay symmetric.
 */
package pt.soldatro.legacy.domain.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import pt.soldatro.legacy.domain.model.FilterValueModel;

public class SubCategoryModel implements Parcelable {

    private String title;

    private String slug;

    private String iconName;

    private int order;

    private String description;

    private FilterValueModel filterValue;

    public SubCategoryModel() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFilterValue(FilterValueModel filterValue) {
        this.filterValue = filterValue;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes six values in a fixed sequence that the protected Parcel constructor reads back one
     * for one. Unlike CategoryModel, there is no url, label or child list here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.slug);
        dest.writeString(this.iconName);
        dest.writeInt(this.order);
        dest.writeString(this.description);
        dest.writeParcelable(this.filterValue, flags);
    }

    protected SubCategoryModel(Parcel in) {
        this.title = in.readString();
        this.slug = in.readString();
        this.iconName = in.readString();
        this.order = in.readInt();
        this.description = in.readString();
        // Uses the FilterValueModel class loader so the nested parcelable can be instantiated on
        // read.
        this.filterValue = in.readParcelable(FilterValueModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<SubCategoryModel> CREATOR = new Parcelable.Creator<SubCategoryModel>() {
        @Override
        public SubCategoryModel createFromParcel(Parcel source) {
            return new SubCategoryModel(source);
        }

        @Override
        public SubCategoryModel[] newArray(int size) {
            return new SubCategoryModel[size];
        }
    };
}
