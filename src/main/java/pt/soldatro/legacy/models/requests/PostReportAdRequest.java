/*
 * Wraps one AdReport under the JSON key "report" for sending an ad report. It parcels the report
 * as a single nested value, rebuilt through CREATOR.
 */
package pt.soldatro.legacy.models.requests;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class PostReportAdRequest implements DataModel {

    @JsonProperty("report")
    public AdReport report;

    /**
     * Leaves report null; callers or Jackson set it.
     */
    public PostReportAdRequest() {

    }

    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags)
                .writeParcelable(report);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reads back the one nested AdReport that writeToParcel writes.
     */
    private PostReportAdRequest(Parcel p) {
        report = new ParcelReader(p).readParcelable(AdReport.class);
    }

    /**
     * Android needs this to rebuild instances, and arrays of this type, from a Parcel.
     */
    public static Parcelable.Creator<PostReportAdRequest> CREATOR = new Parcelable.Creator<PostReportAdRequest>() {
        public PostReportAdRequest createFromParcel(Parcel source) {
            return new PostReportAdRequest(source);
        }

        public PostReportAdRequest[] newArray(int size) {
            return new PostReportAdRequest[size];
        }
    };

}
