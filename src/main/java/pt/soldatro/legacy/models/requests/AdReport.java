/*
 * Describes a report against an ad: the reporter's email, a message, a reason, and whether
 * conditions were accepted. Jackson leaves out null or empty values, and the Parcel form stores
 * the four fields in a fixed order.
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
public class AdReport implements DataModel {

    @JsonProperty("email")
    public String email;

    @JsonProperty("message")
    public String message;

    @JsonProperty("report_reason")
    public String reason;

    @JsonProperty("accept_conditions")
    public boolean conditions;

    public AdReport() {

    }

    /**
     * Order is email, message, reason, conditions; the Parcel constructor must read in the same
     * order, since Parcel values are positional.
     */
    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags)
                .writeString(email)
                .writeString(message)
                .writeString(reason)
                .writeBoolean(conditions);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Swapping any two of the string reads would put one string in another's field without raising
     * any error.
     */
    private AdReport(Parcel p) {
        ParcelReader r = new ParcelReader(p);
        email = r.readString();
        message = r.readString();
        reason = r.readString();
        conditions = r.readBoolean();
    }

    public static Parcelable.Creator<AdReport> CREATOR = new Parcelable.Creator<AdReport>() {
        public AdReport createFromParcel(Parcel source) {
            return new AdReport(source);
        }

        public AdReport[] newArray(int size) {
            return new AdReport[size];
        }
    };
}
