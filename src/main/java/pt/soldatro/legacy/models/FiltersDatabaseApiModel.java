/*
 * Carries the values array of a response as FilterDatabase objects and moves that list through a
 * Parcel. writeToParcel writes it with writeParcelableList, and the Parcel constructor reads it
 * back with FilterDatabase.CREATOR; no other state is kept.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import pt.soldatro.legacy.models.submodels.FilterDatabase;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class FiltersDatabaseApiModel implements DataModel
{
    @JsonProperty("values")
    public List<FilterDatabase> values;

    public FiltersDatabaseApiModel()
    {}

    public static Creator<FiltersDatabaseApiModel> CREATOR = new Creator<FiltersDatabaseApiModel>()
    {
        @Override
        public FiltersDatabaseApiModel createFromParcel(Parcel in)
        {
            return new FiltersDatabaseApiModel(in);
        }

        @Override
        public FiltersDatabaseApiModel[] newArray(int size)
        {
            return new FiltersDatabaseApiModel[size];
        }
    };

    /**
     * The single list read must match the single list write in writeToParcel. A new field must be
     * added to both, in the same position.
     */
    private FiltersDatabaseApiModel(Parcel in)
    {
        values = new ParcelReader(in).readParcelableList(FilterDatabase.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        new ParcelWriter(dest, flags).writeParcelableList(values);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

}
