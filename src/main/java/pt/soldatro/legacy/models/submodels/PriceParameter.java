/*
 * Holds one price of an ad, mapped from JSON by Jackson and passed between Android components as a
 * Parcelable. A price can nest another PriceParameter as its former price, so both JSON and parcel
 * handling recurse through oldPrice. Fields go into the parcel in a fixed order, and the private
 * Parcel constructor reads them back in that same order.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.deserializers.StringPriceDeserializer;
import pt.soldatro.legacy.models.deserializers.StringPriceSerializer;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

/**
 * Null fields are left out when serialized, so a missing label or oldPrice produces no key at all.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PriceParameter implements DataModel {
    @JsonProperty(value = "currency", required = false)
    public String currency;
    @JsonProperty(value = "label", required = false)
    public String priceLabel;
    @JsonProperty(value = "old_price", required = false)
    public PriceParameter oldPrice;
    /**
     * The price travels as text through the paired StringPrice serializer and deserializer, in
     * both directions, rather than through Jackson's default string handling.
     */
    @JsonProperty(value = "price_value", required = true)
    @JsonSerialize(using = StringPriceSerializer.class)
    @JsonDeserialize(using = StringPriceDeserializer.class)
    public String priceValue;

    public PriceParameter() {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here must match the reads in the Parcel constructor; swapping two string
        // writes would silently put one field's value into another on the receiving side.
        new ParcelWriter(out, flags)
                .writeString(currency)
                .writeString(priceLabel)
                .writeParcelable(oldPrice)
                .writeString(priceValue);
    }

    private PriceParameter(Parcel in) {
        ParcelReader reader = new ParcelReader(in);

        currency = reader.readString();
        priceLabel = reader.readString();
        oldPrice = reader.readParcelable(PriceParameter.class);
        priceValue = reader.readString();
    }

    public static Parcelable.Creator<PriceParameter> CREATOR = new Parcelable.Creator<>() {
        public PriceParameter createFromParcel(Parcel in) {
            return new PriceParameter(in);
        }

        public PriceParameter[] newArray(int size) {
            return new PriceParameter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
