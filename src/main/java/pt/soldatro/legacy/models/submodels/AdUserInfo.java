/*
 * Holds who posted an ad, either as a full account object or as a bare user name taken from a
 * separate JSON user object, and exposes one name through getName. Both forms survive a Parcel
 * round trip.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class AdUserInfo implements DataModel {
    @JsonProperty(required = false, value = "account")
    public AdAccount adAccount;
    @JsonIgnore
    public String userName;


    public AdUserInfo() {
    }

    public AdUserInfo(AdAccount adAccount) {
        this.adAccount = adAccount;
    }

    /**
     * The account's name wins whenever an account is set, even if that name is null; userName is
     * used only when there is no account.
     */
    public String getName() {
        if (adAccount != null) {
            return adAccount.name;
        } else {
            return userName;
        }
    }

    /**
     * Keeps only the name field of the user object. The node must contain name, because
     * JsonNode.get returns null for a missing field and the textValue call would then throw.
     */
    @JsonProperty(required = false, value = "user")
    public void setUserName(JsonNode user) {
        userName = user.get("name").textValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        new ParcelWriter(parcel, i)
                .writeParcelable(adAccount)
                .writeString(userName);
    }

    public static Parcelable.Creator<AdUserInfo> CREATOR = new Parcelable.Creator<AdUserInfo>() {
        @Override
        public AdUserInfo createFromParcel(Parcel parcel) {
            return new AdUserInfo(parcel);
        }

        @Override
        public AdUserInfo[] newArray(int size) {
            return new AdUserInfo[size];
        }
    };

    /**
     * Account first, then name, matching writeToParcel.
     */
    private AdUserInfo(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);
        adAccount = reader.readParcelable(AdAccount.class);
        userName = reader.readString();
    }
}
