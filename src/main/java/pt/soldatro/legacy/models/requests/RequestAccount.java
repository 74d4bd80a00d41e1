/*
 * Holds a single email, sent under "email" and nested in AccountsRequest under "account"; the
 * Parcel form is that one string.
 */
package pt.soldatro.legacy.models.requests;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class RequestAccount implements DataModel {

    @JsonProperty("email")
    public String email;

    /**
     * No-argument constructor for Jackson; email starts null.
     */
    public RequestAccount() {

    }

    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags)
                .writeString(email);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reads the one string that writeToParcel writes.
     */
    private RequestAccount(Parcel p) {
        email = new ParcelReader(p).readString();
    }

    /**
     * Static CREATOR that Android looks up to rebuild this type, including when AccountsRequest
     * reads its nested account.
     */
    public static Parcelable.Creator<RequestAccount> CREATOR = new Parcelable.Creator<RequestAccount>() {
        public RequestAccount createFromParcel(Parcel source) {
            return new RequestAccount(source);
        }

        public RequestAccount[] newArray(int size) {
            return new RequestAccount[size];
        }
    };

}
