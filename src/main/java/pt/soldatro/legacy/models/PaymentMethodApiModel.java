/*
 * Holds the list under the "payment_methods" JSON key as PremiumProduct objects and parcels the
 * whole list in one step.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import pt.soldatro.legacy.models.submodels.PremiumProduct;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class PaymentMethodApiModel implements DataModel {

    @JsonProperty("payment_methods") public List<PremiumProduct> premiumProducts;


    public PaymentMethodApiModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written as one unit, and the constructor reads it back as one unit.
        new ParcelWriter(dest, flags).writeParcelableList(premiumProducts);
    }

    private PaymentMethodApiModel(Parcel in) {
        // Rebuilds each element with PremiumProduct.CREATOR rather than by passing a class, as the
        // single-object models in this package do.
        this.premiumProducts = new ParcelReader(in).readParcelableList(PremiumProduct.CREATOR);
    }

    public static Creator<PaymentMethodApiModel> CREATOR = new Creator<PaymentMethodApiModel>() {
        public PaymentMethodApiModel createFromParcel(Parcel in) {
            return new PaymentMethodApiModel(in);
        }

        public PaymentMethodApiModel[] newArray(int size) {
            return new PaymentMethodApiModel[size];
        }
    };

}
