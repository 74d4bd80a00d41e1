/*
 * Holds one node of a category tree that is read from JSON, stored as a Category2 row and passed
 * between Android components as a Parcelable. Jackson fills the tree through setChildren under
 * "categories", and that setter links every child back to its parent. getPath, getLevel1Category
 * and the find methods then walk those parent links and child lists. Two nodes are equal when
 * their code and identifier match, whatever their other fields hold. toDbCategoryNode turns one
 * node into a stored row whose parent key the caller supplies, and the Parcel writer and the
 * private Parcel constructor must keep the same field order.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import app.model.Category2;
import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

/**
 * NON_EMPTY leaves null fields, empty strings and empty lists out of serialized JSON.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Category implements DataModel {
    /**
     * Ignored as a field so that Jackson reads and writes the list only through getChildren and
     * setChildren, which keeps the parent links set.
     */
    @JsonIgnore
    public List<Category> children;
    @JsonProperty(value = "auto_subject_s", required = false)
    public Boolean autoSubject;
    @JsonProperty(value = "code", required = false)
    public String code;
    @JsonProperty(value = "filter_value", required = false)
    protected Identifier identifier;
    @JsonProperty(value = "color", required = false)
    public String color;
    @JsonProperty(value = "icon", required = true)
    public String icon;
    @JsonProperty(value = "label", required = false)
    public String label;
    @JsonProperty(value = "min_location", required = false)
    public String minLocation;
    @JsonProperty(value = "all_label", required = false)
    public String allInThisCategoryLabel;
    @JsonProperty(value = "region_picker_level", required = false)
    public String regionPickerLevel;
    @JsonProperty(value = "max_images", required = false)
    public Integer maxImages;

    /**
     * Back-link set by setChildren or setParent; getPath and getLevel1Category stop where it is
     * null.
     */
    @JsonIgnore
    protected Category mParent;

    public Category() {
    }

    /**
     * Builds a node from its stored form. Color becomes the decimal text of the int, e.g. 16711680
     * gives "16711680". Children, parent and regionPickerLevel are left unset.
     */
    public Category(Category2 category) {
        this.autoSubject = category.getAutoSubject();
        this.code = category.getCode();
        this.identifier = new Identifier(category.getPath());
        this.color = Integer.toString(category.getColor());
        this.icon = category.getIcon();
        this.label = category.getLabel();
        this.minLocation = category.getMinLocation();
        this.allInThisCategoryLabel = category.getAllLabel();
        this.maxImages = category.getMaxImages();
    }


    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof Category))
            return false;

        Category category = (Category) object;

        // Codes are compared null-safely; label, icon and the other display fields play no part,
        // so two copies with different labels are equal.
        if (this.code == null ? category.code != null : !this.code.equals(category.code))
            return false;

        return this.identifier == null ? category.identifier == null : this.identifier.equals(category.identifier);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, so equal nodes hash alike.
        int result = this.code != null ? this.code.hashCode() : 0;
        result = 31 * result + (this.identifier != null ? this.identifier.hashCode() : 0);
        return result;
    }

    /**
     * Searches depth first below this node and never returns this node itself: each child is
     * tested and then searched in full before its next sibling. Returns null for a leaf or a null
     * code.
     */
    public Category find(String code) {
        if (this.children == null || code == null)
            return null;

        for (Category category : this.children) {
            if (code.compareTo(category.code) == 0)
                return category;

            category = category.find(code);
            if (category != null)
                return category;
        }

        return null;
    }

    // Returns the category at the given depth (1 = this) that is or contains the given code.
    public Category find(String code, int depth) {
        if (code == null)
            return null;

        // With a tree A > B > C, A.find("C", 2) asks B.find("C", 1), which returns B because C
        // lies below it. A depth of zero or less never reaches this branch, so the search runs
        // down to the leaves and returns null.
        if (depth == 1) {
            if (code.compareTo(this.code) == 0) {
                return this;
            } else if (this.find(code) != null) {
                return this;
            } else {
                return null;
            }
        } else {
            if (this.children == null) {
                return null;
            }

            for (Category category : this.children) {
                category = category.find(code, depth - 1);
                if (category != null) {
                    return category;
                }
            }

            return null;
        }
    }

    @JsonProperty(value = "categories")
    public List<Category> getChildren() {
        return children;
    }

    public String getCode() {
        return code;
    }

    /**
     * Built once on demand from the code under the key "category" and then kept, so a later
     * setCode does not change it.
     */
    @JsonIgnore
    public Identifier getIdentifier() {
        if (this.identifier == null) {
            this.identifier = new Identifier();
            this.identifier.keys.add("category");
            this.identifier.values.add(this.code);
        }

        return this.identifier;
    }

    @JsonIgnore
    public Category getLevel1Category() {
        Category category = this;

        while (category.getParent() != null) {
            category = category.getParent();
        }

        return category;
    }

    @JsonIgnore
    public Category getParent() {
        return mParent;
    }

    @JsonIgnore
    public ArrayList<String> getPath() {
        ArrayList<String> path;

        if (mParent == null) {
            path = new ArrayList<>();
        } else {
            path = getParent().getPath();
        }

        path.add(this.code);

        return path;
    }

    @JsonProperty(required = false, value = "categories")
    public void setChildren(ArrayList<Category> children) {
        this.children = children;

        if (children != null) {
            for (Category category : children) {
                category.setParent(this);
            }
        }
    }

    public void setCode(String code) {
        this.code = code;
    }

    @JsonIgnore
    public void setIdentifier(Identifier identifier) {
        this.identifier = identifier;
    }

    @JsonIgnore
    public void setParent(Category parentCategory) { mParent = parentCategory; }

    /**
     * The key is the identifier text when it is non-empty, else the code, else an empty string.
     * color is read back with Integer.parseInt, so it must hold decimal int text such as the
     * Category2 constructor writes, and maxImages is unboxed.
     */
    public Category2 toDbCategoryNode(String parentKey, String extraValue) {
        String path = this.getIdentifier().toString();
        String key = !TextUtils.isEmpty(path) ? path : !TextUtils.isEmpty(this.code) ? this.code : "";

        return new Category2(key, parentKey, this.autoSubject, this.code, path, this.icon, this.label, this.allInThisCategoryLabel, this.minLocation, Integer.parseInt(this.color), this.maxImages.intValue(), this.regionPickerLevel, extraValue);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        new ParcelWriter(out, flags)
                .writeParcelableList(this.children)
                .writeBoolean(this.autoSubject)
                .writeString(this.code)
                .writeParcelable(this.identifier)
                .writeString(this.color)
                .writeString(this.icon)
                .writeString(this.label)
                .writeString(this.minLocation)
                .writeString(this.allInThisCategoryLabel)
                .writeString(this.regionPickerLevel)
                .writeInt(this.maxImages);
    }

    /**
     * Used by Android to rebuild nodes and by readParcelableList for the nested children.
     */
    public static Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    private Category(Parcel in) {
        ParcelReader parcelReader = new ParcelReader(in);
        // Children are rebuilt recursively through CREATOR; setChildren is not called, so their
        // parent links stay unset.
        this.children = parcelReader.readParcelableList(Category.CREATOR);
        this.autoSubject = parcelReader.readBoolean();
        this.code = parcelReader.readString();
        this.identifier = parcelReader.readParcelable(Identifier.class);
        this.color = parcelReader.readString();
        this.icon = parcelReader.readString();
        this.label = parcelReader.readString();
        this.minLocation = parcelReader.readString();
        this.allInThisCategoryLabel = parcelReader.readString();
        this.regionPickerLevel = parcelReader.readString();
        this.maxImages = parcelReader.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
