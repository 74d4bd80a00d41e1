/*
 * Sends a ZalroRenMessage under "message" together with the "cc_sender" flag. The Parcel form
 * writes the flag first and the nested message second.
 */
package pt.soldatro.legacy.models.requests;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class ZalroRenRequest implements DataModel {

    /**
     * A primitive, so it is false unless set, and it always appears in the JSON because no
     * inclusion rule is given.
     */
    @JsonProperty("cc_sender")
    public boolean ccToSender;

    @JsonProperty("message")
    public ZalroRenMessage message;

    /**
     * Empty constructor for Jackson; message starts null.
     */
    public ZalroRenRequest() {

    }

    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags)
                .writeBoolean(ccToSender)
                .writeParcelable(message);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reads the flag before the message, the same order writeToParcel uses.
     */
    private ZalroRenRequest(Parcel p) {
        ParcelReader r = new ParcelReader(p);
        ccToSender = r.readBoolean();
        message = r.readParcelable(ZalroRenMessage.class);
    }

    public static Parcelable.Creator<ZalroRenRequest> CREATOR = new Parcelable.Creator<ZalroRenRequest>() {
        public ZalroRenRequest createFromParcel(Parcel source) {
            return new ZalroRenRequest(source);
        }

        public ZalroRenRequest[] newArray(int size) {
            return new ZalroRenRequest[size];
        }
    };
}
