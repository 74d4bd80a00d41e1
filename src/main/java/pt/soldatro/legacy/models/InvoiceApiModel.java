/*
 * Wraps the invoice data found under the "invoice_response" JSON key so it can be parceled. Its
 * only state is that one nested InvoiceResponseModel, written and read back with the ParcelWriter
 * and ParcelReader pair.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class InvoiceApiModel implements DataModel {

    @JsonProperty("invoice_response") public InvoiceResponseModel result;

    public InvoiceApiModel() {

    }
    /**
     * Counts the invoice as empty only when the nested model has no rfc value. Other fields being
     * filled in do not change the result.
     */
    public boolean isEmpty() {
        return result.rfc == null;
    }



    public static final Parcelable.Creator<InvoiceApiModel> CREATOR = new Parcelable.Creator<InvoiceApiModel>() {
        @Override
        public InvoiceApiModel createFromParcel(Parcel source) {
            return new InvoiceApiModel(source);
        }

        @Override
        public InvoiceApiModel[] newArray(int size) {
            return new InvoiceApiModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags)
                .writeParcelable(result);
    }

    /**
     * Reads back the single nested model that writeToParcel wrote, so the two must keep writing
     * and reading exactly one value.
     */
    protected InvoiceApiModel(Parcel in) {
        this.result = new ParcelReader(in)
                .readParcelable(InvoiceResponseModel.class);
    }
}
