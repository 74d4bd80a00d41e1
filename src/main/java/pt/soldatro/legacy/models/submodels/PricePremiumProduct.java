/*
 * Pairs a category name with a numeric price, mapped from JSON by Jackson and parcelled through
 * ParcelWriter and ParcelReader in the same two-field order.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class PricePremiumProduct implements DataModel {
    @JsonProperty("category")
    public String Category;
    @JsonProperty("price")
    public double Price;

    public PricePremiumProduct() {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        new ParcelWriter(out, flags)
                .writeString(Category)
                .writeDouble(Price);
    }

    /**
     * Reads the category and then the price, mirroring writeToParcel; changing the order on only
     * one side would misread the double.
     */
    private PricePremiumProduct(Parcel in) {
        ParcelReader reader = new ParcelReader(in);

        Category = reader.readString();
        Price = reader.readDouble();
    }

    public static Parcelable.Creator<PricePremiumProduct> CREATOR = new Parcelable.Creator<>() {
        public PricePremiumProduct createFromParcel(Parcel in) {
            return new PricePremiumProduct(in);
        }

        public PricePremiumProduct[] newArray(int size) {
            return new PricePremiumProduct[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
