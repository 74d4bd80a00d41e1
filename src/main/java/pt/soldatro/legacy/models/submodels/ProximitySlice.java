/*
 * A distance bucket paired with the number of results that fall within it, read from JSON and
 * shown as a list group whose label comes from Android string resources.
 */
package pt.soldatro.legacy.models.submodels;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.core.R;
import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.interfaces.ListGroup;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class ProximitySlice implements DataModel, ListGroup {
    @JsonProperty("count")
    public int count;
    @JsonProperty("distance")
    public double distance;

    public ProximitySlice() {
    }

    @JsonIgnore
    @Override
    public int getCount() {
        return count;
    }

    @JsonIgnore
    @Override
    public String getLabel(Context context) {
        // Distances above 1000 are shown in kilometres: 2500 passes 2.5 to the kilometre format
        // string, while exactly 1000 takes the metre branch and passes 1000.0.
        if (this.distance > 1000) {
            String format = context.getString(R.string.label_distance_kilometers);
            // The value passed is a double, so the resource strings must use a floating-point
            // specifier such as %f; an integer specifier such as %d would throw at runtime.
            return String.format(format, this.distance / 1000);
        } else {
            String format = context.getString(R.string.label_distance_meters);
            return String.format(format, this.distance);
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the count and then the distance, the same order in which the Parcel constructor
        // reads them.
        new ParcelWriter(out, flags)
                .writeInt(count)
                .writeDouble(distance);
    }

    private ProximitySlice(Parcel in) {
        ParcelReader reader = new ParcelReader(in);

        count = reader.readInt();
        distance = reader.readDouble();
    }

    public static Parcelable.Creator<ProximitySlice> CREATOR = new Parcelable.Creator<>() {
        public ProximitySlice createFromParcel(Parcel in) {
            return new ProximitySlice(in);
        }

        public ProximitySlice[] newArray(int size) {
            return new ProximitySlice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
