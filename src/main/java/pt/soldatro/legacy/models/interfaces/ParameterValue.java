/*
 * Defines the common contract for typed parameter values, with four concrete kinds: dual, boolean,
 * multi and single. The contract covers value access, emptiness, a tag string, request parameters
 * and cloning. Jackson picks the concrete class from a type name that wraps the object. Parcels
 * use an int type code instead. CREATOR maps classes to codes and back, and it rebuilds an
 * instance by reading that code and then handing the rest of the parcel to the matching subtype's
 * own creator. The codes in VALUE_TYPE_* must stay the same in getType, getClass, newInstance and
 * each subtype's getType.
 */
package pt.soldatro.legacy.models.interfaces;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.security.InvalidParameterException;
import java.util.List;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.internal.BooleanParameterValue;
import pt.soldatro.legacy.models.internal.DualParameterValue;
import pt.soldatro.legacy.models.internal.MultiParameterValue;
import pt.soldatro.legacy.models.internal.SingleParameterValue;
import pt.soldatro.legacy.utils.parcel.ParcelableHelper;

/**
 * With WRAPPER_OBJECT and NAME, a boolean value appears in JSON as {"boolean_parameter_value":
 * {...}}. The wrapper key must be one of these four names.
 */
@JsonSubTypes({
        @JsonSubTypes.Type(name="dual_parameter_value", value = DualParameterValue.class),
        @JsonSubTypes.Type(name="boolean_parameter_value", value = BooleanParameterValue.class),
        @JsonSubTypes.Type(name="multi_parameter_value", value = MultiParameterValue.class),
        @JsonSubTypes.Type(name="single_parameter_value", value = SingleParameterValue.class)

})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.WRAPPER_OBJECT)
public interface ParameterValue <T> extends DataModel{
    // Shared creator for any ParameterValue. Maps that hold mixed subtypes can pass it so that
    // each entry comes back as its own concrete class.
    ParcelableHelper<ParameterValue> CREATOR = new ParcelableHelper<ParameterValue>() {
        @Override
        public int getType(Class<? extends ParameterValue> clazz) {
            if (clazz == DualParameterValue.class) {
                return VALUE_TYPE_DUAL;
            } else if (clazz == BooleanParameterValue.class) {
                return VALUE_TYPE_BOOLEAN;
            } else if (clazz == MultiParameterValue.class) {
                return VALUE_TYPE_MULTIPLE;
            } else if (clazz == SingleParameterValue.class) {
                return VALUE_TYPE_SINGLE;
            }

            // Any class outside the four known subtypes has no code, so mapping it fails at once
            // instead of producing an unreadable parcel.
            throw new InvalidParameterException(clazz.getName());
        }

        @Override
        public Class<? extends ParameterValue> getClass(int type) {
            switch (type) {
                case VALUE_TYPE_DUAL:
                    return DualParameterValue.class;
                case VALUE_TYPE_BOOLEAN:
                    return BooleanParameterValue.class;
                case VALUE_TYPE_MULTIPLE:
                    return MultiParameterValue.class;
                case VALUE_TYPE_SINGLE:
                    return SingleParameterValue.class;
                default:
                    // Unknown codes fail here. newInstance, by contrast, returns null for the same
                    // input.
                    throw new IllegalArgumentException("Unknown ParameterValue type: " + type);
            }
        }

        // Dispatches on the code that was already read. The parcel is positioned just after the
        // code, so each subtype creator reads its own fields from there.
        private ParameterValue newInstance(final int type, final Parcel source) {
            switch (type) {
                case VALUE_TYPE_DUAL:
                    return DualParameterValue.CREATOR.createFromParcel(source);
                case VALUE_TYPE_BOOLEAN:
                    return BooleanParameterValue.CREATOR.createFromParcel(source);
                case VALUE_TYPE_MULTIPLE:
                    return MultiParameterValue.CREATOR.createFromParcel(source);
                case VALUE_TYPE_SINGLE:
                    return SingleParameterValue.CREATOR.createFromParcel(source);
                default:
                    // An unknown code gives null rather than an exception, so callers of
                    // createFromParcel can get null back.
                    return null;
            }

        }

        @Override
        public ParameterValue createFromParcel(Parcel source) {
            // The int type code must come first in the parcel. The subtypes' writeToParcel methods
            // shown here do not write it themselves.
            return newInstance(source.readInt(), source);
        }

        @Override
        public ParameterValue[] newArray(int size) {
            return new ParameterValue[size];
        }
    };

    // Parcel type codes. Each one must be unique and must match the subtype's getType result and
    // the switch cases above.
    int VALUE_TYPE_DUAL = 0; //DualParameterValue
    int VALUE_TYPE_BOOLEAN = 1; //BooleanParameterValue
    int VALUE_TYPE_MULTIPLE = 2; //MultiParameterValue
    int VALUE_TYPE_SINGLE = 3; //SingleParameterValue

    int getType();
    boolean isEmpty();
    String toTagString();
    List<String> toParameter();
    ParameterValue clone();

    T getValue();
    void setValue(T value);
}
