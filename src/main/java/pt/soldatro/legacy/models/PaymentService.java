/*
 * Pairs a status string with a text string from a payment service reply and parcels both as plain
 * strings in a fixed order.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class PaymentService implements DataModel {

    @JsonProperty("status") public String status;
    @JsonProperty("text") public String text;

    public PaymentService() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes status before text, and the constructor reads in that same order. Swapping either
        // side would put each value in the other field.
        new ParcelWriter(dest, flags).writeString(status)
                .writeString(text);
    }

    protected PaymentService(Parcel in) {
        ParcelReader reader = new ParcelReader(in);
        this.status = reader.readString();
        this.text = reader.readString();
    }

    public static Creator<PaymentService> CREATOR = new Creator<PaymentService>() {
        public PaymentService createFromParcel(Parcel in) {
            return new PaymentService(in);
        }

        public PaymentService[] newArray(int size) {
            return new PaymentService[size];
        }
    };

}
