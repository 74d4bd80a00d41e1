/*
 * Carries an ad's remaining lifetime in days and whether to prompt a renewal, filled from JSON
 * through custom integer and boolean deserializers and passed between components as a Parcelable.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.deserializers.BooleanDeserializer;
import pt.soldatro.legacy.models.deserializers.IntDeserializer;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class AdLifeTime implements DataModel {
    /**
     * Both fields are boxed and optional in JSON, so either stays null when its key is absent and
     * the deserializer is never called.
     */
    @JsonProperty(value = "remaining_days", required = false)
    @JsonDeserialize(using = IntDeserializer.class)
    public Integer remainingDays;
    @JsonProperty(value = "renew_prompt", required = false)
    @JsonDeserialize(using = BooleanDeserializer.class)
    public Boolean renewPrompt;

    public AdLifeTime() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        new ParcelWriter(parcel, i)
                .writeInt(remainingDays)
                .writeBoolean(renewPrompt);
    }

    public static Parcelable.Creator<AdLifeTime> CREATOR = new Parcelable.Creator<AdLifeTime>() {
        @Override
        public AdLifeTime createFromParcel(Parcel parcel) {
            return new AdLifeTime(parcel);
        }

        @Override
        public AdLifeTime[] newArray(int size) {
            return new AdLifeTime[size];
        }
    };

    /**
     * Reads the int before the boolean, matching writeToParcel; changing the order on one side
     * alone misaligns the fields.
     */
    private AdLifeTime(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);
        remainingDays = reader.readInt();
        renewPrompt = reader.readBoolean();
    }
}
