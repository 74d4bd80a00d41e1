/*
 * Pairs a code with a label; AdRequest uses it for category, type and external ad id. Jackson
 * writes only non-null members, and the Parcel form stores the label before the code.
 */
package pt.soldatro.legacy.models.requests;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class GenericValue implements DataModel {

    @JsonProperty(value = "label", required = false)
    public String label;

    @JsonProperty(value = "code", required = false)
    public String code;

    /**
     * Delegates with empty strings, so a default instance has non-null values and NON_NULL
     * inclusion still writes both keys.
     */
    public GenericValue() {
        this("", "");
    }

    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags)
                .writeString(label)
                .writeString(code);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The parameters come code first, but writeToParcel stores the label first; callers and parcel
     * readers must not mix up the two orders.
     */
    public GenericValue(String code, String label) {
        this.code = code;
        this.label = label;
    }

    private GenericValue(Parcel p) {
        ParcelReader r = new ParcelReader(p);
        label = r.readString();
        code = r.readString();
    }

    public static Parcelable.Creator<GenericValue> CREATOR = new Parcelable.Creator<GenericValue>() {
        public GenericValue createFromParcel(Parcel source) {
            return new GenericValue(source);
        }

        public GenericValue[] newArray(int size) {
            return new GenericValue[size];
        }
    };
}
