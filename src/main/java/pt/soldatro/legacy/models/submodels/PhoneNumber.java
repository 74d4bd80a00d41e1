/*
 * Holds a labelled phone number with a flag for whether it accepts SMS, read from JSON and passed
 * as a Parcel. It can also put the environment's dialling prefix in front of the number.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Objects;

import app.config.EnvironmentHolder;
import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.deserializers.BooleanDeserializer;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class PhoneNumber implements DataModel {
    @JsonProperty("label")
    public String label;

    /**
     * Starts as true, so JSON without an "sms" field leaves it true; BooleanDeserializer handles
     * the value when the field is present.
     */
    @JsonProperty("sms")
    @JsonDeserialize(using = BooleanDeserializer.class)
    public Boolean sms = true;

    @JsonProperty("value")
    public String value;

    public PhoneNumber() {}

    @JsonIgnore
    public String getPhoneWithPrefix() {
        if (value != null) {
            Objects.requireNonNull(EnvironmentHolder.getEnvironment());
            if (!value.startsWith("+")) {
                return EnvironmentHolder.getEnvironment().getPhonePrefix() + value;
            }
        }
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes label, value and sms, which is not the declaration order; the Parcel constructor
        // reads the same sequence.
        new ParcelWriter(dest, flags)
                .writeString(label)
                .writeString(value)
                .writeBoolean(sms);
    }

    public static Parcelable.Creator<PhoneNumber> CREATOR = new Parcelable.Creator<PhoneNumber>() {
        public PhoneNumber createFromParcel(Parcel in) {
            return new PhoneNumber(in);
        }

        public PhoneNumber[] newArray(int size) {
            return new PhoneNumber[size];
        }
    };

    private PhoneNumber(Parcel in) {
        ParcelReader reader = new ParcelReader(in);

        label = reader.readString();
        value = reader.readString();
        sms = reader.readBoolean();
    }
}
