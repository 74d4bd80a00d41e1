/*
 * Describes a free-text search filter that adds an optional "format" string to the fields of
 * FilterParamMapEntity. It turns incoming parameter values of any kind into one single value and
 * can be carried in an Android Parcel. Jackson fills it from JSON, and the copy constructor and
 * copy() clone it field by field. The Parcel constructor must read back exactly what writeToParcel
 * wrote, parent fields first.
 */
package pt.soldatro.legacy.data.entity.solranor;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.models.internal.BooleanParameterValue;
import pt.soldatro.legacy.models.internal.MultiParameterValue;
import pt.soldatro.legacy.models.internal.SingleParameterValue;
import pt.soldatro.legacy.utils.Utils;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class TextFilterParamMapElementEntity extends FilterParamMapEntity {

    @JsonProperty(value = "format", required = false)
    public String format = null;

    public static final String FORMAT_TEXT = "text";
    public static final String FORMAT_TEXT_ALL_CAPS = "text_all_caps";
    public static final String FORMAT_INTEGER = "integer";
    public static final String FORMAT_DIGITS = "digits";

    public static Parcelable.Creator<TextFilterParamMapElementEntity> CREATOR = new Parcelable.Creator<TextFilterParamMapElementEntity>() {
        @Override
        public TextFilterParamMapElementEntity createFromParcel(Parcel source) {
            return new TextFilterParamMapElementEntity(source);
        }

        @Override
        public TextFilterParamMapElementEntity[] newArray(int size) {
            return new TextFilterParamMapElementEntity[size];
        }
    };

    public TextFilterParamMapElementEntity(){}

    @JsonIgnore
    @Override
    public int getSearchFilterType() {
        // Fixed type code reported for every text filter, whatever its format.
        return 4;
    }

    @Override
    public boolean isValidValue(ParameterValue value) {
        // Every value, null included, is accepted as valid.
        return true;
    }

    @JsonIgnore
    @Override
    public ParameterValue getInitialValue() {
        // Uses only the first default value: with defaults ["a","b"] the initial value is a single
        // "a", and with no defaults it is null.
        if(!Utils.isEmpty(defaultValue)) {
            return new SingleParameterValue(defaultValue.get(0));
        }else {
            return null;
        }
    }

    @Override
    public ParameterValue convertParameterValue(ParameterValue parameterValue) {
        if(parameterValue == null) return null;
        switch(parameterValue.getType()){
            // multiple values: keep only the first one
            case 2:
                List<String> values = ((MultiParameterValue) parameterValue).getValue();
                // For ["x","y"] this yields a single "x"; an empty list gives null rather than an
                // empty value.
                return Utils.isEmpty(values) ? null : new SingleParameterValue(values.get(0));

            // boolean value
            case 1:
                // Turns the flag into the text that the boolean value carries for its true state.
                return new SingleParameterValue((((BooleanParameterValue)parameterValue).getStringValueWhenTrue()));

            // single value
            case 3:
                return parameterValue;

            default:
                // Any other type code yields null, so unknown kinds are dropped instead of passed
                // through.
                return null;
        }
    }

    public TextFilterParamMapElementEntity(Parcel in){
        super(in);
        // The parent constructor has already consumed its fields, so reading continues from that
        // position in the parcel.
        ParcelReader parcelReader = new ParcelReader(in);

        this.format = parcelReader.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first so the parcel layout matches the read order in the Parcel
        // constructor; swapping the order would shift every field.
        super.writeToParcel(dest, flags);

        new ParcelWriter(dest, flags)
                .writeString(format);
    }

    public TextFilterParamMapElementEntity(TextFilterParamMapElementEntity textFilterParamMapElementEntity) {
        super(textFilterParamMapElementEntity);

        format = textFilterParamMapElementEntity.format;
    }

    @Override
    public FilterParamMapEntity copy(){
        return new TextFilterParamMapElementEntity(this);
    }

    @JsonIgnore
    @Override
    public boolean isValid(){
        return hasLabel() && hasKey() && hasPresentation();
    }

}
