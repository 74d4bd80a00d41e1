/*
 * Wraps one account update under the JSON key "account" so it can be sent, and moves it between
 * Android components as a Parcel. writeToParcel and the private Parcel constructor both handle the
 * single field, and CREATOR lets the platform rebuild the object.
 */
package pt.soldatro.legacy.models.requests;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class AccountUpdateRequest implements DataModel {

    @JsonProperty("account")
    public AccountUpdate accountUpdate;

    /**
     * No-argument constructor leaves accountUpdate null, for Jackson or the caller to fill.
     */
    public AccountUpdateRequest() {

    }

    public AccountUpdateRequest(AccountUpdate accountUpdate) {
        this.accountUpdate = accountUpdate;
    }

    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags)
                .writeParcelable(accountUpdate);
    }

    public int describeContents() {
        return 0;
    }

    private AccountUpdateRequest(Parcel p) {
        accountUpdate = new ParcelReader(p).readParcelable(AccountUpdate.class);
    }

    /**
     * Android looks up this static CREATOR by name when it rebuilds the object from a Parcel.
     */
    public static Parcelable.Creator<AccountUpdateRequest> CREATOR = new Parcelable.Creator<AccountUpdateRequest>() {
        public AccountUpdateRequest createFromParcel(Parcel source) {
            return new AccountUpdateRequest(source);
        }

        public AccountUpdateRequest[] newArray(int size) {
            return new AccountUpdateRequest[size];
        }
    };
}
