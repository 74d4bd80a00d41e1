/*
 * Wraps the ErrorDescription found under the error key of an error response body. Parcelling
 * writes and reads only that one nested object. On restore, ErrorDescription's own Parcel
 * constructor rebuilds its causes lookup.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class ErrorResponseApiModel implements DataModel
{
    //description of the error
    @JsonProperty("error")
    public ErrorDescription error;

    public ErrorResponseApiModel()
    {
    }

    public static Creator<ErrorResponseApiModel> CREATOR = new Creator<ErrorResponseApiModel>()
    {
        @Override
        public ErrorResponseApiModel createFromParcel(Parcel in)
        {
            return new ErrorResponseApiModel(in);
        }

        @Override
        public ErrorResponseApiModel[] newArray(int size)
        {
            return new ErrorResponseApiModel[size];
        }
    };

    /**
     * The readParcelable call with ErrorDescription.class must mirror the writeParcelable call in
     * writeToParcel.
     */
    private ErrorResponseApiModel(Parcel in)
    {
        error = new ParcelReader(in).readParcelable(ErrorDescription.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        new ParcelWriter(dest, flags).writeParcelable(error);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
