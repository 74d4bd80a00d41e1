/*
 * Holds a message body together with the sender's user id, name and phone, nested in
 * ZalroRenRequest under "message". Jackson leaves out null or empty strings, and the Parcel stores
 * the four strings in a fixed order.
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
public class ZalroRenMessage implements DataModel {

    @JsonProperty("body")
    public String body;

    @JsonProperty("user_id")
    public String userId;

    @JsonProperty("name")
    public String name;

    @JsonProperty("phone")
    public String phone;

    /**
     * Empty constructor for Jackson; all fields start null.
     */
    public ZalroRenMessage() {

    }

    /**
     * Order is body, userId, name, phone; the Parcel constructor reads in the same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags)
                .writeString(body)
                .writeString(userId)
                .writeString(name)
                .writeString(phone);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * All four fields are strings, so reading them out of order raises no error and just puts
     * values in the wrong fields.
     */
    private ZalroRenMessage(Parcel p) {
        ParcelReader r = new ParcelReader(p);
        body = r.readString();
        userId = r.readString();
        name = r.readString();
        phone = r.readString();
    }

    public static Parcelable.Creator<ZalroRenMessage> CREATOR = new Parcelable.Creator<ZalroRenMessage>() {
        public ZalroRenMessage createFromParcel(Parcel source) {
            return new ZalroRenMessage(source);
        }

        public ZalroRenMessage[] newArray(int size) {
            return new ZalroRenMessage[size];
        }
    };
}
