/*
 * Asks for an ad's deletion, giving a reason (a code and an optional message) and an integer
 * rating. The convenience constructor builds the nested DeleteReasonRequest itself. The Parcel
 * form stores the reason first and the rating second.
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
public class DeleteAdRequest implements DataModel {

    @JsonProperty("delete_reason")
    public DeleteReasonRequest deleteReason;

    /**
     * required = false only marks the JSON property; the field itself always holds a number, 0 by
     * default.
     */
    @JsonProperty(value = "rating", required = false)
    public int rating;

    public DeleteAdRequest() {

    }

    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags)
                .writeParcelable(deleteReason)
                .writeInt(rating);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * A null rating becomes 0, because the field is a primitive int and unboxing null would throw
     * a NullPointerException.
     */
    public DeleteAdRequest(String code, String message, Integer rating) {
        deleteReason = new DeleteReasonRequest(code, message);
        this.rating = rating != null ? rating : 0;
    }
    /**
     * Reads the reason and then the rating, matching the order in writeToParcel.
     */
    private DeleteAdRequest(Parcel p) {
        ParcelReader r = new ParcelReader(p);
        deleteReason = r.readParcelable(DeleteReasonRequest.class);
        rating = r.readInt();
    }

    public static Parcelable.Creator<DeleteAdRequest> CREATOR = new Parcelable.Creator<DeleteAdRequest>() {
        public DeleteAdRequest createFromParcel(Parcel source) {
            return new DeleteAdRequest(source);
        }

        public DeleteAdRequest[] newArray(int size) {
            return new DeleteAdRequest[size];
        }
    };
}
