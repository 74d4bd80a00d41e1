/*
 * Holds one RequestAccount under the JSON key "account" for an accounts call. It parcels the
 * account as a single nested value, which the private constructor reads back through CREATOR.
 */
package pt.soldatro.legacy.models.requests;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class AccountsRequest implements DataModel {

    @JsonProperty("account")
    public RequestAccount account;

    /**
     * Only public constructor; account stays null until Jackson or the caller sets it.
     */
    public AccountsRequest() {

    }

    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags)
                .writeParcelable(account);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reads the one field that writeToParcel writes, so there is no field order to keep in step.
     */
    private AccountsRequest(Parcel p) {
        account = new ParcelReader(p).readParcelable(RequestAccount.class);
    }

    public static Parcelable.Creator<AccountsRequest> CREATOR = new Parcelable.Creator<AccountsRequest>() {
        public AccountsRequest createFromParcel(Parcel source) {
            return new AccountsRequest(source);
        }

        public AccountsRequest[] newArray(int size) {
            return new AccountsRequest[size];
        }
    };
}
