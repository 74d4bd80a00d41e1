/*
 * Wraps an account model under the JSON key "account" and lets it travel between Android
 * components as a Parcel. With NON_EMPTY, Jackson leaves the key out when the model is null. The
 * writer and the reader handle the one field through ParcelWriter and ParcelReader, so both sides
 * must keep the same order if fields are added.
 */
package pt.soldatro.legacy.models.requests;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.AccountPasswordRequireModel;
import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class RequirePasswordRequest implements DataModel {

    @JsonProperty("account")
    public AccountPasswordRequireModel accountPasswordRequireModel;

    public static Creator<RequirePasswordRequest> CREATOR = new Parcelable.Creator<RequirePasswordRequest>() {

        @Override
        public RequirePasswordRequest createFromParcel(Parcel parcel) {
            return new RequirePasswordRequest(parcel);
        }

        @Override
        public RequirePasswordRequest[] newArray(int i) {
            return new RequirePasswordRequest[i];
        }
    };

    public RequirePasswordRequest() { }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags)
                .writeParcelable(accountPasswordRequireModel);
    }

    /**
     * Used only by CREATOR, and reads exactly what writeToParcel wrote: one parcelable of type
     * AccountPasswordRequireModel, which may come back null if null was written.
     */
    private RequirePasswordRequest(Parcel parcel) {
        super();
        ParcelReader parcelReader = new ParcelReader(parcel);
        accountPasswordRequireModel = parcelReader.readParcelable(AccountPasswordRequireModel.class);
    }
}
