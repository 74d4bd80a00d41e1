/*
 * Represents a multiple-choice search filter whose allowed keys come from a value list, and turns
 * values of other filter shapes into a multi-value limited to that list. The Parcel and copy
 * constructors hand off to the list-based parent, while the value-list constructor sets only the
 * list. getInitialValue builds a value from the configured defaults, and isValidValue checks every
 * selected key against the list. convertParameterValue maps dual, boolean, single and multi values
 * onto keys present in the list, and returns null when nothing usable remains.
 */
package pt.soldatro.legacy.data.entity.solranor;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.models.internal.BooleanParameterValue;
import pt.soldatro.legacy.models.internal.DualParameterValue;
import pt.soldatro.legacy.models.internal.MultiParameterValue;
import pt.soldatro.legacy.models.internal.SingleParameterValue;
import pt.soldatro.legacy.models.internal.ValueListItem;
import pt.soldatro.legacy.models.submodels.ValueList;
import pt.soldatro.legacy.utils.Utils;

public class MultipleSelectionFilterParamMapElementEntity extends ListBasedFilterParamMapElementEntity {

    /**
     * Rebuilds an entity through the Parcel constructor, so the parent's parcel layout decides
     * which fields come back.
     */
    public static Parcelable.Creator<MultipleSelectionFilterParamMapElementEntity> CREATOR = new Parcelable.Creator<MultipleSelectionFilterParamMapElementEntity>() {
    public MultipleSelectionFilterParamMapElementEntity createFromParcel(Parcel source) {
        return new MultipleSelectionFilterParamMapElementEntity(source);
    }

    public MultipleSelectionFilterParamMapElementEntity[] newArray(int size) {
        return new MultipleSelectionFilterParamMapElementEntity[size];
    }
};

    public MultipleSelectionFilterParamMapElementEntity(MultipleSelectionFilterParamMapElementEntity entity) {
        super(entity);
    }

    /**
     * Sets only the value list; every other field keeps its default.
     */
    public MultipleSelectionFilterParamMapElementEntity(ValueList valueList) {
        this.valueList = valueList;
    }

    public MultipleSelectionFilterParamMapElementEntity() {
    }

    public MultipleSelectionFilterParamMapElementEntity(Parcel in) {
        super(in);
    }

    @Override
    public FilterParamMapEntity copy() {
        // The copy goes through the copy constructor, which leaves the field copying to the
        // parent.
        return new MultipleSelectionFilterParamMapElementEntity(this);
    }

    @JsonIgnore
    @Override

    public int getSearchFilterType() {
        // Type code 2 marks multiple selection; the single-selection variant returns 1.
        return 2;
    }

    /**
     * Get the initial value when no initial value has been set.
     * This uses the default values configured on the backend (key "default").
     *
     * @return the initial value if a default value is configured, null otherwise.
     */
    @JsonIgnore
    @Override
    public ParameterValue getInitialValue() {
        // Defaults are wrapped as they are, without being checked against the value list.
        if (!Utils.isEmpty(defaultValue)) {
            return new MultiParameterValue(defaultValue);
        }
        return null;
    }

    @JsonIgnore
    @Override
    public boolean isValidValue(ParameterValue value) {
        // An absent value, or one with no content, counts as valid here.
        if (value == null || value.getValue() == null) {
            return true;
        }

        if (!(value instanceof MultiParameterValue)) {
            return false;
        }

        MultiParameterValue multiValue = (MultiParameterValue) value;
        for (String v : multiValue.getValue()) {
            // With no value list, any non-empty selection is rejected, while an empty selection
            // still passes because the loop body never runs.
            if (valueList == null) {
                return false;
            }
            boolean found = false;
            // A linear scan per selected key; for example, selection ["A","C"] against list keys A
            // and B fails on "C".
            for (ValueListItem item : valueList) {
                if (v.equals(item.key)) {
                    found = true;
                }
            }
            if (!found) {
                return false;
            }
        }

        return true;
    }

    @Override
    public ParameterValue convertParameterValue(ParameterValue value) {
        if (value == null) {
            return null;
        }

        // Any type code not handled below falls through to the default and gives null.
        switch (value.getType()) {
            case 0: // dual value

                Pair<String, String> dp = ((DualParameterValue)value).getValue();
                // Each key of the pair is kept on its own if the list has it; pair ("2010","2015")
                // with only "2010" listed yields ["2010"], and with neither listed yields null.
                if (valueList == null || dp == null) {
                    return null;
                }

                List<String> values = new ArrayList<>();
                if (valueList != null && valueList.hasValueListItemWithKey(dp.first)) {
                    values.add(dp.first);
                }
                if (valueList != null && valueList.hasValueListItemWithKey(dp.second)) {
                    values.add(dp.second);
                }

                if (!Utils.isEmpty(values)) {
                    return new MultiParameterValue(values);
                }
                else {
                    return null;
                }
            case 1: // boolean value
                BooleanParameterValue bv = (BooleanParameterValue) value;
                // The boolean becomes the key it stands for when true, and is kept only when the
                // list contains that key.
                String key = bv.getStringValueWhenTrue();
                if (valueList != null && valueList.hasValueListItemWithKey(key)) {
                    return new MultiParameterValue(Utils.value(new String[]{key}));
                }
                return null;
            case 3: // single value
                String singleKey = ((SingleParameterValue)value).getValue();
                if (valueList != null && valueList.hasValueListItemWithKey(singleKey)) {
                    return new MultiParameterValue(Utils.value(new String[]{singleKey}));
                }
                return null;
            case 2: // multi value
                // We need to filter out the values that do not exist in the value list.
                MultiParameterValue mv = (MultiParameterValue)value;
                // The incoming list is edited in place through its iterator and the same object is
                // returned, so callers holding the original value see the filtered list; it can
                // end up empty rather than null.
                if (mv.getValue() != null) {
                    Iterator<String> iterator = mv.getValue().iterator();
                    while (iterator.hasNext()) {
                        String s    = iterator.next();
                        // With no value list, every entry is dropped.
                        if (valueList == null || !valueList.hasValueListItemWithKey(s)) {
                            iterator.remove();
                        }
                    }
                }
                return value;
            default:
                return null;
        }
    }
}
