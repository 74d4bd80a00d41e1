/*
 * Holds invoice party details as fourteen string fields: name, rfc, address parts, contact data
 * and taxes_person_type. Jackson binds each field by its JSON key, and Android can move the model
 * between components as a Parcel. When writing JSON, the NON_EMPTY rule leaves out any field that
 * is null or an empty string. writeToParcel and the Parcel constructor walk the fields in one
 * fixed order, and they must match, since each readString takes the next string written.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

/**
 * With NON_EMPTY, a model whose fields are all null or empty serializes to an empty JSON object.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class InvoiceResponseModel implements DataModel {

    @JsonProperty("city") public String city;
    @JsonProperty("country_code") public String countryCode;
    @JsonProperty("email") public String email;
    @JsonProperty("exterior_number") public String extnum;
    @JsonProperty(required = false, value = "interior_number") public String intnum;
    @JsonProperty("municipality") public String municipality;
    @JsonProperty("name") public String name;
    @JsonProperty("phone") public String phone;
    @JsonProperty("rfc") public String rfc;
    @JsonProperty("state") public String state;
    @JsonProperty("street") public String street;
    @JsonProperty("suburb") public String suburb;
    @JsonProperty("taxes_person_type") public String taxes_person_type;
    @JsonProperty("zip") public String zip;

    public InvoiceResponseModel() {

    }
    public static final Parcelable.Creator<InvoiceResponseModel> CREATOR = new Parcelable.Creator<InvoiceResponseModel>() {
        @Override
        public InvoiceResponseModel createFromParcel(Parcel source) {
            return new InvoiceResponseModel(source);
        }

        @Override
        public InvoiceResponseModel[] newArray(int size) {
            return new InvoiceResponseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writes fourteen values from city to zip. A new field must be inserted at the same
        // position here and in the constructor, or every later field will receive its neighbour's
        // value.
        new ParcelWriter(dest, flags).writeString(city)
                .writeString(countryCode)
                .writeString(email)
                .writeString(extnum)
                .writeString(intnum)
                .writeString(municipality)
                .writeString(name)
                .writeString(phone)
                .writeString(rfc)
                .writeString(state)
                .writeString(street)
                .writeString(suburb)
                .writeString(taxes_person_type)
                .writeString(zip);
    }

    protected InvoiceResponseModel(Parcel in) {
        // Reads back in exactly the writer's sequence. For example, the ninth read lands in rfc
        // only because rfc is the ninth value written.
        final ParcelReader parcelReader = new ParcelReader(in);
        this.city = parcelReader.readString();
        this.countryCode = parcelReader.readString();
        this.email = parcelReader.readString();
        this.extnum = parcelReader.readString();
        this.intnum = parcelReader.readString();
        this.municipality = parcelReader.readString();
        this.name = parcelReader.readString();
        this.phone = parcelReader.readString();
        this.rfc = parcelReader.readString();
        this.state = parcelReader.readString();
        this.street = parcelReader.readString();
        this.suburb = parcelReader.readString();
        this.taxes_person_type = parcelReader.readString();
        this.zip = parcelReader.readString();
    }
}
