/*
 * Wraps one ad together with its statistics, a label map and the list of premium services attached
 * to it. extractParamValues flattens the ad's price, type and detail parameters into a map of
 * single or multi values keyed by parameter name, handing each detail to processParameter. Each
 * badge getter scans premiumServices for one fixed service code. canInteract is kept out of JSON
 * but carried through parcels, and changeInteraction builds a new instance with a different value
 * instead of changing this one.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.interfaces.AdContainer;
import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.models.internal.MultiParameterValue;
import pt.soldatro.legacy.models.internal.SingleParameterValue;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class PrivateAd implements DataModel, AdContainer {
    @JsonProperty("ad")
    public Ad ad;
    @JsonProperty("statistics")
    public AdStatistics statistics;
    @JsonProperty("labelmap")
    public Map<String, String> labelMap = new HashMap<>();
    @JsonProperty("premiumServices")
    public List<PremiumServicesApiDTO> premiumServices;

    /**
     * Excluded from JSON, so an instance built by Jackson keeps the default true; false can only
     * come from the five-argument constructor, which changeInteraction uses, or from a parcel.
     */
    @JsonIgnore
    private boolean canInteract = true;

    public PrivateAd() {
    }

    @JsonIgnore
    public PrivateAd changeInteraction(boolean canInteract) {
        return new PrivateAd(
                ad,
                statistics,
                labelMap,
                canInteract,
                premiumServices);
    }

    /**
     * Puts under key either a MultiParameterValue holding a list of codes or a
     * SingleParameterValue holding one code or price; any entry already under that key is
     * replaced.
     */
    private void processParameter(
            HashMap<String, ParameterValue> values,
            String key,
            AdDetailParameter parameter) {
        if (parameter.isMultiParameter()) {
            MultiParameterValue parameterValue = new MultiParameterValue();
            ArrayList<String> parameterList = new ArrayList<>();

            // A single entry may hold several comma-separated codes; split them into separate parameters
            List<AdParameter> parameters;
            if (parameter.getMultiple().size() == 1) {
                // For example, a single entry with code "a,b,c" becomes three AdParameter objects
                // with codes a, b and c. A code made only of commas, such as ",", splits to an
                // empty array, so the original list is kept.
                String[] split = parameter.getMultiple().get(0).parameterCode.split(",");
                if (split.length > 0) {
                    parameters = new ArrayList<>();
                    for (String s : split) {
                        AdParameter p = new AdParameter();
                        p.parameterCode = s;
                        parameters.add(p);
                    }
                } else {
                    parameters = parameter.getMultiple();
                }
            } else {
                parameters = parameter.getMultiple();
            }

            for (var adParameter : parameters) {
                parameterList.add(adParameter.parameterCode);
            }
            parameterValue.setValue(parameterList);
            values.put(key, parameterValue);
        } else {
            SingleParameterValue parameterValue = new SingleParameterValue();
            // When there is no code but there is a price, the price is stored instead, so
            // price-style parameters still yield a value; if both are null, null is stored.
            if (parameter.getSingle().parameterCode == null
                    && parameter.getSingle().parameterPrice != null) {
                parameterValue.setValue(parameter.getSingle().parameterPrice);
            } else {
                parameterValue.setValue(parameter.getSingle().parameterCode);
            }
            values.put(key, parameterValue);
        }
    }

    @JsonIgnore
    public Map<String, ParameterValue> extractParamValues() {
        HashMap<String, ParameterValue> values = new HashMap<>();
        // Without an ad, the result is an empty map.
        if (ad != null) {
            // listPrice takes precedence over the prices list. Only when listPrice is absent is
            // the first entry of prices used, so prices holding 10 and 20 give "price" mapped to
            // 10.
            if(ad.listPrice != null){
                values.put("price", new SingleParameterValue(ad.listPrice.priceValue));
            }
            else {
                if (ad.prices != null && !ad.prices.isEmpty()) {
                    PriceParameter firstPrice = ad.prices.get(0);
                    values.put("price", new SingleParameterValue(firstPrice.priceValue));
                }
            }

            if (ad.type != null) {
                values.put("type", new SingleParameterValue(ad.type.parameterCode));
            }

            // adDetails and tags are alternatives: tags are read only when adDetails is null.
            // Details are processed after price and type, so a detail keyed "price" or "type"
            // overwrites those entries.
            if (ad.adDetails != null && ad.adDetails.values() != null) {
                for (String key : ad.adDetails.keySet()) {
                    AdDetailParameter parameter = ad.adDetails.get(key);
                    processParameter(values, key, parameter);
                }
            } else if (ad.tags != null) {
                processParameter(values, "tags", ad.tags);
            }
        }
        return values;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Must match the Parcel constructor field for field, including canInteract, which survives
        // parcelling even though JSON drops it.
        new ParcelWriter(out, flags)
                .writeParcelable(ad)
                .writeParcelable(statistics)
                .writeStringMap(labelMap)
                .writeBoolean(canInteract)
                .writeParcelableList(premiumServices);
    }

    public PrivateAd(
            Ad ad,
            AdStatistics statistics,
            Map<String, String> labelMap,
            boolean canInteract,
            List<PremiumServicesApiDTO> premiumServices) {
        this.ad = ad;
        this.statistics = statistics;
        this.labelMap = labelMap;
        this.canInteract = canInteract;
        this.premiumServices = premiumServices;
    }

    private PrivateAd(Parcel in) {
        ParcelReader reader = new ParcelReader(in);

        ad = reader.readParcelable(Ad.class);
        statistics = reader.readParcelable(AdStatistics.class);
        labelMap = reader.readStringMap();
        canInteract = reader.readBoolean();
        // The service list is read with the DTO's own CREATOR, whereas ad and statistics are read
        // by class.
        premiumServices =
                reader.readParcelableList(PremiumServicesApiDTO.CREATOR);
    }

    public static Parcelable.Creator<PrivateAd> CREATOR = new Parcelable.Creator<>() {
        public PrivateAd createFromParcel(Parcel in) {
            return new PrivateAd(in);
        }

        public PrivateAd[] newArray(int size) {
            return new PrivateAd[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each badge getter returns false when premiumServices is null or empty, and true when any
     * entry's service equals its fixed code; Objects.equals keeps a null service from throwing.
     */
    @JsonIgnore
    public boolean getAdIsBadgeBump() {
        return premiumServices != null && premiumServices.stream().anyMatch(p -> Objects.equals(p.getService(), "bump"));
    }


    @JsonIgnore
    public boolean getAdIsBadgeCredit1() {
        return premiumServices != null && premiumServices.stream().anyMatch(p -> Objects.equals(p.getService(), "credit1"));
    }

    @JsonIgnore
    public boolean getAdIsBadgeCredit2() {
        return premiumServices != null && premiumServices.stream().anyMatch(p -> Objects.equals(p.getService(), "credit2"));
    }

    @JsonIgnore
    public boolean getAdIsBadgeCredit3() {
        return premiumServices != null && premiumServices.stream().anyMatch(p -> Objects.equals(p.getService(), "credit3"));
    }

    @JsonIgnore
    public boolean getAdIsBadgeCredit4() {
        return premiumServices != null && premiumServices.stream().anyMatch(p -> Objects.equals(p.getService(), "credit4"));
    }

    @JsonIgnore
    public boolean getAdIsBadgeGallery() {
        return premiumServices != null && premiumServices.stream().anyMatch(p -> Objects.equals(p.getService(), "gallery"));
    }

    @JsonIgnore
    public boolean getAdIsBadgeGallery30() {
        return premiumServices != null && premiumServices.stream().anyMatch(p -> Objects.equals(p.getService(), "gallery30"));
    }

    @JsonIgnore
    public boolean getAdIsBadgeShipping() {
        return premiumServices != null && premiumServices.stream().anyMatch(p -> Objects.equals(p.getService(), "shipping"));
    }

    @JsonIgnore
    public boolean getAdIsBadgeUrgent() {
        return premiumServices != null && premiumServices.stream().anyMatch(p -> Objects.equals(p.getService(), "urgent"));
    }

    @JsonIgnore
    public boolean getAdIsBadgeVrPackA() {
        return premiumServices != null && premiumServices.stream().anyMatch(p -> Objects.equals(p.getService(), "vr_pack_a"));
    }

    @JsonIgnore
    public boolean getAdIsBadgeVrPackB() {
        return premiumServices != null && premiumServices.stream().anyMatch(p -> Objects.equals(p.getService(), "vr_pack_b"));
    }

    @JsonIgnore
    public boolean getAdIsBadgeVrPackC() {
        return premiumServices != null && premiumServices.stream().anyMatch(p -> Objects.equals(p.getService(), "vr_pack_c"));
    }

    @JsonIgnore
    public boolean getAdIsBadgeWeeklyBump() {
        return premiumServices != null && premiumServices.stream().anyMatch(p -> Objects.equals(p.getService(), "weekly_bump"));
    }

    @JsonIgnore
    public boolean getCanInteract() {
        return canInteract;
    }

    @Override
    @JsonIgnore
    public Ad getAd() {
        return ad;
    }

    @Override
    @JsonIgnore
    public SPTMetaData getSptMetaData() {
        return null;
    }
}
