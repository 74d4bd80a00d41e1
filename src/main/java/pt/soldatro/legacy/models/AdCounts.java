/*
 * Holds per-status ad counts parsed from JSON, converts them into the domain AdCountsModel, and
 * moves them between Android components as a Parcelable. AccountApiModel nests it under the
 * ad_counts key.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.domain.model.AdCountsModel;

public class AdCounts implements DataModel {

    @JsonProperty("active")
    public int active;

    @JsonProperty("all")
    public int all;

    @JsonProperty("inactive")
    public int inactive;

    @JsonProperty("refused")
    public int refused;

    @JsonProperty("pending_review")
    public int pending_review;

    @JsonProperty("unpaid")
    public int unpaid;

    public AdCounts() {
    }

    /**
     * Builds a new AdCountsModel on each call and copies the int counters through its setters, so
     * later changes to the result do not affect this object.
     */
    @JsonIgnore
    public AdCountsModel toAdCountsModel() {
        final AdCountsModel adCountsModel = new AdCountsModel();

        adCountsModel.setActive(active);
        adCountsModel.setAll(all);
        adCountsModel.setInactive(inactive);
        adCountsModel.setPendingReview(pending_review);
        adCountsModel.setUnpaid(unpaid);

        return adCountsModel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six ints are written directly to the Parcel in declaration order, and the private
        // constructor reads them back in that same order. A mismatch would shift every later
        // count.
        dest.writeInt(active);
        dest.writeInt(all);
        dest.writeInt(inactive);
        dest.writeInt(refused);
        dest.writeInt(pending_review);
        dest.writeInt(unpaid);
    }

    private AdCounts(Parcel in) {
        active = in.readInt();
        all = in.readInt();
        inactive = in.readInt();
        refused = in.readInt();
        pending_review = in.readInt();
        unpaid = in.readInt();
    }

    public static Parcelable.Creator<AdCounts> CREATOR = new Parcelable.Creator<AdCounts>() {
        public AdCounts createFromParcel(Parcel source) {
            return new AdCounts(source);
        }

        public AdCounts[] newArray(int size) {
            return new AdCounts[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
