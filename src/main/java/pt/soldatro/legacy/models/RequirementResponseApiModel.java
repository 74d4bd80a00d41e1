/*
 * Error response that also carries a requirement type string and a map of requirement details.
 * getRequirementField reads one detail by the enum's wire key and falls back to a given default.
 * Parcels hold the map, the type and the inherited error, in that order, and the private
 * constructor reads them back in the same order.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class RequirementResponseApiModel extends ErrorResponseApiModel
{
    public RequirementResponseApiModel()
    {

    }

    public enum RequirementCode
    {
        PASSWORD_REQUIRED
    }

    /**
     * Each constant holds the key under which its value is stored in requirement_info.
     */
    public enum RequirementField
    {
        EMAIL("email"),
        ACCESS_TOKEN("access_token");

        private RequirementField(String fieldName)
        {
            this.field = fieldName;
        }

        final public String field;
    }

    @JsonProperty("requirement_type")
    public String requirement_type;

    @JsonProperty("requirement_info")
    protected Map<String, String> requirement_info;

    /**
     * Returns valueDefault when the map is missing or has no non-null entry for the field's key.
     * For example, ACCESS_TOKEN reads the "access_token" entry.
     */
    public String getRequirementField(RequirementField requirementField, String valueDefault)
    {
        if (requirement_info != null && requirement_info.get(requirementField.field) != null) {
            return requirement_info.get(requirementField.field);
        }

        return valueDefault;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // Field order here must match the Parcel constructor: map, type, then the inherited error.
        new ParcelWriter(out, flags)
                .writeStringMap(requirement_info)
                .writeString(requirement_type)
                .writeParcelable(error);
    }

    public static Parcelable.Creator<RequirementResponseApiModel> CREATOR = new Parcelable.Creator<RequirementResponseApiModel>()
    {
        public RequirementResponseApiModel createFromParcel(Parcel pc)
        {
            return new RequirementResponseApiModel(pc);
        }

        public RequirementResponseApiModel[] newArray(int size)
        {
            return new RequirementResponseApiModel[size];
        }
    };

    private RequirementResponseApiModel(Parcel in)
    {
        ParcelReader p = new ParcelReader(in);
        requirement_info = p.readStringMap();
        requirement_type = p.readString();
        error = p.readParcelable(ErrorDescription.class);
    }
}
