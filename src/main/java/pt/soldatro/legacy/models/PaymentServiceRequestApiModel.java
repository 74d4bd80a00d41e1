/*
 * Outermost wrapper of a payment service request. The JSON nests payment_service_request, then
 * service_request, then the ServiceRequest itself. Each level parcels only the level directly
 * below it.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class PaymentServiceRequestApiModel implements DataModel {

    @JsonProperty("payment_service_request") public PaymentServiceRequest paymentServiceRequest;

    public PaymentServiceRequestApiModel() {

    }
    public static final Parcelable.Creator<PaymentServiceRequestApiModel> CREATOR = new Parcelable.Creator<PaymentServiceRequestApiModel>() {
        @Override
        public PaymentServiceRequestApiModel createFromParcel(Parcel source) {
            return new PaymentServiceRequestApiModel(source);
        }

        @Override
        public PaymentServiceRequestApiModel[] newArray(int size) {
            return new PaymentServiceRequestApiModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the wrapped request is written here. Its own contents are written by
        // PaymentServiceRequest's parcel method.
        new ParcelWriter(dest, flags).writeParcelable(paymentServiceRequest);

    }

    protected PaymentServiceRequestApiModel(Parcel in) {
        // Mirrors the single write above, so any value added to writeToParcel needs a matching
        // read here in the same position.
        this.paymentServiceRequest = new ParcelReader(in).readParcelable(PaymentServiceRequest.class);
    }
}
