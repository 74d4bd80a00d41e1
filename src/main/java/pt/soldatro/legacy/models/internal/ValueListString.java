/*
 * Keeps the entries of a value list as an ArrayList of ValueListItem that can also cross an
 * Android Parcel. writeToParcel writes the list itself. The private constructor reads the entries
 * back into the new list using the ValueListItem class loader.
 */
package pt.soldatro.legacy.models.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.interfaces.ValueList;

public class ValueListString extends ArrayList<ValueListItem> implements ValueList, DataModel {

    public ValueListString() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this);
    }

    /**
     * The list starts empty, so readList leaves exactly the parceled entries in it.
     */
    private ValueListString(Parcel in) {
        in.readList(this, ValueListItem.class.getClassLoader());
    }

    public static Parcelable.Creator<ValueListString> CREATOR = new Parcelable.Creator<ValueListString>() {
        @Override
        public ValueListString createFromParcel(Parcel source) {
            return new ValueListString(source);
        }

        @Override
        public ValueListString[] newArray(int size) {
            return new ValueListString[size];
        }
    };

}
