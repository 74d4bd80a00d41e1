/*
 * Holds a Twitter screen name that is mapped from the JSON field "screen_name" and sent through an
 * Android Parcel as a single string. The private Parcel constructor, which CREATOR calls, reads
 * back the one string that writeToParcel wrote.
 */
package pt.soldatro.legacy.models.submodels.social_accounts;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;

public class TwitterAccount implements DataModel {

    @JsonProperty("screen_name")
    public String screenName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(screenName);
    }

    public static Parcelable.Creator<TwitterAccount> CREATOR
            = new Parcelable.Creator<TwitterAccount>() {
        @Override
        public TwitterAccount createFromParcel(Parcel in) {
            return new TwitterAccount(in);
        }

        @Override
        public TwitterAccount[] newArray(int size) {
            return new TwitterAccount[size];
        }
    };

    private TwitterAccount(Parcel in) {
        screenName = in.readString();
    }

    public TwitterAccount() {
    }
}
