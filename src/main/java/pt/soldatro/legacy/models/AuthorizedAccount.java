/*
 * Pairs an account reply with the client Session that goes with it, so both can be passed between
 * Android components together. The Session is not parcelled as an object: writeToParcel flattens
 * it into four strings, and the Parcel constructor builds a new Session from them.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.data.core.client.Session;
import pt.soldatro.legacy.data.core.client.auth.BasicAuth;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class AuthorizedAccount implements DataModel {

    @JsonProperty("accountApiModel")
    public AccountApiModel accountApiModel;

    @JsonProperty("session")
    public Session session;

    public AuthorizedAccount() {
    }

    public AuthorizedAccount(AccountApiModel accountApiModel, Session session) {
        this.accountApiModel = accountApiModel;
        this.session = session;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is the account model, then access token, token type, account id and the
        // original credentials' authorization string. Because session's getters are called
        // directly, session must be non-null here.
        new ParcelWriter(dest, flags)
                .writeParcelable(accountApiModel)
                .writeString(session.getAccessToken())
                .writeString(session.getTokenType())
                .writeString(session.getAccountId())
                .writeString(session.getOriginalCredentials().getAuthorization());
    }

    private AuthorizedAccount(Parcel in) {
        ParcelReader parcelReader = new ParcelReader(in);
        accountApiModel = parcelReader.readParcelable(AccountApiModel.class);

        String accessToken = parcelReader.readString();
        String tokenType = parcelReader.readString();
        String accountId = parcelReader.readString();
        // The authorization string written in writeToParcel is turned back into a BasicAuth
        // through BasicAuth.fromAuthorization.
        BasicAuth basicAuth = BasicAuth.fromAuthorization(parcelReader.readString());

        // The four values are passed to the Session constructor in the order they were read.
        session = new Session(accessToken, tokenType, accountId, basicAuth);
    }

    public static Parcelable.Creator<AuthorizedAccount> CREATOR = new Parcelable.Creator<AuthorizedAccount>() {
        public AuthorizedAccount createFromParcel(Parcel source) {
            return new AuthorizedAccount(source);
        }

        public AuthorizedAccount[] newArray(int size) {
            return new AuthorizedAccount[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
