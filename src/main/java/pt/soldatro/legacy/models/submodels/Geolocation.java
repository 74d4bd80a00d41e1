/*
 * Describes a place with an optional code, key, label, coordinates, identifier and list of nested
 * places. Jackson builds it through the @JsonCreator constructor, passing "lat" and "lon", and
 * sets the other fields by their keys. The Parcelable methods write and read all six fields in one
 * fixed order.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class Geolocation implements DataModel {
    @JsonProperty(value = "code", required = false)
    public String code;
    @JsonProperty(value = "coordinates", required = false)
    public Coordinate coordinates;
    @JsonProperty(value = "identifier", required = false)
    public Identifier identifier;
    @JsonProperty(value = "key", required = false)
    public String key;
    @JsonProperty(value = "label", required = false)
    public String label;
    /**
     * Nested places of the same type, parcelled recursively.
     */
    @JsonProperty(value = "locations", required = false)
    public List<Geolocation> locations;

    public Geolocation() {
    }

    /**
     * The flat "lat" and "lon" pair is wrapped in a Coordinate; its no-argument constructor leaves
     * radius at zero, so the result counts as precise.
     */
    @JsonCreator
    public Geolocation(@JsonProperty("lat") double latitude, @JsonProperty("lon") double longitude) {
        this.coordinates = new Coordinate();
        this.coordinates.latitude = latitude;
        this.coordinates.longitude = longitude;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Coordinate and Identifier go through writeParcelable and nested places through
        // writeParcelableList; the Parcel constructor reads them back in the same order with the
        // matching class and CREATOR.
        new ParcelWriter(out, flags)
                .writeString(this.code)
                .writeParcelable(this.coordinates)
                .writeParcelable(this.identifier)
                .writeString(this.key)
                .writeString(this.label)
                .writeParcelableList(this.locations);
    }

    public static Parcelable.Creator<Geolocation> CREATOR = new Parcelable.Creator<Geolocation>() {
        @Override
        public Geolocation createFromParcel(Parcel in) {
            return new Geolocation(in);
        }

        @Override
        public Geolocation[] newArray(int size) {
            return new Geolocation[size];
        }
    };

    private Geolocation(Parcel in) {
        ParcelReader parcelReader = new ParcelReader(in);
        this.code = parcelReader.readString();
        this.coordinates = parcelReader.readParcelable(Coordinate.class);
        this.identifier = parcelReader.readParcelable(Identifier.class);
        this.key = parcelReader.readString();
        this.label = parcelReader.readString();
        this.locations = parcelReader.readParcelableList(Geolocation.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
