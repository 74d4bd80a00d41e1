/*
 * Describes a paid product by its name, label and type, the payment methods it applies to (JSON
 * "applies_to") and an optional list of prices, and moves it between components as a Parcel.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

/**
 * These PMD suppressions only silence static-analysis rules and do not change behaviour.
 */
@SuppressWarnings({"PMD.BooleanGetMethodName", "PMD.TooManyMethods"})
public class PremiumProduct implements DataModel {
    @JsonProperty(required = true, value = "name")
    public String name;

    @JsonProperty(required = true, value = "label")
    public String label;

    @JsonProperty(required = true, value = "type")
    public String type;

    @JsonProperty(required = true, value = "applies_to")
    public List<PaymentMethod> paymentMethods;

    // This field is not marked required, so it is null after parsing when the JSON has no prices.
    @JsonProperty("prices")
    public List<PricePremiumProduct> prices;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the three strings first and then the two lists. The constructor reads them in the
        // same order and rebuilds each list with its element type's CREATOR, so both element types
        // must stay Parcelable.
        new ParcelWriter(dest, flags)
                .writeString(name)
                .writeString(label)
                .writeString(type)
                .writeParcelableList(paymentMethods)
                .writeParcelableList(prices);
    }

    public PremiumProduct() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static Parcelable.Creator<PremiumProduct> CREATOR = new Parcelable.Creator<PremiumProduct>() {
        public PremiumProduct createFromParcel(Parcel in) {
            return new PremiumProduct(in);
        }

        public PremiumProduct[] newArray(int size) {
            return new PremiumProduct[size];
        }
    };

    private PremiumProduct(Parcel in) {
        ParcelReader reader = new ParcelReader(in);

        name = reader.readString();
        label = reader.readString();
        type = reader.readString();
        paymentMethods = reader.readParcelableList(PaymentMethod.CREATOR);
        prices = reader.readParcelableList(PricePremiumProduct.CREATOR);
    }
}
