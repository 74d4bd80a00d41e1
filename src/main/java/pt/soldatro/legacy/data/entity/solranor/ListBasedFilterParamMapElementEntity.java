/*
 * Abstract base for filters whose choices come from a ValueList. It can also carry a location key
 * or a values database code that the choices depend on. It adds these three fields to the
 * FilterParamMapEntity state, parcels them after the superclass fields, copies them, and bases
 * equality and hashing on the value list. ListRangeFilterParamMapElementEntity builds its range
 * conversion and checks on top of it.
 */
package pt.soldatro.legacy.data.entity.solranor;

import android.os.Parcel;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.submodels.ValueList;
import pt.soldatro.legacy.models.submodels.ValuesDatabase;
import pt.soldatro.legacy.utils.Utils;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public abstract class ListBasedFilterParamMapElementEntity extends FilterParamMapEntity {

    @JsonProperty(value = "values_list", required = false)
    public ValueList valueList;

    @JsonProperty(value = "location_key", required = false)
    public String locationKey;

    @JsonProperty(value = "values_database", required = false)
    public ValuesDatabase valuesDatabase;

    public ListBasedFilterParamMapElementEntity() {
        // Jackson starts from an empty list, so a missing values_list leaves a non-null but empty
        // list, which isValid still rejects.
        this.valueList = new ValueList();
    }

    @JsonIgnore
    @Override
    public boolean isValid() {
        return hasLabel() && hasKey() && hasPresentation() && valueList != null && !valueList.isEmpty();
    }

    @JsonIgnore
    @Override
    public Boolean isBasedOnLocation() {
        // True only for a non-empty locationKey; a null key and an empty key both give false.
        return !TextUtils.isEmpty(locationKey);
    }

    @JsonIgnore
    @Override
    public Boolean isBasedOnDatabase() {
        // Needs both a ValuesDatabase object and a non-empty code inside it.
        return valuesDatabase != null && !TextUtils.isEmpty(valuesDatabase.code);
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the superclass fields, in this order; the Parcel constructor must read the
        // value list, the location key and the database in the same sequence.
        new ParcelWriter(dest, flags)
                .writeParcelable(this.valueList)
                .writeString(this.locationKey)
                .writeParcelable(this.valuesDatabase);
    }

    protected ListBasedFilterParamMapElementEntity(Parcel in) {
        super(in);
        ParcelReader reader = new ParcelReader(in);
        this.valueList = reader.readParcelable(ValueList.class);
        this.locationKey = reader.readString();
        this.valuesDatabase = new ParcelReader(in).readParcelable(ValuesDatabase.class);
    }

    public ListBasedFilterParamMapElementEntity(ListBasedFilterParamMapElementEntity filter) {
        // Builds new ValueList and ValuesDatabase objects from the source's instead of sharing
        // them. A null list or database in the source stays null here, because this path does not
        // run the default constructor that creates the empty list.
        super(filter);
        this.locationKey = filter.locationKey;
        if (filter.valueList != null) {
            this.valueList = new ValueList(filter.valueList);
        }
        if (filter.valuesDatabase != null) {
            this.valuesDatabase = new ValuesDatabase(filter.valuesDatabase);
        }
    }

    @Override
    public int hashCode() {
        return valueList != null ? valueList.hashCode() : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        ListBasedFilterParamMapElementEntity filter = (ListBasedFilterParamMapElementEntity) o;
        return Utils.compare(this.valueList, filter.valueList);
    }

    @Override
    public String toString() {
        return "ListBasedFilterParamMapElementEntity{" +
                "locationKey='" + locationKey + '\'' +
                ", valuesDatabase=" + valuesDatabase +
                ", valueList=" + valueList +
                '}';
    }
}
