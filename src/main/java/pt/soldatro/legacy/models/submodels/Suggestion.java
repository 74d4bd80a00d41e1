package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;

import pt.soldatro.legacy.models.DataModel;

/**
 * The optional "suggestion" of an ad insert reply. The app reads none of its fields; unknown JSON
 * keys are ignored by the mapper.
 */
public class Suggestion implements DataModel {

    public Suggestion() {
    }

    public static Creator<Suggestion> CREATOR = new Creator<Suggestion>() {
        @Override
        public Suggestion createFromParcel(Parcel in) {
            return new Suggestion();
        }

        @Override
        public Suggestion[] newArray(int size) {
            return new Suggestion[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
