/*
 * Holds one string as a parameter value, the single-value counterpart of the list-based
 * MultiParameterValue. Equality and hashing follow the string, and two null values are equal. It
 * serializes as "value" in JSON and as one string in a Parcel, and toParameter turns it into a
 * one-element list.
 */
package pt.soldatro.legacy.models.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.utils.Utils;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class SingleParameterValue implements ParameterValue<String> {

    private String value;

    public SingleParameterValue(String value) {
        this.value = value;
    }

    /**
     * Copies another instance's string; a null source yields a null value.
     */
    public SingleParameterValue(SingleParameterValue inst) {
        this.value = inst != null ? inst.getValue() : null;
    }

    public SingleParameterValue() {
    }

    private SingleParameterValue(Parcel in) {
        super();
        this.value = new ParcelReader(in).readString();
    }

    public static Parcelable.Creator<SingleParameterValue> CREATOR = new Parcelable.Creator<SingleParameterValue>() {
        @Override
        public SingleParameterValue createFromParcel(Parcel source) {
            return new SingleParameterValue(source);
        }

        @Override
        public SingleParameterValue[] newArray(int size) {
            return new SingleParameterValue[size];
        }
    };

    /**
     * Null-safe comparison of the held strings; any object that is not a SingleParameterValue is
     * unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof SingleParameterValue) {
            SingleParameterValue inst = (SingleParameterValue) o;
            if (value == null) {
                return inst.getValue() == null;
            } else {
                return value.equals(inst.getValue());
            }
        }

        return false;
    }

    /**
     * Agrees with equals: a null value hashes to 0, otherwise the string's own hash is used.
     */
    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    /**
     * Fixed code 3; MultiParameterValue returns 2.
     */
    @JsonIgnore
    public int getType() {
        return 3;
    }

    /**
     * True for null or "".
     */
    @JsonIgnore
    public boolean isEmpty() {
        return TextUtils.isEmpty(value);
    }

    /**
     * Passes a one-element array, which holds null when no value is set, to Utils.value to build
     * the list.
     */
    public List<String> toParameter() {
        return Utils.value(new String[]{value});
    }

    /**
     * Returns null when no value is set.
     */
    public String toString() {
        return value;
    }

    @Override
    public String toTagString() {
        return value;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags).writeString(value);
    }

    /**
     * Strings are immutable, so sharing the reference gives an independent copy.
     */
    @Override
    public ParameterValue clone() {
        return new SingleParameterValue(value);
    }

    @Override
    @JsonProperty("value")
    public String getValue() {
        return value;
    }

    @Override
    @JsonProperty("value")
    public void setValue(String value) {
        this.value = value;
    }
}
