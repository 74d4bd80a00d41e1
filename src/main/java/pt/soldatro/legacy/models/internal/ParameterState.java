/*
 * Binds a filter parameter definition to the value currently chosen for it, plus an optional error
 * message. Every accessor is marked JsonIgnore, so Jackson skips these properties, and the state
 * is carried through Android Parcels instead. The read order in the Parcel constructor and the
 * write order in writeToParcel must stay aligned.
 */
package pt.soldatro.legacy.models.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import pt.soldatro.legacy.data.entity.solranor.FilterParamMapEntity;
import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.interfaces.ParameterValue;

public class ParameterState implements DataModel {

    private FilterParamMapEntity definition;

    /**
     * May hold any ParameterValue implementation; writeParcelable records its concrete class so
     * the Parcel constructor can rebuild the right type.
     */
    private ParameterValue values;

    /**
     * No constructor sets this; it stays null until setErrorMessage is called.
     */
    private String errorMessage;

    public ParameterState() {
    }

    public ParameterState(FilterParamMapEntity param, ParameterValue values) {
        this.definition = param;
        this.values = values;
    }

    /**
     * Reads the definition, the values and then the error message, matching writeToParcel.
     */
    private ParameterState(Parcel in) {
        this.definition = in.readParcelable(FilterParamMapEntity.class.getClassLoader());
        this.values = in.readParcelable(ParameterValue.class.getClassLoader());
        this.errorMessage = in.readString();
    }

    public static Parcelable.Creator<ParameterState> CREATOR = new Parcelable.Creator<ParameterState>() {
        @Override
        public ParameterState createFromParcel(Parcel source) {
            return new ParameterState(source);
        }

        @Override
        public ParameterState[] newArray(int size) {
            return new ParameterState[size];
        }
    };

    @JsonIgnore
    public FilterParamMapEntity getDefinition() {
        return definition;
    }

    @JsonIgnore
    public String getErrorMessage() {
        return errorMessage;
    }

    @JsonIgnore
    public ParameterValue getValues() {
        return values;
    }

    @JsonIgnore
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @JsonIgnore
    public void setValues(ParameterValue value) {
        this.values = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(definition, flags);
        dest.writeParcelable(values, flags);
        dest.writeString(errorMessage);
    }
}
