/*
 * Holds a Facebook id that is mapped from the JSON field "facebook_id" and can be carried through
 * an Android Parcel as one string. The id can also be turned into a Seller, whose name is set to
 * that id. The copy constructor copies only that one field.
 */
package pt.soldatro.legacy.models.submodels.social_accounts;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.domain.model.Seller;
import pt.soldatro.legacy.models.DataModel;

public class FacebookAccount implements DataModel {

    @JsonProperty("facebook_id")
    public String facebookId;

    /**
     * Excluded from Jackson mapping; builds a new Seller whose only value set here is the name,
     * taken from facebookId, which may be null.
     */
    @JsonIgnore
    public Seller toFacebookAccountModel() {
        Seller facebookAccountModel = new Seller();
        facebookAccountModel.setName(facebookId);
        return facebookAccountModel;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(facebookId);
    }

    public static Parcelable.Creator<FacebookAccount> CREATOR
            = new Parcelable.Creator<FacebookAccount>() {
        @Override
        public FacebookAccount createFromParcel(Parcel in) {
            return new FacebookAccount(in);
        }

        @Override
        public FacebookAccount[] newArray(int size) {
            return new FacebookAccount[size];
        }
    };

    private FacebookAccount(Parcel in) {
        facebookId = in.readString();
    }

    public FacebookAccount() {
    }

    /**
     * Copies the id from the given account; a null argument throws NullPointerException.
     */
    public FacebookAccount(FacebookAccount facebookAccount) {
        this.facebookId = facebookAccount.facebookId;
    }
}
