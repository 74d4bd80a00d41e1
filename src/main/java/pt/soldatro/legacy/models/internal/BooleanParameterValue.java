/*
 * A boolean parameter value. When true, it sends a configurable string as its request value,
 * "true" by default. Jackson maps both the value and that string. Parcels carry the boolean
 * followed by the string, and equality and hashing cover both fields.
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

public class BooleanParameterValue implements ParameterValue<Boolean> {

    public static Parcelable.Creator<BooleanParameterValue> CREATOR = new Parcelable.Creator<BooleanParameterValue>() {

        @Override
        public BooleanParameterValue createFromParcel(Parcel source) {
            return new BooleanParameterValue(source);
        }

        @Override
        public BooleanParameterValue[] newArray(int size) {
            return new BooleanParameterValue[size];
        }
    };
    /**
     * Replaced only by non-empty input through setStringValueWhenTrue. The Parcel constructor
     * assigns it directly.
     */
    private String stringValueWhenTrue = "true";
    private boolean value;

    public BooleanParameterValue() {

    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof BooleanParameterValue)) {
            return false;
        }

        // Two values are equal only when both the boolean and the true-string match, which agrees
        // with hashCode.
        return value == ((BooleanParameterValue) other).value && stringValueWhenTrue.equals(((BooleanParameterValue) other).stringValueWhenTrue);
    }

    @JsonProperty("stringValueWhenTrue")
    public String getStringValueWhenTrue() {
        return stringValueWhenTrue;
    }

    @Override
    public int hashCode() {
        return ((value) ? 1 : 0) * 31 + stringValueWhenTrue.hashCode();
    }

    @Override
    @JsonIgnore
    public boolean isEmpty() {
        // A false value counts as empty, so an unchecked flag is treated as not set.
        return !value;
    }

    @JsonProperty("stringValueWhenTrue")
    public void setStringValueWhenTrue(final String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }

        this.stringValueWhenTrue = value;
    }

    @Override
    public List<String> toParameter() {
        // A true value with string "1" passes {"1"}. A false value passes an array holding only
        // null.
        return Utils.value(new String[]{value ? stringValueWhenTrue : null});
    }

    @Override
    public String toTagString() {
        // Always "true" or "false", independent of stringValueWhenTrue.
        return String.valueOf(value);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelWriter writer = new ParcelWriter(dest, flags);
        // The boolean first, then the string, in the order the Parcel constructor reads them.
        writer.writeBoolean(value);
        writer.writeString(stringValueWhenTrue);
    }

    @Override
    public ParameterValue clone() {
        // Goes through setStringValueWhenTrue, so an empty true-string would fall back to "true"
        // in the copy.
        return new BooleanParameterValue(this.value, this.stringValueWhenTrue);
    }

    @Override
    @JsonProperty("value")
    public Boolean getValue() {
        return value;
    }

    @Override
    @JsonProperty("value")
    public void setValue(Boolean value) {
        // The argument is unboxed, so passing null throws NullPointerException.
        this.value = value;
    }

    @Override
    @JsonIgnore
    public int getType() {
        return ParameterValue.VALUE_TYPE_BOOLEAN;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BooleanParameterValue(boolean value) {
        this.value = value;
    }

    public BooleanParameterValue(boolean value, String stringValueWhenTrue) {
        this.value = value;
        setStringValueWhenTrue(stringValueWhenTrue);
    }

    private BooleanParameterValue(Parcel in) {
        ParcelReader reader = new ParcelReader(in);
        value = reader.readBoolean();
        // Assigns the parceled string as is, without the empty check that the setter applies.
        stringValueWhenTrue = reader.readString();
    }
}
