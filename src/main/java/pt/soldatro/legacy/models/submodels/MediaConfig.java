/*
 * Groups two ImagesConfig limit sets read from the "images" and "profile" JSON objects and passes
 * them as a Parcel.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class MediaConfig implements DataModel {
    @JsonProperty("images")
    public ImagesConfig imagesConfig;

    @JsonProperty("profile")
    public ImagesConfig profileConfig;

    public MediaConfig (){
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nested config is written through its own ParcelWriter on the same Parcel, images
        // first. The constructor reads them with two ParcelReaders in that order, so reordering
        // one side alone swaps the two configs.
        new ParcelWriter(dest, flags).writeParcelable(imagesConfig);
        new ParcelWriter(dest, flags).writeParcelable(profileConfig);
    }

    public static Parcelable.Creator<MediaConfig> CREATOR = new Parcelable.Creator<MediaConfig>() {
        public MediaConfig createFromParcel(Parcel in) {
            return new MediaConfig(in);
        }

        public MediaConfig[] newArray(int size) {
            return new MediaConfig[size];
        }
    };

    private MediaConfig(Parcel in) {
        imagesConfig = new ParcelReader(in).readParcelable(ImagesConfig.class);
        profileConfig = new ParcelReader(in).readParcelable(ImagesConfig.class);
    }
}
