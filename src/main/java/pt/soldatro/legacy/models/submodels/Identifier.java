/*
 * Holds an ordered path of key/value pairs, such as a category followed by its subcategory, as two
 * parallel lists where keys.get(i) pairs with values.get(i). The String constructor parses a
 * query-style string into the pairs, toString writes them back in that form, and toVariable gives
 * a compact key:value form. getParent, inLevelWith and the static level helpers each read a
 * leading part of the path. Most methods index both lists by the same position, so values must be
 * at least as long as keys; isValid checks that the sizes are equal.
 */
package pt.soldatro.legacy.models.submodels;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class Identifier implements DataModel {
    @JsonProperty("keys")
    public List<String> keys;

    @JsonProperty("values")
    public List<String> values;

    public Identifier() {
        keys = new ArrayList<>();
        values = new ArrayList<>();
    }

    @JsonIgnore
    public static String getFirstLevel(String categoryId) {
        Identifier id = new Identifier(categoryId);
        if(!id.values.isEmpty())
            return id.values.get(0);
        else return null;
    }

    @JsonIgnore
    public static String getSecondLevel(String categoryId) {
        Identifier id = new Identifier(categoryId);
        if(1 < id.values.size())
            return id.values.get(1);
        else return null;
    }

    /**
     * Two identifiers are equal when both lists hold the same elements in the same order; hashCode
     * combines the same two lists, so the two methods agree.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Identifier that = (Identifier) o;

        if (keys != null ? !keys.equals(that.keys) : that.keys != null) return false;
        if (values != null ? !values.equals(that.values) : that.values != null) return false;
        return true;
    }

    @JsonIgnore
    public String getCode() {
        return values.get(values.size() - 1);
    }

    @JsonIgnore
    public String getKey() {
        return keys.get(keys.size() - 1);
    }

    @JsonIgnore
    public Identifier getParent() {
        // Removes the last pair; fewer than two keys gives null. The subList views share storage
        // with this identifier, so changing the parent's lists changes this one.
        if (keys.size() < 2) {
            return null;
        }

        Identifier id = new Identifier();
        id.keys = keys.subList(0, keys.size() - 1);
        id.values = values.subList(0, values.size() - 1);

        return id;
    }

    @Override
    public int hashCode() {
        int result = keys != null ? keys.hashCode() : 0;
        result = 31 * result + (values != null ? values.hashCode() : 0);
        return result;
    }

    /**
     * Copies pairs up to and including the first key equal to level, or every pair when none
     * matches; keys [cat, sub, type] with level "sub" keep [cat, sub].
     */
    public Identifier inLevelWith(String level) {
        Identifier ret = new Identifier();
        for (int idx = 0, l = keys.size(); idx < l; idx++) {
            String key = keys.get(idx);
            String value = values.get(idx);
            ret.keys.add(key);
            ret.values.add(value);
            if (key.compareTo(level) == 0) {
                break;
            }
        }
        return ret;
    }

    @JsonIgnore
    public boolean isEmpty() {
        // True when the lists are missing, differ in size, or hold no pairs.
        return !isValid() || keys.size() == 0;
    }

    @JsonIgnore
    public boolean isValid() {
        return keys != null && values != null && keys.size() == values.size();
    }

    @Override
    public String toString() {
        if (keys != null && values != null) {
            // appendQueryParameter URL-encodes keys and values, and the String constructor
            // decodes them.
            Uri.Builder builder = Uri.parse("").buildUpon();
            for (int i = 0; i < keys.size(); i++) {
                builder.appendQueryParameter(keys.get(i), values.get(i));
            }

            return builder.toString();
        } else {
            return null;
        }
    }

    /**
     * Joins pairs as key:value separated by "-", so [cat=5, sub=12] becomes "cat:5-sub:12";
     * returns null when either list is null.
     */
    public String toVariable() {
        if (keys != null && values != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < keys.size(); i++) {
                builder.append(keys.get(i) + ":" + values.get(i));
                if (i < keys.size() - 1) {
                    builder.append("-");
                }
            }
            return builder.toString();
        } else {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes keys before values, the same order the Parcel constructor reads them.
        new ParcelWriter(dest, flags)
                .writeStringList(keys)
                .writeStringList(values);
    }

    public static Parcelable.Creator<Identifier> CREATOR = new Parcelable.Creator<Identifier>() {
        public Identifier createFromParcel(Parcel in) {
            return new Identifier(in);
        }

        public Identifier[] newArray(int size) {
            return new Identifier[size];
        }
    };

    /**
     * Copies the pairs into new lists, so later changes to either identifier leave the other
     * alone; a null other gives an empty identifier.
     */
    public Identifier(Identifier other) {
        keys = new ArrayList<>();
        values = new ArrayList<>();
        if (other != null) {
            keys.addAll(other.keys);
            values.addAll(other.values);
        }
    }

    public Identifier(String query) {
        keys = new ArrayList<>();
        values = new ArrayList<>();

        if (query != null && !"".equals(query)) {
            // Removes every "?" in the string, not only a leading one, before splitting on "&".
            query = query.replace("?", "");
            String[] pairs = query.split("&");
            for (String s : pairs) {
                String[] val = s.split("=");
                // A pair with no "=" or nothing after it ("a" or "a=") splits into fewer than two
                // pieces and is skipped; for "a=b=c" only "b" becomes the value.
                if (val.length >= 2) {
                    String key = Uri.decode(val[0]);
                    String value = Uri.decode(val[1]);
                    keys.add(key);
                    values.add(value);
                }
            }
        }
    }

    protected Identifier(Parcel in) {
        ParcelReader reader = new ParcelReader(in);

        keys = reader.readStringList();
        values = reader.readStringList();
    }
}
