/*
 * Describes a resource to fetch ahead of time by its path, an optional URL and an etag, and
 * parcels the three strings. The etag defaults to an empty string when the JSON has none.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import app.config.EnvironmentHolder;
import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.Utils;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class Prefetch implements DataModel {
    @JsonProperty(required = false, value = "etag")
    public String etag = "";

    @JsonProperty("path")
    public String path;

    @JsonProperty(required = false, value = "url")
    public String url;

    public Prefetch() {
    }

    @JsonIgnore
    public String getNormalizedEtag() {
        // Passes the raw etag and the environment's API version to Utils.normalizeEtag. The
        // environment must already be set, because getEnvironment() is used without a null check.
        return Utils.normalizeEtag(etag, EnvironmentHolder.getEnvironment().getApiVersion());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes path, url and etag in that order. The Parcel constructor reads them back in the
        // same order and replaces the empty-string default with whatever was written.
        new ParcelWriter(dest, flags)
                .writeString(path)
                .writeString(url)
                .writeString(etag);
    }

    public static Parcelable.Creator<Prefetch> CREATOR = new Parcelable.Creator<Prefetch>() {
        public Prefetch createFromParcel(Parcel in) {
            return new Prefetch(in);
        }

        public Prefetch[] newArray(int size) {
            return new Prefetch[size];
        }
    };

    private Prefetch(Parcel in) {
        ParcelReader reader = new ParcelReader(in);

        path = reader.readString();
        url = reader.readString();
        etag = reader.readString();
    }
}
