/*
 * Represents a response whose body carries nothing the app reads. ignoreUnknown drops every JSON
 * field, and the Parcel form is empty: writeToParcel writes nothing and the Parcel constructor
 * reads nothing.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EmptyResponseApiModel implements DataModel
{
    public EmptyResponseApiModel()
    {
    }

    public static Creator<EmptyResponseApiModel> CREATOR = new Creator<EmptyResponseApiModel>()
    {
        @Override
        public EmptyResponseApiModel createFromParcel(Parcel in)
        {
            return new EmptyResponseApiModel(in);
        }

        @Override
        public EmptyResponseApiModel[] newArray(int size)
        {
            return new EmptyResponseApiModel[size];
        }
    };

    /**
     * Reads nothing, which matches writeToParcel writing nothing.
     */
    private EmptyResponseApiModel(Parcel in)
    {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
