/*
 * Pairs an image URI with its media upload state and carries both across Parcels. bestSuitedUri
 * asks the upload state first for a URI that matches the given preference, then falls back to the
 * stored raw URI.
 */
package pt.soldatro.legacy.models.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AdImageData implements Parcelable {

    final String uri;
    final MediaUploadState state;

    public AdImageData(String uri, MediaUploadState state) {
        this.uri = uri;
        this.state = state;
    }

    /**
     * Returns null when neither source yields a non-empty string. For example, a null state and an
     * empty uri gives null. A state that returns an empty string also falls through to the raw
     * uri.
     */
    public String bestSuitedUri(String preference) {

        if (state != null) {
            String uri = state.bestSuitedUri(preference);
            if (!TextUtils.isEmpty(uri)) {
                return uri;
            }
        }

        // fall back to the raw uri when the upload state offers none
        if (!TextUtils.isEmpty(getUri())) {
            return getUri();
        }

        return null;
    }

    public String getUri() {
        return uri;
    }

    public MediaUploadState getState() {
        return state;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(uri);
        // Field order here, string then parcelable, must match the reads in the Parcel
        // constructor.
        dest.writeParcelable(state, flags);
    }

    public static final Creator<AdImageData> CREATOR = new Creator<AdImageData>() {

        @Override
        public AdImageData createFromParcel(Parcel in) {
            return new AdImageData(in);
        }

        @Override
        public AdImageData[] newArray(int size) {
            return new AdImageData[size];
        }
    };

    protected AdImageData(Parcel in) {

        this.uri = in.readString();
        // The MediaUploadState class loader is passed so the nested parcelable can be resolved
        // when it is unmarshalled.
        this.state = in.readParcelable(MediaUploadState.class.getClassLoader());
    }
}
