/*
 * Parcelable pair of a list of filter keys and a string-to-string map of conditions. The map is
 * flattened by hand: first its size, then each key and value in turn. The Parcel constructor reads
 * that same layout back into a HashMap.
 */
package pt.soldatro.legacy.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FilterSettingsModel implements Parcelable {

    private List<String> filterKeys;

    private Map<String, String> conditions;

    public FilterSettingsModel() {}

    @Override
    public String toString() {
        return "FilterSettingsModel{" +
                "filterKeys=" + filterKeys +
                ", conditions=" + conditions +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(filterKeys);
        // conditions must be non-null here because size() is called on it directly. filterKeys may
        // be null, since writeStringList records a null list.
        dest.writeInt(conditions.size());
        // Entries are written in the map's iteration order. Reading puts each one back by key, so
        // that order does not matter.
        for (Iterator it = conditions.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, String> pair = (Map.Entry<String, String>) it.next();

            dest.writeString(pair.getKey());
            dest.writeString(pair.getValue());
        }
    }

    public FilterSettingsModel(List<String> filterKeys, Map<String, String> conditions) {
        this.filterKeys = filterKeys;
        this.conditions = conditions;
    }

    public static final Creator<FilterSettingsModel> CREATOR = new Creator<FilterSettingsModel>() {
        @Override
        public FilterSettingsModel createFromParcel(Parcel in) {
            return new FilterSettingsModel(in);
        }

        @Override
        public FilterSettingsModel[] newArray(int size) {
            return new FilterSettingsModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    protected FilterSettingsModel(Parcel in) {
        // filterKeys comes back as an ArrayList whatever list type was written.
        this.filterKeys = in.createStringArrayList();

        int mapSize = in.readInt();
        // Sized to the entry count. For example, 3 entries read six strings, a key and then a
        // value each time. If a key repeated, the later value would win.
        this.conditions = new HashMap<>(mapSize);
        for (int i = 0; i < mapSize; i++) {
            this.conditions.put(in.readString(), in.readString());
        }
    }
}
