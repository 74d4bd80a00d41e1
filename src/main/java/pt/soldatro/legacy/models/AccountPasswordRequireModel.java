/*
 * Wraps a single social media account read from the JSON key facebook, and moves it between
 * Android components as a Parcelable. writeToParcel and the private Parcel constructor, reached
 * through CREATOR, handle only that one nested parcelable.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.submodels.SocialMediaAccount;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

/**
 * With NON_NULL, Jackson leaves the facebook key out when it serialises this model while
 * socialMediaAccount is null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AccountPasswordRequireModel implements DataModel {

    @JsonProperty("facebook")
    public SocialMediaAccount socialMediaAccount;

    public AccountPasswordRequireModel(){
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags)
                .writeParcelable(socialMediaAccount);
    }

    private AccountPasswordRequireModel(Parcel in) {
        ParcelReader parcelReader = new ParcelReader(in);
        // Reads the one value written by writeToParcel, so any new field needs a matching write
        // and read in the same order.
        socialMediaAccount = parcelReader.readParcelable(SocialMediaAccount.class);
    }

    public static Parcelable.Creator<AccountPasswordRequireModel> CREATOR = new Parcelable.Creator<AccountPasswordRequireModel>() {
        public AccountPasswordRequireModel createFromParcel(Parcel source) {
            return new AccountPasswordRequireModel(source);
        }

        public AccountPasswordRequireModel[] newArray(int size) {
            return new AccountPasswordRequireModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
