/*
 * Holds a latitude and longitude pair with an integer radius, read from the JSON keys "lat",
 * "long" and "radius" and passed as a Parcelable. Equality and hashing cover all three fields, and
 * a radius of zero marks the point as precise.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.deserializers.DoubleDeserializer;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class Coordinate implements DataModel {
    /**
     * Both coordinates go through DoubleDeserializer rather than Jackson's default number
     * handling.
     */
    @JsonProperty(value = "lat", required = true)
    @JsonDeserialize(using = DoubleDeserializer.class)
    public double latitude;
    @JsonProperty(value = "long", required = true)
    @JsonDeserialize(using = DoubleDeserializer.class)
    public double longitude;
    @JsonProperty(value = "radius", required = false)
    public int radius;

    /**
     * Radius starts at zero, so a new point counts as precise.
     */
    public Coordinate() {
        this.radius = 0;
    }

    public Coordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = 0;
    }

    public Coordinate(Coordinate coordinate) {
        this.latitude = coordinate.latitude;
        this.longitude = coordinate.longitude;
        this.radius = coordinate.radius;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        // getClass rather than instanceof means a subclass instance is never equal to a plain
        // Coordinate.
        if ((object == null) || (getClass() != object.getClass()))
            return false;

        Coordinate coordinate = (Coordinate) object;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the doubleToLongBits values used in hashCode.
        if (Double.compare(coordinate.latitude, latitude) != 0)
            return false;
        if (Double.compare(coordinate.longitude, longitude) != 0)
            return false;

        return radius == coordinate.radius;
    }

    @Override
    public int hashCode() {
        long longitude = Double.doubleToLongBits(this.longitude);
        long latitude = Double.doubleToLongBits(this.latitude);

        // Folds each 64-bit pattern into 32 bits by XOR of its two halves, as Double.hashCode
        // does, then mixes in radius with the usual factor 31.
        int result = (int) (longitude ^ (longitude >>> 32));
        result = 31 * result + (int) (latitude ^ (latitude >>> 32));
        result = 31 * result + this.radius;

        return result;
    }

    @JsonIgnore
    public boolean isPrecise() {
        return this.radius == 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes longitude before latitude; the Parcel constructor reads in the same order, so
        // changing only one side would swap the axes.
        new ParcelWriter(out, flags)
                .writeDouble(this.longitude)
                .writeDouble(this.latitude)
                .writeInt(this.radius);
    }

    public static Parcelable.Creator<Coordinate> CREATOR = new Parcelable.Creator<Coordinate>() {
        @Override
        public Coordinate createFromParcel(Parcel in) {
            return new Coordinate(in);
        }

        @Override
        public Coordinate[] newArray(int size) {
            return new Coordinate[size];
        }
    };

    private Coordinate(Parcel in) {
        ParcelReader parcelReader = new ParcelReader(in);
        this.longitude = parcelReader.readDouble();
        this.latitude = parcelReader.readDouble();
        this.radius = parcelReader.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
