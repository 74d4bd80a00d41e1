/*
 * Holds the "service" object of a payment reply as a PaymentService. Its status and text strings
 * travel with it when this wrapper is parceled.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class PaymentSolutionReply implements DataModel {

    @JsonProperty("service") public PaymentService serviceModel;

    public PaymentSolutionReply() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags).writeParcelable(serviceModel);
    }

    protected PaymentSolutionReply(Parcel in) {
        // Restores the PaymentService by class. It must match the single writeParcelable call in
        // writeToParcel, which writes nothing else.
        this.serviceModel = new ParcelReader(in).readParcelable(PaymentService.class);
    }

    public static Creator<PaymentSolutionReply> CREATOR = new Creator<PaymentSolutionReply>() {
        public PaymentSolutionReply createFromParcel(Parcel in) {
            return new PaymentSolutionReply(in);
        }

        public PaymentSolutionReply[] newArray(int size) {
            return new PaymentSolutionReply[size];
        }
    };

}
