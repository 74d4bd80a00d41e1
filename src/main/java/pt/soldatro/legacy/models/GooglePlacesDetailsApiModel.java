/*
 * Pulls a coordinate pair from a Google Places details response. Jackson calls setResult with the
 * result object, which reads geometry.location.lat and lng into two doubles; everything else in
 * the reply is ignored. The Parcel form is lat, lng, status, in that order.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GooglePlacesDetailsApiModel implements DataModel
{
    @JsonIgnore
    public double lat;
    @JsonIgnore
    public double lng;
    @JsonIgnore
    public String status;

    public GooglePlacesDetailsApiModel()
    {
    }

    /**
     * Expects result.geometry.location to exist. JsonNode.get returns null for a missing key, and
     * the next chained call then throws. asDouble returns 0.0 for text it cannot parse, so a
     * non-numeric lat yields 0.0 rather than an error.
     */
    @JsonProperty("result")
    public void setResult(JsonNode jsonNode)
    {
        JsonNode geometry = jsonNode.get("geometry");
        JsonNode location = geometry.get("location");
        lat = location.get("lat").asDouble();
        lng = location.get("lng").asDouble();
    }

    public static Creator<GooglePlacesDetailsApiModel> CREATOR = new Creator<GooglePlacesDetailsApiModel>()
    {
        @Override
        public GooglePlacesDetailsApiModel createFromParcel(Parcel in)
        {
            return new GooglePlacesDetailsApiModel(in);
        }

        @Override
        public GooglePlacesDetailsApiModel[] newArray(int size)
        {
            return new GooglePlacesDetailsApiModel[size];
        }
    };

    private GooglePlacesDetailsApiModel(Parcel in)
    {
        ParcelReader reader = new ParcelReader(in);
        lat = reader.readDouble();
        lng = reader.readDouble();
        status = reader.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        new ParcelWriter(dest, flags).writeDouble(lat).writeDouble(lng).writeString(status);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
