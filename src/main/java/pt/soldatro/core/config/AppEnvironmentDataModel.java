/*
 * Holds an app environment code read from JSON key "app_env_code" and carries it through a Parcel.
 * toModel turns the code into an AppEnvironment.
 */
package pt.soldatro.core.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class AppEnvironmentDataModel implements DataModel {

    @JsonProperty("app_env_code")
    public String code;

    public AppEnvironmentDataModel() {
    }

    public AppEnvironment toModel(){
        if (this.code != null){
            // A null code never reaches fromCode.
            return AppEnvironment.Companion.fromCode(this.code);
        }
        return null;
    }

    //region Parcelable

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the code; the private Parcel constructor must read the same fields in this
        // same order.
        new ParcelWriter(dest, flags)
                .writeString(code);
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel through the private
     * constructor.
     */
    public static Parcelable.Creator<AppEnvironmentDataModel> CREATOR = new Parcelable.Creator<AppEnvironmentDataModel>() {
        @Override
        public AppEnvironmentDataModel createFromParcel(Parcel in) {
            return new AppEnvironmentDataModel(in);
        }

        @Override
        public AppEnvironmentDataModel[] newArray(int size) {
            return new AppEnvironmentDataModel[size];
        }
    };

    private AppEnvironmentDataModel(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);
        code = reader.readString();
    }

    @Override
    public int describeContents() {
        // Zero: the parcel holds no file descriptors.
        return 0;
    }

    //endregion
}
