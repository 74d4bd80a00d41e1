/*
 * Wraps the action object returned after an ad removal and reports whether the ad was deactivated
 * or deleted. Both checks read the actionType of the nested InsertAdActionApiModel. The Parcel
 * round trip carries only that single nested action.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class DeleteAdActionApiModel implements DataModel
{
    @JsonProperty(value = "action", required = false)
    public InsertAdActionApiModel action;

    public DeleteAdActionApiModel()
    {
    }

    /**
     * Compares with "deactivate" exactly and case-sensitively. It needs action and its actionType
     * to be non-null, which the optional action property does not guarantee.
     */
    @JsonIgnore
    public boolean wasDeactivated()
    {
        return action.actionType.equals("deactivate");
    }

    /**
     * Same check against "delete"; for one action, at most one of the two methods returns true.
     */
    @JsonIgnore
    public boolean wasDeleted()
    {
        return action.actionType.equals("delete");
    }

    public static Creator<DeleteAdActionApiModel> CREATOR = new Creator<DeleteAdActionApiModel>()
    {
        @Override
        public DeleteAdActionApiModel createFromParcel(Parcel in)
        {
            return new DeleteAdActionApiModel(in);
        }

        @Override
        public DeleteAdActionApiModel[] newArray(int size)
        {
            return new DeleteAdActionApiModel[size];
        }
    };

    private DeleteAdActionApiModel(Parcel in)
    {
        action = new ParcelReader(in).readParcelable(InsertAdActionApiModel.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        new ParcelWriter(dest, flags).writeParcelable(action);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
