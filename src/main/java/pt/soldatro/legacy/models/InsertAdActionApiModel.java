/*
 * Holds the action type and action id returned for an ad operation. Both are optional strings, so
 * either may be null after deserialization. DeleteAdActionApiModel nests this type and compares
 * its actionType against fixed literals. The Parcel form is actionType, then actionId.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class InsertAdActionApiModel implements DataModel
{
    @JsonProperty(value = "action_type", required = false)
    public String actionType;

    @JsonProperty(value = "action_id", required = false)
    public String actionId;

    public InsertAdActionApiModel()
    {}

    public static Creator<InsertAdActionApiModel> CREATOR = new Creator<InsertAdActionApiModel>()
    {
        @Override
        public InsertAdActionApiModel createFromParcel(Parcel in)
        {
            return new InsertAdActionApiModel(in);
        }

        @Override
        public InsertAdActionApiModel[] newArray(int size)
        {
            return new InsertAdActionApiModel[size];
        }
    };

    /**
     * Reads the two strings in the same order writeToParcel writes them; swapping either side
     * alone would exchange the type and the id.
     */
    private InsertAdActionApiModel(Parcel in)
    {
        ParcelReader reader = new ParcelReader(in);
        actionType = reader.readString();
        actionId = reader.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        new ParcelWriter(dest, flags).writeString(actionType).writeString(actionId);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
