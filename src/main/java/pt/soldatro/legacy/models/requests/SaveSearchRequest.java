/*
 * Holds a search query and its saved-search name, and writes both as plain Parcel strings.
 */
package pt.soldatro.legacy.models.requests;

import android.os.Parcel;

import pt.soldatro.legacy.models.DataModel;

public class SaveSearchRequest implements DataModel {

    public String query;

    /**
     * Represents the name of the Saved Search
     */
    public String title;

    public SaveSearchRequest() {

    }

    public SaveSearchRequest(String query, String title) {
        this.query = query;
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Query goes first and title second; createFromParcel depends on this order.
        dest.writeString(query);
        dest.writeString(title);
    }

    public static Creator<SaveSearchRequest> CREATOR = new Creator<SaveSearchRequest>() {
        @Override
        public SaveSearchRequest createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first readString becomes query and
            // the second becomes title, matching the write order.
            return new SaveSearchRequest(source.readString(), source.readString());
        }

        @Override
        public SaveSearchRequest[] newArray(int size) {
            return new SaveSearchRequest[size];
        }
    };
}
