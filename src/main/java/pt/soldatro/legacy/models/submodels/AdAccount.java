/*
 * Holds a seller account's name and "since" string from JSON and makes them parcelable.
 * writeToParcel and the private Parcel constructor handle name first and then since, and CREATOR
 * rebuilds instances through that constructor.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class AdAccount implements DataModel
{
    @JsonProperty("name")
    public String name;

    @JsonProperty("since")
    public String since;

    public static Parcelable.Creator<AdAccount> CREATOR = new Parcelable.Creator<AdAccount>()
    {
        @Override
        public AdAccount createFromParcel(Parcel source)
        {
            return new AdAccount(source);
        }

        @Override
        public AdAccount[] newArray(int size)
        {
            return new AdAccount[size];
        }
    };

    public AdAccount()
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        new ParcelWriter(dest, flags)
        .writeString(this.name)
        .writeString(this.since);
    }

    public AdAccount(String name)
    {
        this.name = name;
    }

    /**
     * Reads name and then since, the same order writeToParcel writes them. Adding a field means
     * changing both sides at the same position.
     */
    private AdAccount(Parcel sourceParcel)
    {
        ParcelReader reader = new ParcelReader(sourceParcel);
        this.name = reader.readString();
        this.since = reader.readString();
    }
}
