/*
 * Maps the "account" object of a one-time-password reply onto an Account and lets Android parcel
 * it. That single nested value is written and read through ParcelWriter and ParcelReader.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.submodels.Account;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class OneTimePasswordApiModel implements DataModel {
    @JsonProperty("account") public Account account;

    public OneTimePasswordApiModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags).writeParcelable(account);
    }

    /**
     * Private, so code outside this class builds instances from a Parcel only through CREATOR.
     * Jackson uses the public no-argument constructor instead.
     */
    private OneTimePasswordApiModel(Parcel in) {
        this.account = new ParcelReader(in).readParcelable(Account.class);
    }

    public static Parcelable.Creator<OneTimePasswordApiModel> CREATOR = new Parcelable.Creator<OneTimePasswordApiModel>() {
        public OneTimePasswordApiModel createFromParcel(Parcel in) {
            return new OneTimePasswordApiModel(in);
        }

        public OneTimePasswordApiModel[] newArray(int size) {
            return new OneTimePasswordApiModel[size];
        }
    };

}
