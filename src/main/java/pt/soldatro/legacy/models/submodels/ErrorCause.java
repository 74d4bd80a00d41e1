/*
 * Carries five strings read from JSON, a required code plus optional label, object, field and
 * suggestion, and moves them between Android components as a Parcelable.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class ErrorCause implements DataModel {
    /**
     * The only field marked required; no equals is defined, so instances compare by identity.
     */
    @JsonProperty(value = "code", required = true)
    public String code;
    @JsonProperty(value = "label", required = false)
    public String label;
    @JsonProperty(value = "object", required = false)
    public String object;
    @JsonProperty(value = "field", required = false)
    public String field;
    @JsonProperty(value = "suggestion", required = false)
    public String suggestion;

    public ErrorCause() {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // All five strings go out in declaration order, and the Parcel constructor reads them back
        // in that same order; reordering one side would shift every value into the wrong field.
        new ParcelWriter(out, flags)
                .writeString(this.code)
                .writeString(this.label)
                .writeString(this.object)
                .writeString(this.field)
                .writeString(this.suggestion);
    }

    public static Parcelable.Creator<ErrorCause> CREATOR = new Parcelable.Creator<ErrorCause>() {
        @Override
        public ErrorCause createFromParcel(Parcel in) {
            return new ErrorCause(in);
        }

        @Override
        public ErrorCause[] newArray(int size) {
            return new ErrorCause[size];
        }
    };

    private ErrorCause(Parcel in) {
        ParcelReader parcelReader = new ParcelReader(in);
        this.code = parcelReader.readString();
        this.label = parcelReader.readString();
        this.object = parcelReader.readString();
        this.field = parcelReader.readString();
        this.suggestion = parcelReader.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
