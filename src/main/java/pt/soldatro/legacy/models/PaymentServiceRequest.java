/*
 * Wraps a ServiceRequest under the "service_request" JSON key and parcels it as one nested value.
 * PaymentServiceRequestApiModel nests this class inside itself.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

/**
 * With NON_EMPTY, a null serviceRequest is left out of the JSON this model produces instead of
 * being written as null.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class PaymentServiceRequest implements DataModel {

    @JsonProperty("service_request") public ServiceRequest serviceRequest;


    public PaymentServiceRequest() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags)
                .writeParcelable(serviceRequest);
    }

    protected PaymentServiceRequest(Parcel in) {
        // Reads the one nested value that writeToParcel wrote, restoring it by ServiceRequest's
        // class.
        this.serviceRequest = new ParcelReader(in).readParcelable(ServiceRequest.class);
    }

    public static Creator<PaymentServiceRequest> CREATOR = new Creator<PaymentServiceRequest>() {
        public PaymentServiceRequest createFromParcel(Parcel in) {
            return new PaymentServiceRequest(in);
        }

        public PaymentServiceRequest[] newArray(int size) {
            return new PaymentServiceRequest[size];
        }
    };

}
