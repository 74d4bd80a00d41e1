/*
 * Models one entry of a nested car brand filter tree that Jackson maps from JSON and Android
 * passes between components as a Parcelable. Each entry holds a label, a value, a child count, an
 * optional type and an optional list of entries of this same class, so an entry can carry its own
 * sub-entries. writeToParcel and the Parcel constructor must keep the same field order, and the
 * nested list is rebuilt through this class's own CREATOR.
 */
package pt.soldatro.legacy.data.entity.solranor;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * With NON_NULL, a null label, value, values or type is left out when this object is serialized,
 * while children is a primitive int and is always written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FiltersCarBrandEntity implements Parcelable {

    @JsonProperty("children")
    private int children;

    @JsonProperty("label")
    private String label;

    @JsonProperty("value")
    private String value;

    @JsonProperty(value = "values", required = false)
    private List<FiltersCarBrandEntity> values;

    @JsonProperty(value = "type", required = false)
    private String type;

    public FiltersCarBrandEntity() {
    }

    public int getChildren() {
        return children;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public List<FiltersCarBrandEntity> getValues() {
        return values;
    }

    public void setChildren(int children) {
        this.children = children;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValues(List<FiltersCarBrandEntity> values) {
        this.values = values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.children);
        dest.writeString(this.label);
        dest.writeString(this.value);
        // writeTypedList writes each child through its own writeToParcel, so every child's subtree
        // is written before the next child and the whole tree is written depth first.
        dest.writeTypedList(this.values);
        dest.writeString(this.type);
    }

    protected FiltersCarBrandEntity(Parcel in) {
        this.children = in.readInt();
        this.label = in.readString();
        this.value = in.readString();
        this.values = in.createTypedArrayList(CREATOR);
        this.type = in.readString();
    }

    public static final Creator<FiltersCarBrandEntity> CREATOR = new Creator<FiltersCarBrandEntity>() {
        @Override
        public FiltersCarBrandEntity createFromParcel(Parcel source) {
            return new FiltersCarBrandEntity(source);
        }

        @Override
        public FiltersCarBrandEntity[] newArray(int size) {
            return new FiltersCarBrandEntity[size];
        }
    };
}
