/*
 * Maps a Google Places response made of a status string and a predictions list. ignoreUnknown is
 * set, so any other top-level fields in the reply are skipped instead of failing deserialization.
 * The Parcel form is status first, then predictions, and the Parcel constructor reads them in the
 * same order.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import pt.soldatro.legacy.models.submodels.GooglePlacesPrediction;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GooglePlacesApiModel implements DataModel
{
    @JsonProperty("status")
    public String status;
    @JsonProperty("predictions")
    public List<GooglePlacesPrediction> predictions;

    public GooglePlacesApiModel()
    {
    }

    public static Creator<GooglePlacesApiModel> CREATOR = new Creator<GooglePlacesApiModel>()
    {
        @Override
        public GooglePlacesApiModel createFromParcel(Parcel in)
        {
            return new GooglePlacesApiModel(in);
        }

        @Override
        public GooglePlacesApiModel[] newArray(int size)
        {
            return new GooglePlacesApiModel[size];
        }
    };

    private GooglePlacesApiModel(Parcel in)
    {
        ParcelReader reader = new ParcelReader(in);
        status = reader.readString();
        // Predictions are rebuilt through GooglePlacesPrediction.CREATOR. The string read before
        // it must stay first to match writeToParcel.
        predictions = reader.readParcelableList(GooglePlacesPrediction.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        new ParcelWriter(dest, flags).writeString(status).writeParcelableList(predictions);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
