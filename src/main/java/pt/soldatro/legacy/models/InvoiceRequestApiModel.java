/*
 * Carries invoice details under the "invoice_request" JSON key and reuses the same
 * InvoiceResponseModel type as the response wrapper. It parcels that one nested model the same
 * way.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class InvoiceRequestApiModel implements DataModel {

    @JsonProperty("invoice_request") public InvoiceResponseModel result;

    public InvoiceRequestApiModel() {

    }
    /**
     * Empty means the nested model has a null rfc, whatever else it holds.
     */
    public boolean isEmpty() {
        return result.rfc == null;
    }



    public static final Parcelable.Creator<InvoiceRequestApiModel> CREATOR = new Parcelable.Creator<InvoiceRequestApiModel>() {
        @Override
        public InvoiceRequestApiModel createFromParcel(Parcel source) {
            return new InvoiceRequestApiModel(source);
        }

        @Override
        public InvoiceRequestApiModel[] newArray(int size) {
            return new InvoiceRequestApiModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags).writeParcelable(result);
    }

    protected InvoiceRequestApiModel(Parcel in) {
        this.result = new ParcelReader(in).readParcelable(InvoiceResponseModel.class);
    }

    /**
     * Uses InvoiceResponseModel.equals, which that class does not override, so this is true only
     * when inModel is the same object held in result.
     */
    public boolean same(InvoiceResponseModel inModel) {
        return this.result.equals(inModel);
    }
}
