/*
 * Wraps an AdRequest for an insertion call, along with two flags (category suggestion and commit)
 * and an optional parameter etag. Jackson leaves out empty values. The Parcel stores the ad, then
 * both flags, then the etag, and the private constructor reads them back in that order.
 */
package pt.soldatro.legacy.models.requests;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class InsertAdRequest implements DataModel {

    /**
     * Holds the ad body sent under "ad"; it is null after default construction until set.
     */
    @JsonProperty("ad")
    public AdRequest ad;

    @JsonProperty("category_suggestion")
    public boolean categorySuggestion;

    @JsonProperty("commit")
    public boolean commit;

    @JsonProperty(value = "parameter_etag", required = false)
    public String parameterETag;

    public InsertAdRequest() {

    }

    /**
     * The two booleans sit next to each other, so swapping them on either side would exchange
     * categorySuggestion and commit without any error.
     */
    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags)
                .writeParcelable(ad)
                .writeBoolean(categorySuggestion)
                .writeBoolean(commit)
                .writeString(parameterETag);
    }

    public int describeContents() {
        return 0;
    }

    private InsertAdRequest(Parcel p) {
        ParcelReader r = new ParcelReader(p);
        ad = r.readParcelable(AdRequest.class);
        categorySuggestion = r.readBoolean();
        commit = r.readBoolean();
        parameterETag = r.readString();
    }

    public static Parcelable.Creator<InsertAdRequest> CREATOR = new Parcelable.Creator<InsertAdRequest>() {
        public InsertAdRequest createFromParcel(Parcel source) {
            return new InsertAdRequest(source);
        }

        public InsertAdRequest[] newArray(int size) {
            return new InsertAdRequest[size];
        }
    };
}
