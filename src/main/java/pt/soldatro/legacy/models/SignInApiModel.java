/*
 * Carries the result of a sign-in call (the access token, the account and the token type) from
 * JSON into the app and across components as a Parcelable. hasRegistrationToken compares the token
 * type against a fixed registration tag. writeToParcel and the private Parcel constructor carry
 * the three fields in the same order.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.submodels.Account;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class SignInApiModel implements DataModel {

    @JsonIgnore
    private static final String REGISTRATION_TOKEN_TYPE = "tag:scmcoord.com,2013:registration";

    @JsonProperty("access_token")
    public String accessToken;
    @JsonProperty("account")
    public Account account;
    @JsonProperty("token_type")
    public String tokenType = "";

    public SignInApiModel() {

    }

    /**
     * True only when tokenType matches the registration type exactly. A null tokenType, from a
     * JSON null or a parcelled null string, gives false.
     */
    @JsonIgnore
    public boolean hasRegistrationToken() {
        return REGISTRATION_TOKEN_TYPE.equals(tokenType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags)
            .writeString(this.accessToken)
            .writeParcelable(this.account)
            .writeString(this.tokenType);
    }

    public static Parcelable.Creator<SignInApiModel> CREATOR = new Parcelable.Creator<SignInApiModel>() {
        @Override
        public SignInApiModel createFromParcel(Parcel source) {
            return new SignInApiModel(source);
        }

        @Override
        public SignInApiModel[] newArray(int size) {
            return new SignInApiModel[size];
        }
    };

    /**
     * These reads mirror writeToParcel; a parcelled null tokenType replaces the empty default with
     * null.
     */
    private SignInApiModel(Parcel in) {
        ParcelReader reader = new ParcelReader(in);
        this.accessToken = reader.readString();
        this.account = reader.readParcelable(Account.class);
        this.tokenType = reader.readString();
    }
}
