/*
 * Describes a numeric range filter whose ends are integers from min to max in steps of step,
 * parsed from JSON and parcelled after the fields of FilterParamMapEntity. convertParameterValue
 * turns text such as 10-50 into a two-part value when each given end is in the cached
 * ValueListInteger built from min, max and step. isValidValue checks an existing two-part value
 * against the same bounds. Equality and hashing use only the three numbers, while the labels are
 * copied and parcelled as well.
 */
package pt.soldatro.legacy.data.entity.solranor;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import pt.soldatro.legacy.models.deserializers.IntDeserializer;
import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.models.internal.DualParameterValue;
import pt.soldatro.legacy.models.internal.SingleParameterValue;
import pt.soldatro.legacy.models.internal.ValueListInteger;
import pt.soldatro.legacy.utils.Utils;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class IntegerRangeFilterParamMapElementEntity extends FilterParamMapEntity {

    @JsonProperty("min")
    @JsonDeserialize(using = IntDeserializer.class)
    public Integer min;

    @JsonProperty("max")
    @JsonDeserialize(using = IntDeserializer.class)
    public Integer max;

    @JsonProperty("step")
    @JsonDeserialize(using = IntDeserializer.class)
    public Integer step;

    @JsonProperty(value = "max_label", required = false)
    public String maxLabel;

    @JsonProperty(value = "min_label", required = false)
    public String minLabel;

    @JsonIgnore
    private ValueListInteger mValueListInteger;

    public IntegerRangeFilterParamMapElementEntity(int min, int max, int step) {
        this.min = min;
        this.max = max;
        this.step = step;
    }

    /**
     * These defaults apply when Jackson creates the object: a range over every int with step 1,
     * which stays in place for any bound the JSON leaves out.
     */
    public IntegerRangeFilterParamMapElementEntity() {
        this.min = Integer.MIN_VALUE;
        this.max = Integer.MAX_VALUE;
        this.step = 1;
    }

    @JsonIgnore
    @Override
    public boolean isValid() {
        // Besides the inherited label, key and presentation checks, all three numbers must be
        // present and min must not exceed max; equal bounds are accepted.
        return hasLabel() && hasKey() && hasPresentation() && min != null && max != null && step != null && min <= max;
    }

    @JsonIgnore
    @Override
    public int getSearchFilterType() {
        return 5;
    }

    @Override
    public ParameterValue convertParameterValue(final ParameterValue parameterValue) {
        if (parameterValue == null)
            return null;
        switch (parameterValue.getType()) {
            case 0: {
                return parameterValue;
            }
            case 3: {
                // A type 3 value is cast to SingleParameterValue and read as text of the form
                // min-max, where either side may be blank.
                String textValue = ((SingleParameterValue) parameterValue).getValue();
                if (textValue != null && textValue.contains("-")) {
                    // Examples: 10-50 gives [10, 50]; -50 gives ["", 50]; 10- gives [10], because
                    // split drops trailing empty strings, so maxValue stays empty; a lone dash
                    // gives an empty array, which the length check catches.
                    String[] values = textValue.split("-");
                    if (values.length > 0) {
                        String minValue = values[0];
                        String maxValue = "";
                        if (values.length > 1) {
                            maxValue = values[1];
                        }
                        // When both ends are blank there is no range, so the method returns null
                        // rather than an empty two-part value.
                        if (!TextUtils.isEmpty(minValue) || !TextUtils.isEmpty(maxValue)) {
                            boolean okMinValue = true;
                            if (!TextUtils.isEmpty(minValue)) {
                                // Each non-blank end must be found in the ValueListInteger built
                                // from min, max and step; if either end is missing from it, the
                                // conversion returns null.
                                okMinValue = getValueList().contains(minValue);
                            }
                            boolean okMaxValue = true;
                            if (!TextUtils.isEmpty(maxValue)) {
                                okMaxValue = getValueList().contains(maxValue);
                            }
                            if (okMinValue && okMaxValue) {
                                return new DualParameterValue(minValue, maxValue);
                            }
                            else {
                                return null;
                            }
                        }
                        else {
                            return null;
                        }
                    }
                    else {
                        return null;
                    }
                }
                else {
                    return null;
                }
            }
            default: {
                return null;
            }
        }
    }

    @JsonIgnore
    @Override
    public ParameterValue getInitialValue() {
        // A configured default takes priority, and its first entry is passed whole to
        // DualParameterValue; otherwise the initial range runs from min to max.
        if (!Utils.isEmpty(defaultValue)) {
            return new DualParameterValue(defaultValue.get(0));
        }
        return new DualParameterValue(min.intValue(), max.intValue());
    }

    @JsonIgnore
    public ValueListInteger getValueList() {
        // The list is built on the first call from the current min, max and step and then reused,
        // so later changes to those fields do not reach a list that is already built.
        if (mValueListInteger == null) {
            mValueListInteger = new ValueListInteger(min, max, step);
        }
        return mValueListInteger;
    }

    @Override
    public boolean isValidValue(final ParameterValue parameterValue) {
        // A missing value counts as valid; any value that is not a DualParameterValue is rejected
        // through the caught ClassCastException.
        if (parameterValue == null)
            return true;
        try {
            DualParameterValue dualParameterValue = (DualParameterValue) parameterValue;
            int min = this.min != null ? this.min : Integer.MIN_VALUE;
            int max = this.max != null ? this.max : Integer.MAX_VALUE;
            int step = this.step != null ? this.step : 1;
            boolean okMin = true;
            if (!TextUtils.isEmpty(dualParameterValue.getValue().first)) {
                Integer minInt = Integer.parseInt(dualParameterValue.getValue().first);
                // Each non-blank end must lie within min and max and be a whole number of steps
                // above min. With min 0, max 100 and step 10, 40 passes, 35 fails because 35 % 10
                // = 5, and 110 fails the upper bound; a blank end is left open.
                okMin = minInt >= min && minInt <= max && ((minInt - min) % step) == 0;
            }
            boolean okMax = true;
            if (!TextUtils.isEmpty(dualParameterValue.getValue().second)) {
                Integer maxInt = Integer.parseInt(dualParameterValue.getValue().second);
                okMax = maxInt >= min && maxInt <= max && ((maxInt - min) % step) == 0;
            }
            return okMin && okMax;
        }
        catch (ClassCastException e) {
            return false;
        }
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its fields first and the Parcel constructor reads them first, so
        // these five writes must keep this order to match the reads below.
        super.writeToParcel(dest, flags);
        new ParcelWriter(dest, flags)
                .writeInt(this.min)
                .writeInt(this.max)
                .writeInt(this.step)
                .writeString(this.maxLabel)
                .writeString(this.minLabel);
    }

    private IntegerRangeFilterParamMapElementEntity(Parcel in) {
        super(in);
        ParcelReader reader = new ParcelReader(in);
        this.min = reader.readInt();
        this.max = reader.readInt();
        this.step = reader.readInt();
        this.maxLabel = reader.readString();
        this.minLabel = reader.readString();
    }

    public IntegerRangeFilterParamMapElementEntity(IntegerRangeFilterParamMapElementEntity filter) {
        super(filter);
        this.min = filter.min;
        this.max = filter.max;
        this.step = filter.step;
        this.maxLabel = filter.maxLabel;
        this.minLabel = filter.minLabel;
    }

    @Override
    public FilterParamMapEntity copy() {
        return new IntegerRangeFilterParamMapElementEntity(this);
    }

    private static final int HASH_CODE = 31;

    @Override
    public int hashCode() {
        // Combines the three bounds with the multiplier 31, with null counted as 0. For min 0, max
        // 100 and step 10 the result is (0 * 31 + 100) * 31 + 10 = 3110.
        int result = min != null ? min.hashCode() : 0;
        result = HASH_CODE * result + (max != null ? max.hashCode() : 0);
        result = HASH_CODE * result + (step != null ? step.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // The cast is reached only after the superclass comparison has accepted o; the bounds are
        // then compared with Utils.compare, and the labels are not compared.
        if (!super.equals(o)) {
            return false;
        }
        IntegerRangeFilterParamMapElementEntity filter = (IntegerRangeFilterParamMapElementEntity) o;
        return Utils.compare(this.min, filter.min) && Utils.compare(this.max, filter.max) && Utils.compare(this.step, filter.step);
    }

    public static Parcelable.Creator<IntegerRangeFilterParamMapElementEntity> CREATOR = new Parcelable.Creator<IntegerRangeFilterParamMapElementEntity>() {
        @Override
        public IntegerRangeFilterParamMapElementEntity createFromParcel(Parcel source) {
            return new IntegerRangeFilterParamMapElementEntity(source);
        }

        @Override
        public IntegerRangeFilterParamMapElementEntity[] newArray(int size) {
            return new IntegerRangeFilterParamMapElementEntity[size];
        }
    };
}
