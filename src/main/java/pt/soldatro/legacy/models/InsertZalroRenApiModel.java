/*
 * Holds an ad reply that Jackson binds through the public fields: a required ad, an optional
 * action and an optional suggestion. Android can pass the reply between components as a
 * Parcelable. writeToParcel and the private Parcel constructor must agree on field order, because
 * a Parcel gives values back in the sequence they were written.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.submodels.InsertZalroRenAd;
import pt.soldatro.legacy.models.submodels.Suggestion;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class InsertZalroRenApiModel implements DataModel {

    @JsonProperty(required = true, value = "ad")
    public InsertZalroRenAd ad;

    @JsonProperty(required = false, value = "action")
    public InsertAdActionApiModel action;

    @JsonProperty(required = false, value = "suggestion")
    public Suggestion suggestion;

    public InsertZalroRenApiModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes ad, then action, then suggestion. The constructor below reads in that same order,
        // so a new field must go at the same position in both places.
        new ParcelWriter(dest, flags)
                .writeParcelable(ad)
                .writeParcelable(action)
                .writeParcelable(suggestion);
    }

    private InsertZalroRenApiModel(Parcel in) {
        ParcelReader reader = new ParcelReader(in);

        // The order of these reads decides which field gets which value, not the class passed to
        // each call.
        ad = reader.readParcelable(InsertZalroRenAd.class);
        action = reader.readParcelable(InsertAdActionApiModel.class);
        suggestion = reader.readParcelable(Suggestion.class);
    }

    public static Creator<InsertZalroRenApiModel> CREATOR = new Creator<InsertZalroRenApiModel>() {
        public InsertZalroRenApiModel createFromParcel(Parcel in) {
            return new InsertZalroRenApiModel(in);
        }

        public InsertZalroRenApiModel[] newArray(int size) {
            return new InsertZalroRenApiModel[size];
        }
    };
}
