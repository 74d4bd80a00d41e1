/*
 * Carries one token string, serialized to JSON as "token" and passed between components as a
 * Parcel. The token is written and read through ParcelWriter and ParcelReader. The public Parcel
 * constructor and CREATOR rebuild the object from that single value.
 */
package pt.soldatro.legacy.models.requests;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class SocialMediaToken implements DataModel {

    @JsonProperty("token")
    public String token;

    public SocialMediaToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags)
                .writeString(token);
    }

    public static Creator<SocialMediaToken> CREATOR = new Creator<SocialMediaToken>() {
        @Override
        public SocialMediaToken createFromParcel(Parcel in) {
            return new SocialMediaToken(in);
        }

        @Override
        public SocialMediaToken[] newArray(int size) {
            return new SocialMediaToken[size];
        }
    };

    public SocialMediaToken() {

    }

    /**
     * Reads the one string that writeToParcel wrote, so a token written as null should read back
     * as null.
     */
    public SocialMediaToken(Parcel parcel) {
        ParcelReader parcelReader = new ParcelReader(parcel);
        token = parcelReader.readString();
    }
}
