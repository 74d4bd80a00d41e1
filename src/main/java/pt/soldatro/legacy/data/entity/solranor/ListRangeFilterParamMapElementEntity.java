/*
 * Range filter whose two ends are keys picked from the inherited ValueList rather than numbers.
 * convertParameterValue turns text of the form min-max into a DualParameterValue when each
 * non-blank end is a key in the list. isValidValue applies the same key check to an existing
 * two-part value, and getInitialValue falls back to the first and last keys of the list.
 * Parcelling, copying and equality come from ListBasedFilterParamMapElementEntity, since this
 * class adds no fields.
 */
package pt.soldatro.legacy.data.entity.solranor;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;

import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.models.internal.DualParameterValue;
import pt.soldatro.legacy.models.internal.SingleParameterValue;
import pt.soldatro.legacy.models.submodels.ValueList;
import pt.soldatro.legacy.utils.Utils;

public class ListRangeFilterParamMapElementEntity extends ListBasedFilterParamMapElementEntity {

    public ListRangeFilterParamMapElementEntity() {
    }

    public ListRangeFilterParamMapElementEntity(ValueList valueList) {
        // Replaces the empty list created by the superclass default constructor with the given
        // reference, which is stored as given and may be null.
        this.valueList = valueList;
    }

    @JsonIgnore
    @Override
    public int getSearchFilterType() {
        return 0;
    }

    @Override
    public ParameterValue convertParameterValue(final ParameterValue parameterValue) {
        if (parameterValue == null)
            return null;
        // Type 0 is returned as it is and type 3 is parsed from text; every other type, like any
        // failed check below, gives null.
        switch (parameterValue.getType()) {
            case 0: {
                return parameterValue;
            }
            case 3: {
                String textValue = ((SingleParameterValue) parameterValue).getValue();
                // A value list is also required, because both ends are looked up in it. Text like
                // 3-7 splits into 3 and 7, while 3- keeps only 3, which leaves the upper end open.
                if (valueList != null && textValue != null && textValue.contains("-")) {
                    String[] values = textValue.split("-");
                    if (values.length > 0) {
                        String minValue = values[0];
                        String maxValue = "";
                        if (values.length > 1) {
                            maxValue = values[1];
                        }
                        if (!TextUtils.isEmpty(minValue) || !TextUtils.isEmpty(maxValue)) {
                            boolean okMinValue = true;
                            if (!TextUtils.isEmpty(minValue)) {
                                // Each non-blank end must match the key of an item in valueList;
                                // an unknown key on either side rejects the whole value.
                                okMinValue = valueList.hasValueListItemWithKey(minValue);
                            }
                            boolean okMaxValue = true;
                            if (!TextUtils.isEmpty(maxValue)) {
                                okMaxValue = valueList.hasValueListItemWithKey(maxValue);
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
        if (!Utils.isEmpty(defaultValue)) {
            return new DualParameterValue(defaultValue.get(0));
        }
        // With no default, the range runs from the key of the first list item to the key of the
        // last, so list order decides the bounds. When Utils.isEmpty reports both the default and
        // the list as empty, there is no initial value.
        if (!Utils.isEmpty(valueList)) {
            return new DualParameterValue(valueList.get(0).key,
                    valueList.get(valueList.size() - 1).key);
        }
        return null;
    }

    @Override
    public boolean isValidValue(final ParameterValue parameterValue) {
        if (parameterValue == null)
            return true;
        // Only a DualParameterValue can pass, and only when a list exists. A blank end counts as
        // open and every other end must be a key in the list, so with keys a, b and c the pair a
        // and blank passes, while a and d fails.
        if (parameterValue instanceof DualParameterValue && valueList != null) {
            DualParameterValue dualParameterValue = (DualParameterValue) parameterValue;
            String minKey = dualParameterValue.getValue().first;
            String maxKey = dualParameterValue.getValue().second;
            boolean validFirstValue = TextUtils.isEmpty(minKey) || valueList.hasValueListItemWithKey(minKey);
            boolean validSecondValue = TextUtils.isEmpty(maxKey) || valueList.hasValueListItemWithKey(maxKey);
            return validFirstValue && validSecondValue;
        }
        return false;
    }

    public ListRangeFilterParamMapElementEntity(ListRangeFilterParamMapElementEntity filter) {
        super(filter);
    }

    public ListRangeFilterParamMapElementEntity(Parcel in) {
        super(in);
    }

    @Override
    public FilterParamMapEntity copy() {
        return new ListRangeFilterParamMapElementEntity(this);
    }

    public static Parcelable.Creator<ListRangeFilterParamMapElementEntity> CREATOR = new Parcelable.Creator<ListRangeFilterParamMapElementEntity>() {
        @Override
        public ListRangeFilterParamMapElementEntity createFromParcel(Parcel source) {
            return new ListRangeFilterParamMapElementEntity(source);
        }

        @Override
        public ListRangeFilterParamMapElementEntity[] newArray(int size) {
            return new ListRangeFilterParamMapElementEntity[size];
        }
    };
}
