/*
 * Holds one or more AdParameter entries for an ad detail, built from a ParameterValue, from JSON
 * through the single or multiple setters, or from a Parcel. All paths fill one shared list, and
 * mIsMultiParameter records whether the value arrived as a multi-value. Output goes through
 * AdDetailParameterSerializer. Parcel writing and reading keep the flag first and the list second,
 * and clone deep-copies the entries.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.ArrayList;
import java.util.List;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.deserializers.AdDetailParameterSerializer;
import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.models.internal.MultiParameterValue;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

@JsonSerialize(using = AdDetailParameterSerializer.class)
public class AdDetailParameter implements DataModel {

    /**
     * Set by whichever setter or constructor ran last; it does not depend on how many entries the
     * list holds.
     */
    @JsonIgnore
    private boolean mIsMultiParameter = false;
    @JsonIgnore
    private List<AdParameter> adDetailsList;

    public AdDetailParameter() {
    }

    /**
     * Each string returned by toParameter becomes an AdParameter holding only its code. The result
     * is cast to a list of strings, so other element types fail when iterated. The flag is set
     * only for a MultiParameterValue.
     */
    public AdDetailParameter(ParameterValue parameter) {
        parameter.toParameter();

        adDetailsList = new ArrayList<>();
        for (String item : (List<String>) parameter.toParameter()) {
            adDetailsList.add(new AdParameter(item));
        }

        if (parameter instanceof MultiParameterValue)
            mIsMultiParameter = true;
    }

    @JsonGetter("multiple")
    public final List<AdParameter> getMultiple() {
        return adDetailsList;
    }

    /**
     * Returns the first entry, or null when the list is unset or empty.
     */
    @JsonGetter("single")
    public final AdParameter getSingle() {
        return adDetailsList != null && !adDetailsList.isEmpty() ?
                adDetailsList.get(0) : null;
    }

    @JsonIgnore
    public boolean isMultiParameter() {
        return mIsMultiParameter;
    }

    /**
     * Appends rather than replaces: after setSingle(a) then setMultiple([b, c]) the list is [a, b,
     * c] and the flag is true. multi must be non-null, since addAll throws on null.
     */
    @JsonSetter("multiple")
    public final void setMultiple(List<AdParameter> multi) {
        if (adDetailsList == null)
            adDetailsList = new ArrayList<>();
        adDetailsList.addAll(multi);
        mIsMultiParameter = true;
    }

    /**
     * Also appends, so this entry may sit after earlier ones while getSingle still returns the
     * first; the flag becomes false.
     */
    @JsonSetter("single")
    public final void setSingle(AdParameter single) {
        if (adDetailsList == null)
            adDetailsList = new ArrayList<>();
        adDetailsList.add(single);
        mIsMultiParameter = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        new ParcelWriter(parcel, i)
                .writeBoolean(mIsMultiParameter)
                .writeParcelableList(adDetailsList);
    }

    public static Parcelable.Creator<AdDetailParameter> CREATOR = new Parcelable.Creator<AdDetailParameter>() {
        @Override
        public AdDetailParameter createFromParcel(Parcel parcel) {
            return new AdDetailParameter(parcel);
        }

        @Override
        public AdDetailParameter[] newArray(int size) {
            return new AdDetailParameter[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes: flag, then list.
     */
    private AdDetailParameter(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);
        mIsMultiParameter = reader.readBoolean();
        adDetailsList = reader.readParcelableList(AdParameter.CREATOR);
    }

    /**
     * A null list becomes an empty one in the copy. Each entry is copied through
     * AdParameter.clone, so edits to the copy's entries leave this instance unchanged.
     */
    @Override
    public AdDetailParameter clone() {
        AdDetailParameter parameter = new AdDetailParameter();
        parameter.mIsMultiParameter = this.mIsMultiParameter;
        parameter.adDetailsList = new ArrayList<>();
        if (this.adDetailsList != null) {
            for (AdParameter item : this.adDetailsList) {
                parameter.adDetailsList.add(item.clone());
            }
        }
        return parameter;
    }

}
