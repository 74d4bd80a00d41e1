/*
 * Carries one event type string, sent as "event_type" in JSON and written to a Parcel as a single
 * string.
 */
package pt.soldatro.legacy.models.requests;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class AdEventRequest implements DataModel {

    @JsonProperty("event_type")
    public String eventType;

    public AdEventRequest() {

    }

    /**
     * The Parcel holds only eventType, so the Parcel constructor reads exactly one string back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        new ParcelWriter(dest, flags)
                .writeString(eventType);
    }

    public int describeContents() {
        return 0;
    }

    public AdEventRequest(String eventType) {
        this.eventType = eventType;
    }

    /**
     * Public, unlike most Parcel constructors here, so callers can build the object straight from
     * a Parcel that is positioned at this object's data.
     */
    public AdEventRequest(Parcel p) {
        eventType = new ParcelReader(p).readString();
    }

    public static Parcelable.Creator<AdEventRequest> CREATOR = new Parcelable.Creator<AdEventRequest>() {
        public AdEventRequest createFromParcel(Parcel source) {
            return new AdEventRequest(source);
        }

        public AdEventRequest[] newArray(int size) {
            return new AdEventRequest[size];
        }
    };
}
