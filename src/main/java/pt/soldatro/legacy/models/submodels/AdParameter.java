/*
 * Represents one ad parameter as a code with an optional label and price value. It is created from
 * JSON, from a bare code, or from a Parcel, and is copied field by field through clone.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class AdParameter implements DataModel {

    @JsonProperty("code")
    public String parameterCode;
    /**
     * Left out of serialized JSON when null.
     */
    @JsonProperty("label")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public String parameterLabel;
    @JsonProperty(required = false, value = "price_value")
    public String parameterPrice;


    public AdParameter() {
    }

    /**
     * Used by AdDetailParameter to wrap each plain string value; label and price stay null.
     */
    public AdParameter(String parameterCode) {
        this.parameterCode = parameterCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        new ParcelWriter(parcel, i)
                .writeString(parameterCode)
                .writeString(parameterLabel)
                .writeString(parameterPrice);
    }

    public static Parcelable.Creator<AdParameter> CREATOR = new Parcelable.Creator<AdParameter>() {
        @Override
        public AdParameter createFromParcel(Parcel parcel) {
            return new AdParameter(parcel);
        }

        @Override
        public AdParameter[] newArray(int size) {
            return new AdParameter[size];
        }
    };

    /**
     * Field order must match writeToParcel: code, label, price.
     */
    private AdParameter(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);
        parameterCode = reader.readString();
        parameterLabel = reader.readString();
        parameterPrice = reader.readString();
    }

    /**
     * Strings are immutable, so copying the references gives a copy whose fields can be reassigned
     * independently.
     */
    @Override
    protected AdParameter clone() {
        AdParameter parameter = new AdParameter();
        parameter.parameterCode = parameterCode;
        parameter.parameterLabel = parameterLabel;
        parameter.parameterPrice = parameterPrice;
        return parameter;
    }

}
