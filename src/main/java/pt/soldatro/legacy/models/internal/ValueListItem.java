/*
 * Represents one selectable entry of a value list: a key, a display label, an optional
 * presentation filter and an optional type. The public fields map to JSON names that differ from
 * the Java names: key to "value" and filter to "presentation". The type string decides the
 * PropertyType, and all four fields pass through a Parcel in a fixed order.
 */
package pt.soldatro.legacy.models.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.core.models.ListItemType;
import pt.soldatro.core.models.PropertyType;
import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.Utils;

public class ValueListItem implements DataModel, ListItemType {

    /**
     * Serialized as "value", not "key".
     */
    @JsonProperty(value = "value")
    public String key;

    @JsonProperty(value = "label")
    public String label;

    /**
     * Serialized as "presentation" and may be absent from the JSON.
     */
    @JsonProperty(value = "presentation", required = false)
    public String filter;

    @JsonProperty(value = "type", required = false)
    public String type;

    public ValueListItem() {
    }

    public ValueListItem(String key, String label) {
        this.key = key;
        this.label = label;
    }

    public ValueListItem(String key, String label, String type) {
        this.key = key;
        this.label = label;
        this.type = type;
    }

    public ValueListItem(int key, String label) {
        this.key = String.valueOf(key);
        this.label = label;
    }

    /**
     * Reads key, label, filter and type in the order writeToParcel writes them.
     */
    public ValueListItem(Parcel _in){
        key = _in.readString();
        label = _in.readString();
        filter = _in.readString();
        type = _in.readString();
    }

    public static Parcelable.Creator<ValueListItem> CREATOR = new Parcelable.Creator<ValueListItem>() {
        @Override
        public ValueListItem createFromParcel(Parcel source) {
            return new ValueListItem(source);
        }

        @Override
        public ValueListItem[] newArray(int size) {
            return new ValueListItem[size];
        }
    };

    @Override
    public boolean equals(Object o) {

        // Compares all four fields through Utils.compare; a null argument fails the instanceof
        // test.
        if (!(o instanceof ValueListItem)) return false;
        ValueListItem valueListItem = (ValueListItem) o;

        if (!Utils.compare(key, valueListItem.key)) return false;
        if (!Utils.compare(label, valueListItem.label)) return false;
        if (!Utils.compare(filter, valueListItem.filter)) return false;
        if (!Utils.compare(type, valueListItem.type)) return false;
        return true;
    }

    @Override
    public String getKey() {
        // Never returns null; a missing key becomes "".
        return key != null ? key : "";
    }

    @Override
    public String getLabel() {
        // Never returns null; a missing label becomes "".
        return label != null ? label : "";
    }

    @Override
    public PropertyType getPropertyType() {
        // Only the exact string "title" maps to Title; null or any other type gives Default.
        if ("title".equals(type)) {
            return PropertyType.Title;
        } else {
            return PropertyType.Default;
        }
    }

    /**
     * Covers key, label and filter but not type, so items that differ only in type share a hash
     * code.
     */
    @Override
    public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (filter != null ? filter.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("ValueListItem{");
        sb.append("key='").append(key).append('\'');
        sb.append(", label='").append(label).append('\'');
        sb.append(", filter='").append(filter).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(label);
        dest.writeString(filter);
        dest.writeString(type);
    }
}
