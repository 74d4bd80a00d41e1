/*
 * Models an ad as posted or edited: JSON fields for the text, category, price, images, seller
 * details and locations, plus conversion to the app's Ad model. Locations are held in a
 * RegionPathApiModel that Jackson never sees directly. The getter exposes its nodes as "locations"
 * when writing JSON, and the @JsonCreator constructor wraps incoming nodes when reading. toAd
 * copies or converts each set field into a new Ad and resolves the category code through the
 * category repository. The Parcel form writes ten fields in a fixed order, and the private
 * constructor reads them back in that order.
 */
package pt.soldatro.legacy.models.requests;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.cache2.ServiceLocator;
import app.model.Category2;
import pt.soldatro.core.models.GenericValueModel;
import pt.soldatro.core.models.PhoneValueModel;
import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.RegionPathApiModel;
import pt.soldatro.legacy.models.submodels.Ad;
import pt.soldatro.legacy.models.submodels.AdAccount;
import pt.soldatro.legacy.models.submodels.AdDetailParameter;
import pt.soldatro.legacy.models.submodels.AdParameter;
import pt.soldatro.legacy.models.submodels.AdUserInfo;
import pt.soldatro.legacy.models.submodels.Category;
import pt.soldatro.legacy.models.submodels.MediaData;
import pt.soldatro.legacy.models.submodels.PriceParameter;
import pt.soldatro.legacy.models.submodels.RegionNode;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class AdRequest implements DataModel {

    @JsonProperty(value = "ad_details", required = false)
    public Map<String, AdDetailParameter> adDetails;

    @JsonProperty(value = "body", required = false)
    public String body;

    @JsonProperty(value = "category", required = false)
    public GenericValue category;

    @JsonIgnore
    public RegionPathApiModel region;

    @JsonProperty(value = "images", required = false)
    public List<MediaData> images;

    @JsonProperty(value = "name", required = false)
    public String name;

    @JsonProperty(value = "phone", required = false)
    public String phone;

    @JsonProperty(value = "price", required = false)
    public PriceParameter price;

    @JsonProperty(value = "subject", required = false)
    public String subject;

    @JsonProperty(value = "type", required = false)
    public GenericValue type;

    /**
     * toAd reads this as a flag: 1 means a company ad, 0 means not, and any other value leaves
     * Ad's own setting.
     */
    @JsonProperty(value = "company_ad", required = false)
    public Integer companyAd;

    @JsonProperty(value = "phone_hidden", required = false)
    public Integer phoneHidden;

    @JsonProperty(value = "availability", required = false)
    public String availability;

    @JsonProperty(value = "nif", required = false)
    public String nif;

    @JsonProperty(value = "ami", required = false)
    public String ami;

    @JsonProperty(value = "external_ad_id", required = false)
    public GenericValue externalAdId;

    public AdRequest() {

    }

    /**
     * Returns null when no region is set; with NON_EMPTY inclusion, Jackson then leaves
     * "locations" out of the JSON.
     */
    @JsonProperty("locations")
    public RegionNode[] getChildren() {
        if (region != null) {
            return region.getLocations();
        } else {
            return null;
        }
    }

    /**
     * Builds a new Ad from whichever fields are set and leaves unset fields as Ad's constructor
     * made them. adDetails and images are assigned by reference, so the Ad shares those
     * collections with this request.
     */
    @JsonIgnore
    public Ad toAd() {
        Ad ad = null;
        RegionNode[] children = getChildren();
        if (children != null) {
            ad = new Ad(children);
        } else {
            ad = new Ad();
        }

        ad.subject = subject;
        ad.body = body;
        ad.adDetails = adDetails;

        if (name != null) {
            ad.sellerInfo = new AdUserInfo(new AdAccount(name));
        }

        if (nif != null) {
            // The nif string is passed as both arguments of GenericValueModel.
            ad.nif = new GenericValueModel(nif, nif);
        }

        if (ami != null) {
            ad.ami = new GenericValueModel(ami, ami);
        }

        // Example: companyAd 1 sets true, 0 sets false, and null or 2 leaves ad.companyAd
        // untouched.
        if (companyAd != null && companyAd == 1) {
            ad.companyAd = true;
        } else if (companyAd != null && companyAd == 0) {
            ad.companyAd = false;
        }

        if (phone != null) {
            // The single phone string fills all three PhoneValueModel arguments.
            ad.phone = new PhoneValueModel(phone, phone, phone);
        }

        if (ami != null) {
            ad.ami = new GenericValueModel(ami, ami);
        }

        // The category code is looked up in the repository named "insert_category_data"; when
        // there is no match, ad.category is left unset instead of failing.
        if (category != null) {
            Category2 parsedCat = ServiceLocator
                    .getDaoManager()
                    .getCategoryRepository("insert_category_data")
                    .findByCode(category.code);
            if (parsedCat != null) {
                ad.category = new Category(parsedCat);
            }
        }

        ad.mediaList = images;

        // Ad holds a list of prices, so the one price becomes a list of one element.
        if (price != null) {
            ArrayList<PriceParameter> prices = new ArrayList<>();
            prices.add(price);
            ad.prices = prices;
        }

        // type and externalAdId are converted the same way: their code and label are copied into a
        // fresh AdParameter.
        if (type != null) {
            AdParameter parameter = new AdParameter();
            parameter.parameterCode = type.code;
            parameter.parameterLabel = type.label;
            ad.type = parameter;
        }

        if (externalAdId != null) {
            AdParameter parameter = new AdParameter();
            parameter.parameterCode = externalAdId.code;
            parameter.parameterLabel = externalAdId.label;
            ad.externalAdId = parameter;
        }

        return ad;
    }

    /**
     * Order is adDetails, body, category, images, region, price, subject, type, availability,
     * externalAdId; the Parcel constructor must read in exactly this order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags)
                .writeParcelableMap(adDetails)
                .writeString(body)
                .writeParcelable(category)
                .writeParcelableList(images)
                .writeParcelable(region)
                .writeParcelable(price)
                .writeString(subject)
                .writeParcelable(type)
                .writeString(availability)
                .writeParcelable(externalAdId);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Jackson calls this constructor with the "locations" array; a null or missing array leaves
     * region null, so getChildren returns null.
     */
    @JsonCreator
    public AdRequest(@JsonProperty("locations") RegionNode[] locations) {
        if (locations != null) {
            this.region = new RegionPathApiModel(locations);
        }
    }

    private AdRequest(Parcel p) {
        ParcelReader r = new ParcelReader(p);
        adDetails = r.readParcelableMap(AdDetailParameter.class);
        body = r.readString();
        category = r.readParcelable(GenericValue.class);
        images = r.readParcelableList(MediaData.CREATOR);
        region = r.readParcelable(RegionPathApiModel.class);
        price = r.readParcelable(PriceParameter.class);
        subject = r.readString();
        type = r.readParcelable(GenericValue.class);
        availability = r.readString();
        externalAdId = r.readParcelable(GenericValue.class);
    }

    public static Parcelable.Creator<AdRequest> CREATOR = new Parcelable.Creator<AdRequest>() {
        public AdRequest createFromParcel(Parcel source) {
            return new AdRequest(source);
        }

        public AdRequest[] newArray(int size) {
            return new AdRequest[size];
        }
    };
}
