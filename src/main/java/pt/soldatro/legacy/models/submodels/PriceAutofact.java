/*
 * Holds one price entry as three strings, currency, display label and price value, read from JSON
 * and parcelled in that order.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

@SuppressWarnings("PMD.LongVariable")
public class PriceAutofact implements DataModel {
    @JsonProperty(required = true, value = "currency")
    public String currency;

    @JsonProperty(required = true, value = "label")
    public String label;

    /**
     * Stored as a String exactly as the JSON gives it; nothing in this class turns it into a
     * number.
     */
    @JsonProperty(required = true, value = "price_value")
    public String price_value;

    public String getLabel(){
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes currency, label and price_value. The private Parcel constructor, reached through
        // CREATOR, reads them back in the same order.
        new ParcelWriter(dest, flags)
                .writeString(currency)
                .writeString(label)
                .writeString(price_value);
    }

    public static Parcelable.Creator<PriceAutofact> CREATOR = new Parcelable.Creator<PriceAutofact>() {
        public PriceAutofact createFromParcel(Parcel in) {
            return new PriceAutofact(in);
        }

        public PriceAutofact[] newArray(int size) {
            return new PriceAutofact[size];
        }
    };

    public PriceAutofact (){
    }

    private PriceAutofact(Parcel in) {
        ParcelReader reader = new ParcelReader(in);

        currency = reader.readString();
        label = reader.readString();
        price_value = reader.readString();
    }
}
