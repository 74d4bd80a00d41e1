/*
 * A Jackson-mapped record of a code plus a list of string keys that can also travel through an
 * Android Parcel. writeToParcel writes code first and keys second, and the Parcel constructor
 * reads them back in that same order. The copy constructor gives the copy its own keys list.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class ValuesDatabase implements DataModel {

    @JsonProperty("code")
    public String code;

    @JsonProperty("keys")
    public List<String> keys;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order code then keys must match the reads in the Parcel constructor, or the fields
        // come back swapped or misread.
        new ParcelWriter(out, flags).writeString(code).writeStringList(keys);
    }

    public static Parcelable.Creator<ValuesDatabase> CREATOR
            = new Parcelable.Creator<ValuesDatabase>() {
        @Override
        public ValuesDatabase createFromParcel(Parcel in) {
            return new ValuesDatabase(in);
        }

        @Override
        public ValuesDatabase[] newArray(int size) {
            return new ValuesDatabase[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel wrote them: code, then keys.
     */
    private ValuesDatabase(Parcel in) {
        final ParcelReader parcelReader = new ParcelReader(in);
        code = parcelReader.readString();
        keys = parcelReader.readStringList();
    }

    public ValuesDatabase() {
    }

    /**
     * The keys list is copied into a new ArrayList, so changes to the copy's list do not touch the
     * source; null keys stay null, and a null argument throws NullPointerException.
     */
    public ValuesDatabase(ValuesDatabase values) {
        this.code = values.code;
        if (values.keys != null) {
            this.keys = new ArrayList<>(values.keys);
        }
    }
}
