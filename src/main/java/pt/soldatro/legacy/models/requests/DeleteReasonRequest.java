/*
 * Holds a deletion reason code and an optional message, nested inside DeleteAdRequest under
 * "delete_reason". Jackson leaves out null or empty values, and the Parcel form writes the code
 * and then the message.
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
public class DeleteReasonRequest implements DataModel, Parcelable {

    /**
     * Package-private fields, set through the two-argument constructor by DeleteAdRequest, or by
     * Jackson through the annotations.
     */
    @JsonProperty("code")
    String code;

    @JsonProperty(value = "message", required = false)
    String message;

    /**
     * Empty constructor for Jackson; both fields start null.
     */
    public DeleteReasonRequest() {

    }

    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags)
                .writeString(code)
                .writeString(message);
    }

    public int describeContents() {
        return 0;
    }

    public DeleteReasonRequest(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Reads the code before the message, the order writeToParcel uses; reversing either side would
     * swap the two strings.
     */
    private DeleteReasonRequest(Parcel p) {
        ParcelReader r = new ParcelReader(p);
        code = r.readString();
        message = r.readString();
    }

    public static Parcelable.Creator<DeleteReasonRequest> CREATOR = new Parcelable.Creator<DeleteReasonRequest>() {
        public DeleteReasonRequest createFromParcel(Parcel source) {
            return new DeleteReasonRequest(source);
        }

        public DeleteReasonRequest[] newArray(int size) {
            return new DeleteReasonRequest[size];
        }
    };
}
