/*
 * Wraps a list of strings as a parameter value whose element order does not matter: equality,
 * hashing and the JSON output all ignore order. JSON writes a sorted copy under "value" and reads
 * it back through setValue. The Parcel path uses the paired ParcelWriter and ParcelReader
 * string-list calls. toParameter and getValue hand out the stored list itself, and toTagString
 * joins it with commas.
 */
package pt.soldatro.legacy.models.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class MultiParameterValue implements ParameterValue<List<String>>, Parcelable {

    /**
     * Kept out of JSON directly; the "value" property goes through getSortedValue for writing and
     * setValue for reading.
     */
    @JsonIgnore
    private List<String> value;

    public MultiParameterValue() {
    }

    public MultiParameterValue(List<String> value) {
        this.value = value;
    }

    private MultiParameterValue(Parcel in) {
        super();
        this.value = new ParcelReader(in).readStringList();
    }

    public static Creator<MultiParameterValue> CREATOR = new Creator<MultiParameterValue>() {
        @Override
        public MultiParameterValue createFromParcel(Parcel source) {
            return new MultiParameterValue(source);
        }

        @Override
        public MultiParameterValue[] newArray(int size) {
            return new MultiParameterValue[size];
        }
    };

    /**
     * A null list and an empty list compare equal. Otherwise the sizes must match and every
     * element must occur equally often in both lists, in any order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MultiParameterValue)) return false;

        List<String> lhs = value;
        List<String> rhs = ((MultiParameterValue) o).value;

        if (lhs == null) lhs = new ArrayList<String>();
        if (rhs == null) rhs = new ArrayList<String>();

        if (lhs.size() != rhs.size()) return false;
        // Removes matches from a copy so duplicates count: [a,a,b] against [a,b,b] leaves [b,b]
        // after the first a and then fails on the second a.
        List<String> remaining = new ArrayList<String>(rhs);
        for (String element : lhs) {
            if (!remaining.remove(element)) return false;
        }

        return true;
    }

    /**
     * Returns a sorted copy, or null when no list is set, so the serialized form does not depend
     * on order and the stored list is never reordered.
     */
    @JsonProperty("value")
    public List<String> getSortedValue() {
        List<String> list = null;
        if (value != null) {
            list = new ArrayList<>();
            list.addAll(value);
            Collections.sort(list);
        }
        return list;
    }

    /**
     * Fixed code 2; SingleParameterValue returns 3.
     */
    @JsonIgnore
    public int getType() {
        return 2;
    }

    /**
     * Sums the element hashes, with null counting 0, and adds 1, so any order gives the same
     * result, as equals requires. Null and empty lists both hash to 0, matching their equality.
     */
    @Override
    public int hashCode() {
        int result = 0;
        if (value != null && !value.isEmpty()) {
            result = 1;
            for (String _value : value) {
                result += _value != null ? _value.hashCode() : 0;
            }
        }
        return result;
    }

    @JsonIgnore
    public boolean isEmpty() {
        return value == null || value.size() == 0;
    }

    public List<String> toParameter() {
        return value;
    }

    /**
     * A null list prints as "null", otherwise as [a, b].
     */
    public String toString() {
        return Arrays.toString(value != null ? value.toArray() : null);
    }

    /**
     * Joins the elements with commas and no spaces: [a, b] gives "a,b", and an empty list gives
     * "".
     */
    public String toTagString() {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String v : getValue()) {
            if (!first) sb.append(",");
            else first = false;
            sb.append(v);
        }
        return sb.toString();
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags).writeStringList(value);
    }

    @Override
    public ParameterValue clone() {
        // ArrayList.clone makes a shallow copy of the list, so the clone's list can change without
        // touching this instance's list.
        return new MultiParameterValue(value != null ? (ArrayList<String>) ((ArrayList)value).clone() : null);
    }

    @Override
    @JsonIgnore
    public List<String> getValue() {
        return value;
    }

    @Override
    @JsonProperty("value")
    public void setValue(List<String> value) {
        this.value = value;
    }
}
