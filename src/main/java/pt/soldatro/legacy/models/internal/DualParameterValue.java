/*
 * Holds a two-part string value, such as a min and max, in an Android Pair. It converts the pair
 * to and from a "first-second" text joined by a hyphen. Null halves count as empty strings in
 * equality, the tag string and the request parameter. hashCode is taken from toTagString, so equal
 * values hash alike. Jackson reads and writes the pair through dedicated serializer classes.
 * Parcels carry the two halves in order.
 */
package pt.soldatro.legacy.models.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import pt.soldatro.legacy.models.deserializers.PairDeserializer;
import pt.soldatro.legacy.models.deserializers.PairSerializer;
import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.utils.Utils;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class DualParameterValue implements ParameterValue<Pair<String, String>>{

    public static Parcelable.Creator<DualParameterValue> CREATOR = new Parcelable.Creator<DualParameterValue>() {

        @Override
        public DualParameterValue createFromParcel(Parcel source) {
            return new DualParameterValue(source);
        }

        @Override
        public DualParameterValue[] newArray(int size) {
            return new DualParameterValue[size];
        }
    };

    public static final String SPLIT_STRING = "-";

    @JsonDeserialize(using = PairDeserializer.class)
    @JsonSerialize(using = PairSerializer.class)
    Pair<String, String> value;

    public DualParameterValue(){

    }

    /**
     * Copies the halves into a new Pair. The source's value must be non-null or this throws
     * NullPointerException.
     */
    public DualParameterValue( final DualParameterValue parameterValue){
        value = new Pair<>(parameterValue.getValue().first, parameterValue.getValue().second);
    }

    public DualParameterValue(Pair<String, String> value) {
        this.value = value;
    }

    @Override
    public boolean equals(final Object other) {
        if (other instanceof DualParameterValue) {
            Pair<String, String> otherValue = ((DualParameterValue) other).value;
            // A null pair equals only another null pair. It does not equal a pair of two nulls,
            // even though both give the tag "-".
            if (value == null || otherValue == null) {
                return value == otherValue;
            }
            String first = value.first != null ? value.first : "";
            String second = value.second != null ? value.second : "";
            String firstOther = otherValue.first != null ? otherValue.first : "";
            String secondOther = otherValue.second != null ? otherValue.second : "";

            return first.equals(firstOther) && second.equals(secondOther);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Null halves map to "" in toTagString, so (null,"5") and ("","5") both hash "-5",
        // matching equals.
        return toTagString().hashCode();
    }


    @Override
    @JsonIgnore
    public boolean isEmpty() {
        // Empty only when both halves are null or empty. ("", "100") is not empty.
        return value == null || (TextUtils.isEmpty(value.first) && TextUtils.isEmpty(value.second));
    }

    @Override
    public List<String> toParameter() {
        if (value == null) {
            // A null pair still yields a single parameter "-", the same text as a pair of two
            // nulls.
            return Utils.value(new String[]{SPLIT_STRING});
        }
        return Utils.value(new String[]{(value.first != null ? value.first : "")
                + SPLIT_STRING
                + (value.second != null ? value.second : "")});
    }

    @Override
    public String toTagString() {
        if (value == null) {
            return SPLIT_STRING;
        }
        return (value.first != null ? value.first : "") + SPLIT_STRING + (value.second != null ? value.second : "");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelWriter writer = new ParcelWriter(dest, flags);
        // A null pair is written as two empty strings, so it comes back as ("","") rather than
        // null.
        writer.writeString(value != null ? value.first : "");
        writer.writeString(value != null ? value.second : "");
    }

    @Override
    public ParameterValue clone() {
        // Copies into a new Pair, so changing the copy's value reference leaves the original
        // alone. The strings inside are shared.
        return new DualParameterValue(this.value != null ? new Pair(this.value.first, this.value.second) : null);
    }

    @Override
    @JsonIgnore
    public Pair<String, String> getValue() {
        return value;
    }

    @Override
    @JsonIgnore
    public void setValue(final Pair<String, String> value) {
        this.value = value;
    }

    @Override
    @JsonIgnore
    public int getType() {
        return VALUE_TYPE_DUAL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DualParameterValue(final String value, final String value1) {
        this.value = new Pair<>(value, value1);
    }

    /**
     * For example, (10, 500) stores ("10","500").
     */
    public DualParameterValue(int min, int max) {
        this.value = new Pair<>(String.valueOf(min), String.valueOf(max));
    }

    public DualParameterValue(String paramValue) {

        String min = null;
        String max = null;

        if (paramValue != null) {
            // String.split drops trailing empty parts and keeps leading ones. "10-20" gives
            // ("10","20"), "10-" gives ("10", null), "-20" gives ("", "20"), "5" gives ("5",
            // null), and "1-2-3" has three parts and leaves both halves null.
            String[] parts = paramValue.split(SPLIT_STRING);
            if (parts.length == 1) {
                if (paramValue.startsWith(SPLIT_STRING)) {
                    max = parts[0];
                } else {
                    min = parts[0];
                }
            } else if (parts.length == 2) {
                min = parts[0];
                max = parts[1];
            }
        }
        this.value = new Pair<>(min, max);
    }

    private DualParameterValue(Parcel in){
        ParcelReader reader = new ParcelReader(in);
        String first = reader.readString();
        String second = reader.readString();
        // Reads the two halves in the order writeToParcel wrote them.
        this.value = new Pair<>(first, second);
    }
}
