/*
 * Holds the account reply from the API: an optional token type and access token, the account, ad
 * event statistics and optional ad counts, all filled by Jackson from the mapped JSON keys. It is
 * Parcelable through ParcelWriter and ParcelReader, and AuthorizedAccount nests it inside its own
 * parcel.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.submodels.Account;
import pt.soldatro.legacy.models.submodels.AdStatistics;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class AccountApiModel implements DataModel {

    @JsonProperty(value = "token_type", required = false)
    public String tokenType;

    @JsonProperty(value = "access_token", required = false)
    public String accessToken;

    @JsonProperty("account")
    public Account account;

    @JsonProperty("ad_events")
    public AdStatistics adStatistics;

    /**
     * ad_counts is optional in JSON, so adCounts may be null after parsing when the key is absent.
     */
    @JsonProperty(value = "ad_counts", required = false)
    public AdCounts adCounts;

    public AccountApiModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is account, statistics, counts, token type, access token, which differs
        // from field declaration order. The private constructor reads exactly this sequence, so
        // both sides must change together.
        new ParcelWriter(dest, flags)
                .writeParcelable(account)
                .writeParcelable(adStatistics)
                .writeParcelable(adCounts)
                .writeString(tokenType)
                .writeString(accessToken);
    }

    private AccountApiModel(Parcel in) {
        ParcelReader parcelReader = new ParcelReader(in);
        account = parcelReader.readParcelable(Account.class);
        adStatistics = parcelReader.readParcelable(AdStatistics.class);
        adCounts = parcelReader.readParcelable(AdCounts.class);
        tokenType = parcelReader.readString();
        accessToken = parcelReader.readString();
    }

    public static Parcelable.Creator<AccountApiModel> CREATOR = new Parcelable.Creator<AccountApiModel>() {
        public AccountApiModel createFromParcel(Parcel source) {
            return new AccountApiModel(source);
        }

        public AccountApiModel[] newArray(int size) {
            return new AccountApiModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
