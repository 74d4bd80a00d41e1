/*
 * Holds the list of delete reasons taken from the delete_reasons JSON array and carries it through
 * a Parcel. writeToParcel writes the list with writeParcelableList, and the Parcel constructor
 * reads it back element by element through DeleteReason.CREATOR, so the two sides must stay in
 * step.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import pt.soldatro.legacy.models.submodels.DeleteReason;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class DeleteReasonApiModel implements DataModel
{
    @JsonProperty("delete_reasons")
    public List<DeleteReason> deleteReasons;

    public DeleteReasonApiModel()
    {
    }

    public static Creator<DeleteReasonApiModel> CREATOR = new Creator<DeleteReasonApiModel>()
    {
        @Override
        public DeleteReasonApiModel createFromParcel(Parcel in)
        {
            return new DeleteReasonApiModel(in);
        }

        @Override
        public DeleteReasonApiModel[] newArray(int size)
        {
            return new DeleteReasonApiModel[size];
        }
    };

    /**
     * Rebuilds the list with DeleteReason.CREATOR instead of a class token, because the reader
     * needs a creator for list elements.
     */
    private DeleteReasonApiModel(Parcel in)
    {
        deleteReasons = new ParcelReader(in).readParcelableList(DeleteReason.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        new ParcelWriter(dest, flags).writeParcelableList(deleteReasons);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
