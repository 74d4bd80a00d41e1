/*
 * Holds a labelled entry with an optional code, an allowMessage flag and an optional list of child
 * entries of the same type, which together form a tree. Jackson fills it from JSON. Equality
 * compares all four fields, including the nested list element by element. The Parcelable methods
 * write and rebuild the whole tree recursively.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.deserializers.BooleanDeserializer;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class DeleteReason implements DataModel {

    /**
     * Read through BooleanDeserializer; as a primitive it stays false when the key is absent.
     */
    @JsonProperty(value = "allow_message", required = false)
    @JsonDeserialize(using = BooleanDeserializer.class)
    public boolean allowMessage;
    @JsonProperty(value = "code", required = false)
    public String code;
    /**
     * Child entries; equals treats a null list and an empty list as different.
     */
    @JsonProperty(value = "delete_reasons", required = false)
    public List<DeleteReason> deleteReasons;
    @JsonProperty(value = "label", required = true)
    public String label;

    public DeleteReason() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeleteReason)) return false;

        DeleteReason that = (DeleteReason) o;

        // Comparing the nested lists calls equals on each DeleteReason element, so the check
        // descends through the whole tree.
        if (allowMessage != that.allowMessage) return false;
        if (code != null ? !code.equals(that.code) : that.code != null) return false;
        if (deleteReasons != null ? !deleteReasons.equals(that.deleteReasons) : that.deleteReasons != null)
            return false;
        if (label != null ? !label.equals(that.label) : that.label != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals; the list hash in turn hashes every child.
        int result = (allowMessage ? 1 : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (deleteReasons != null ? deleteReasons.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Order must match the Parcel constructor, which rebuilds the child list with CREATOR
        // before reading the label.
        new ParcelWriter(out, flags)
                .writeBoolean(this.allowMessage)
                .writeString(this.code)
                .writeParcelableList(this.deleteReasons)
                .writeString(this.label);
    }

    public static Parcelable.Creator<DeleteReason> CREATOR = new Parcelable.Creator<DeleteReason>() {
        @Override
        public DeleteReason createFromParcel(Parcel in) {
            return new DeleteReason(in);
        }

        @Override
        public DeleteReason[] newArray(int size) {
            return new DeleteReason[size];
        }
    };

    private DeleteReason(Parcel in) {
        ParcelReader parcelReader = new ParcelReader(in);
        this.allowMessage = parcelReader.readBoolean();
        this.code = parcelReader.readString();
        this.deleteReasons = parcelReader.readParcelableList(DeleteReason.CREATOR);
        this.label = parcelReader.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
