/*
 * Holds a Google id that is mapped from the JSON field "google_id" and sent through an Android
 * Parcel as a single string. The private Parcel constructor, which CREATOR calls, reads back the
 * one value that writeToParcel wrote.
 */
package pt.soldatro.legacy.models.submodels.social_accounts;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;

public class GoogleAccount implements DataModel {

    @JsonProperty("google_id")
    public String googleId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(googleId);
    }

    public static Parcelable.Creator<GoogleAccount> CREATOR
            = new Parcelable.Creator<GoogleAccount>() {
        @Override
        public GoogleAccount createFromParcel(Parcel in) {
            return new GoogleAccount(in);
        }

        @Override
        public GoogleAccount[] newArray(int size) {
            return new GoogleAccount[size];
        }
    };

    private GoogleAccount(Parcel in) {
        googleId = in.readString();
    }

    public GoogleAccount() {
    }

    /**
     * Copies the id from the given account; a null argument throws NullPointerException.
     */
    public GoogleAccount(GoogleAccount googleAccount) {
        this.googleId = googleAccount.googleId;
    }
}
