/*
 * Describes an API error as a code plus an optional list of per-field causes. setCauses stores the
 * list and indexes it by field into causesMap, so getErrorCause can find the cause for a given
 * field. setNetworkCode lets callers derive the code from an HTTP status instead of from JSON. The
 * Parcel form is the code followed by the causes list.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;

import pt.soldatro.legacy.models.submodels.ErrorCause;
import pt.soldatro.legacy.models.submodels.ErrorCode;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class ErrorDescription implements DataModel
{
    // our error code
    @JsonProperty("code")
    public ErrorCode code;
    @JsonIgnore
    public List<ErrorCause> causes;
    /**
     * Maps field name to ErrorCause and is derived from causes by setCauses. Assign causes only
     * through setCauses so the two stay in step.
     */
    @JsonIgnore
    public HashMap<String, ErrorCause> causesMap;

    public ErrorDescription()
    {
    }

    @JsonProperty(required = false, value = "causes")
    public List<ErrorCause> getCauses()
    {
        return causes;
    }

    /**
     * Returns null when no cause list was ever set or when no cause matches the field.
     */
    public ErrorCause getErrorCause(String field)
    {
        if (causesMap != null) return causesMap.get(field);
        return null;
    }

    @JsonProperty(required = false, value = "causes")
    public void setCauses(List<ErrorCause> causes)
    {
        this.causes = causes;
        // A null list skips building the map. When several causes share a field, the last one in
        // the list wins the map entry.
        if (causes != null)
        {
            causesMap = new HashMap<>();
            for (ErrorCause e : this.causes)
            {
                causesMap.put(e.field, e);
            }
        }
    }

    /**
     * Only 404 maps to NOT_FOUND; every other status, such as 500 or 401, becomes UNKNOWN_ERROR.
     * JsonIgnore stops Jackson from treating this setter as a JSON property.
     */
    @JsonIgnore
    public void setNetworkCode(int statusCode)
    {
        switch (statusCode)
        {
            case 404:
                code = ErrorCode.NOT_FOUND;
                break;
            default:
                code = ErrorCode.UNKNOWN_ERROR;
                break;
        }
    }

    public static Creator<ErrorDescription> CREATOR = new Creator<ErrorDescription>()
    {
        @Override
        public ErrorDescription createFromParcel(Parcel in)
        {
            return new ErrorDescription(in);
        }

        @Override
        public ErrorDescription[] newArray(int size)
        {
            return new ErrorDescription[size];
        }
    };

    /**
     * causes is restored through setCauses, so causesMap is rebuilt and
     * getErrorCause works after a restore.
     */
    private ErrorDescription(Parcel in)
    {
        ParcelReader reader = new ParcelReader(in);
        code = reader.readEnum(ErrorCode.class);
        setCauses(reader.readParcelableList(ErrorCause.CREATOR));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        new ParcelWriter(dest, flags).writeEnum(code).writeParcelableList(causes);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
