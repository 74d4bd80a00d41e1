/*
 * Holds the draft of an ad being inserted: text, region and zip code, category, parameter values,
 * images, and seller and contact details, plus progress flags. Jackson maps most fields to
 * explicit JSON keys. As a Parcelable it is written field by field through ParcelWriter and read
 * back in the private constructor through ParcelReader. The two sequences walk the same eighteen
 * fields in the same order, so adding, removing or reordering a field on one side without the
 * other shifts every later value into the wrong field.
 */
package pt.soldatro.legacy.models.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.RegionPathApiModel;
import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class AdInsertionSession implements DataModel,Parcelable {

    public static Parcelable.Creator<AdInsertionSession> CREATOR = new Parcelable.Creator<AdInsertionSession>() {

        @Override
        public AdInsertionSession createFromParcel(Parcel source) {
            return new AdInsertionSession(source);
        }

        @Override
        public AdInsertionSession[] newArray(int size) {
            return new AdInsertionSession[size];
        }
    };

    @JsonProperty("subject")
    public String subject;

    @JsonProperty("body")
    public String body;

    @JsonProperty("region")
    public RegionPathApiModel region;

    @JsonProperty("zipcode")
    public String zipCode;

    @JsonProperty("categoryId")
    public String categoryId;

    /**
     * Values can be of any ParameterValue subtype. They are parceled with ParameterValue.CREATOR
     * so each entry's concrete class can be rebuilt.
     */
    @JsonProperty("parameterValues")
    public Map<String, ParameterValue> parameterValues;

    /**
     * A LinkedHashMap keeps the insertion order of the images, which a plain Map field would not
     * promise.
     */
    @JsonProperty("imageList")
    public LinkedHashMap<String, MediaUploadState> imageList;

    @JsonProperty("cleanPrivateId")
    public String cleanPrivateId;

    @JsonProperty("old_ad_type")
    public String oldAdType;

    @JsonProperty("isDirty")
    public boolean isDirty;

    @JsonProperty("company_ad")
    public boolean companyAd;

    @JsonProperty("name")
    public String name;

    @JsonProperty("nif")
    public String nif;

    @JsonProperty("ami")
    public String ami;

    @JsonProperty("phone")
    public String phone;

    @JsonProperty("phone_hidden")
    public boolean phoneHidden;

    /**
     * No explicit JSON key is declared for these two flags. They still travel through the parcel.
     */
    public boolean afterPopulateContactData;

    public boolean afterValidation;

    /**
     * Leaves every field at its Java default, null or false, for frameworks such as Jackson to
     * fill afterwards.
     */
    public AdInsertionSession() {

    }

    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags)
                .writeString(subject)
                .writeString(body)
                .writeParcelable(region)
                .writeString(zipCode)
                .writeString(categoryId)
                .writeInheritedParcelableMap(parameterValues, ParameterValue.CREATOR)
                .writeParcelableMap(imageList)
                .writeString(cleanPrivateId)
                .writeString(oldAdType)
                .writeBoolean(isDirty)
                .writeBoolean(companyAd)
                .writeString(name)
                .writeString(nif)
                .writeString(ami)
                .writeString(phone)
                .writeBoolean(phoneHidden)
                .writeBoolean(afterPopulateContactData)
                .writeBoolean(afterValidation);
    }

    /**
     * Sets only these ten fields. oldAdType, name, nif, ami, phone, phoneHidden and both progress
     * flags stay null or false. The parameter map is a HashMap, so its entries have no set order.
     */
    public AdInsertionSession(String subject, String body, RegionPathApiModel region, String zipCode, String categoryId, HashMap<String, ParameterValue> parameterValues, LinkedHashMap<String, MediaUploadState> imageList, String cleanPrivateId, boolean isDirty, boolean companyAd) {
        this.subject = subject;
        this.body = body;
        this.region = region;
        this.zipCode = zipCode;
        this.categoryId = categoryId;
        this.parameterValues = parameterValues;
        this.imageList = imageList;
        this.cleanPrivateId = cleanPrivateId;
        this.isDirty = isDirty;
        this.companyAd = companyAd;
    }

    private AdInsertionSession(Parcel in) {
        ParcelReader reader = new ParcelReader(in);
        subject = reader.readString();
        body = reader.readString();
        region = reader.readParcelable(RegionPathApiModel.class);
        zipCode = reader.readString();
        categoryId = reader.readString();
        // Reads with the same ParameterValue.CREATOR used when writing, keeping the per-entry type
        // codes in step.
        parameterValues =  reader.readInheritedParcelableMap(ParameterValue.CREATOR);
        imageList = reader.readParcelableLinkedMap(MediaUploadState.class);
        cleanPrivateId = reader.readString();
        oldAdType = reader.readString();
        isDirty = reader.readBoolean();
        companyAd = reader.readBoolean();
        name = reader.readString();
        nif = reader.readString();
        ami = reader.readString();
        phone = reader.readString();
        phoneHidden = reader.readBoolean();
        afterPopulateContactData = reader.readBoolean();
        afterValidation = reader.readBoolean();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
