/*
 * Holds the reply to an account update: the account plus an optional access token and token type,
 * mapped from JSON by Jackson. It is Parcelable, and it writes and reads the three fields through
 * ParcelWriter and ParcelReader.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.submodels.Account;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class AccountUpdateReply implements DataModel {

    /**
     * access_token and token_type are optional in JSON, so either field may be null after parsing.
     */
    @JsonProperty(value = "access_token", required = false)
    public String accessToken;

    @JsonProperty("account")
    public Account account;

    @JsonProperty(value = "token_type", required = false)
    public String tokenType;

    public AccountUpdateReply() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is access token, account, token type. This matches declaration order here but
        // not AccountApiModel's parcel order, and the private constructor must read the same
        // sequence.
        new ParcelWriter(dest, flags)
                .writeString(accessToken)
                .writeParcelable(account)
                .writeString(tokenType);
    }

    private AccountUpdateReply(Parcel in) {
        ParcelReader parcelReader = new ParcelReader(in);
        accessToken = parcelReader.readString();
        account = parcelReader.readParcelable(Account.class);
        tokenType = parcelReader.readString();
    }

    public static Parcelable.Creator<AccountUpdateReply> CREATOR = new Parcelable.Creator<AccountUpdateReply>() {
        public AccountUpdateReply createFromParcel(Parcel source) {
            return new AccountUpdateReply(source);
        }

        public AccountUpdateReply[] newArray(int size) {
            return new AccountUpdateReply[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
