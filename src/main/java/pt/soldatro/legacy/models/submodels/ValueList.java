/*
 * An ordered list of key/label items that can also be sent through an Android Parcel. Lookups scan
 * the items in insertion order, and the first match wins when keys repeat. The list is written
 * with ParcelWriter and rebuilt with ParcelReader by the private constructor that CREATOR calls.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.internal.ValueListItem;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class ValueList extends ArrayList<ValueListItem> implements pt.soldatro.legacy.models.interfaces.ValueList, DataModel {

    public void addValue(ValueListItem valueListItem){
        add(valueListItem);
    }

    /**
     * Returns the label of the first item whose key equals the argument, or null when no item
     * matches or the list is empty; every item must have a non-null key, because equals is called
     * on it.
     */
    public String getLabelFromKey(String key) {

        for (ValueListItem value : this){
            if(value.key.equals(key)){
                return value.label;
            }
        }

        return null;
    }

    /**
     * Reports whether any item's key equals the argument, stopping at the first match; an empty
     * list gives false.
     */
    public boolean hasValueListItemWithKey(String key) {
        boolean result = false;
        Iterator<ValueListItem> iterator = this.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().key.equals(key)) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The item list is the only thing written, so the Parcel constructor must read back exactly
     * one list in the same form.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        new ParcelWriter(out, flags).writeParcelableList(this);
    }

    public static Parcelable.Creator<ValueList> CREATOR
            = new Parcelable.Creator<ValueList>() {
        @Override
        public ValueList createFromParcel(Parcel in) {
            return new ValueList(in);
        }

        @Override
        public ValueList[] newArray(int size) {
            return new ValueList[size];
        }
    };

    /**
     * Reads the list that writeToParcel wrote, using ValueListItem.CREATOR to rebuild each item.
     */
    private ValueList(Parcel in) {
        super.addAll(new ParcelReader(in).readParcelableList(ValueListItem.CREATOR));
    }

    public ValueList() {
    }

    /**
     * Shallow copy: the new list shares the same item objects, and a null argument gives an empty
     * list.
     */
    public ValueList(ValueList values) {
        if (values != null) {
            super.addAll(values);
        }
    }
}
