/*
 * Carries a category's display data, an optional filter value and its list of subcategories. It is
 * filled through setters and passed between Android components as a Parcelable. The class has no
 * getters, so the fields come back out only through the parcel. writeToParcel and the protected
 * Parcel constructor must keep the same field sequence, and that sequence does not follow
 * declaration order: label goes after url.
 */
package pt.soldatro.legacy.domain.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import pt.soldatro.legacy.domain.model.FilterValueModel;

public class CategoryModel implements Parcelable {

    private String title;

    private String slug;

    private String iconName;

    private String label;

    private int order;

    private String description;

    private FilterValueModel filterValue;

    private String url;

    private List<SubCategoryModel> subCategories;

    public CategoryModel() {

    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSubCategories(List<SubCategoryModel> subCategories) {
        this.subCategories = subCategories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence is title, slug, iconName, order, description, filterValue, url, label,
     * subCategories. Adding a field means inserting its write here and the matching read at the
     * same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.slug);
        dest.writeString(this.iconName);
        dest.writeInt(this.order);
        dest.writeString(this.description);
        dest.writeParcelable(this.filterValue, flags);
        dest.writeString(this.url);
        dest.writeString(this.label);
        dest.writeTypedList(this.subCategories);
    }

    protected CategoryModel(Parcel in) {
        this.title = in.readString();
        this.slug = in.readString();
        this.iconName = in.readString();
        this.order = in.readInt();
        this.description = in.readString();
        // Passing the FilterValueModel class loader lets the parcel resolve the nested
        // parcelable's class when it is unpacked.
        this.filterValue = in.readParcelable(FilterValueModel.class.getClassLoader());
        this.url = in.readString();
        this.label = in.readString();
        // Rebuilds the subcategory list element by element with SubCategoryModel.CREATOR, matching
        // the writeTypedList call in writeToParcel.
        this.subCategories = in.createTypedArrayList(SubCategoryModel.CREATOR);
    }

    public static final Parcelable.Creator<CategoryModel> CREATOR = new Parcelable.Creator<CategoryModel>() {
        @Override
        public CategoryModel createFromParcel(Parcel source) {
            return new CategoryModel(source);
        }

        @Override
        public CategoryModel[] newArray(int size) {
            return new CategoryModel[size];
        }
    };
}
