/*
 * Carries numeric image limits from a JSON config (maximum content length, resolution and
 * dimensions, minimum dimensions) and passes them between Android components as a Parcel. Each
 * field is a boxed Integer, so a limit that the JSON leaves out stays null after parsing.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class ImagesConfig implements DataModel {

    @JsonProperty("max_content_length")
    public Integer max_content_length;

    @JsonProperty("max_res")
    public Integer max_res;

    @JsonProperty("max_height")
    public Integer max_height;

    @JsonProperty("max_width")
    public Integer max_width;

    @JsonProperty("min_height")
    public Integer min_height;

    @JsonProperty("min_width")
    public Integer min_width;

    public ImagesConfig() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the six values in declaration order, and the Parcel constructor reads them in
        // exactly the same order; a new field has to be added in the same position in both places.
        new ParcelWriter(dest, flags)
                .writeInt(max_content_length)
                .writeInt(max_res)
                .writeInt(max_height)
                .writeInt(max_width)
                .writeInt(min_height)
                .writeInt(min_width);
    }

    public static Parcelable.Creator<ImagesConfig> CREATOR = new Parcelable.Creator<ImagesConfig>() {
        public ImagesConfig createFromParcel(Parcel in) {
            return new ImagesConfig(in);
        }

        public ImagesConfig[] newArray(int size) {
            return new ImagesConfig[size];
        }
    };

    /**
     * This constructor is private, so instances come from Jackson through the no-argument
     * constructor or from CREATOR.
     */
    private ImagesConfig(Parcel in) {
        ParcelReader reader = new ParcelReader(in);

        max_content_length = reader.readInt();
        max_res = reader.readInt();
        max_height = reader.readInt();
        max_width = reader.readInt();
        min_height = reader.readInt();
        min_width = reader.readInt();
    }
}
