/*
 * Immutable pair of an image URL and its MediaUploadState. It can be written to an Android Parcel
 * and rebuilt from one.
 */
package pt.soldatro.legacy.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.internal.MediaUploadState;

public class AdImageDataModel implements DataModel {

    final String imageUrl;
    final MediaUploadState uploadState;

    public AdImageDataModel(String imageUrl, MediaUploadState uploadState) {
        this.imageUrl = imageUrl;
        this.uploadState = uploadState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields in this same order, the string and then the
        // parcelable; changing one order without the other mismatches the data.
        dest.writeString(this.imageUrl);
        dest.writeParcelable(this.uploadState, flags);
    }

    protected AdImageDataModel(Parcel in) {
        this.imageUrl = in.readString();
        // The class loader of MediaUploadState lets the Parcel find that class while
        // unmarshalling.
        this.uploadState = in.readParcelable(MediaUploadState.class.getClassLoader());
    }

    /**
     * Parcel readers look up this static CREATOR field to rebuild instances and arrays.
     */
    public static final Parcelable.Creator<AdImageDataModel> CREATOR = new Parcelable.Creator<AdImageDataModel>() {
        @Override
        public AdImageDataModel createFromParcel(Parcel source) {
            return new AdImageDataModel(source);
        }

        @Override
        public AdImageDataModel[] newArray(int size) {
            return new AdImageDataModel[size];
        }
    };

}
