/*
 * Wraps a version string and compares versions numerically part by part, so callers can test
 * ordering through compareTo and its boolean helpers. The string is only stored and parcelled; all
 * parsing happens again on each comparison.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class AppVersion implements DataModel {

    @JsonIgnore
    String mVersionNumber;

    public AppVersion() {
    }

    public AppVersion(String versionNumber) {
        this.mVersionNumber = versionNumber;
    }

    /**
     * Drops every non-digit and joins the remaining digits: "2-beta" gives 2, "1a2" gives 12 and
     * "rc" gives 0. A digit run beyond int range makes parseInt throw NumberFormatException.
     */
    private int getCleanInteger(String num) {
        String cleanNum = num.replaceAll("[^0-9]+", "");
        if (cleanNum.length() == 0) return 0;

        return Integer.parseInt(cleanNum);
    }

    /**
     * A null argument or null version counts as "0". Parts are compared left to right, with
     * missing parts as 0. "1.10" against "1.9" compares 1 with 1, then 10 with 9, and returns 1,
     * while "2.0" against "2" returns 0.
     */
    public int compareTo(AppVersion otherVersion) {
        String otherVers = otherVersion == null || otherVersion.getVersionNumber() == null ? "0" : otherVersion.getVersionNumber();
        String thisVers = getVersionNumber() == null ? "0" : getVersionNumber();

        final String REGEX_CHAR_QUOTE = "\\.";

        String[] thisParts = thisVers.split(REGEX_CHAR_QUOTE);
        String[] thatParts = otherVers.split(REGEX_CHAR_QUOTE);

        int length = Math.max(thisParts.length, thatParts.length);

        for (int i = 0; i < length; i++) {

            int thisPart = i < thisParts.length ? getCleanInteger(thisParts[i]) : 0;
            int thatPart = i < thatParts.length ? getCleanInteger(thatParts[i]) : 0;

            if (thisPart < thatPart)
                return -1;

            if (thisPart > thatPart)
                return 1;

        }

        return 0;
    }

    /**
     * Overloads rather than overrides Object.equals, so it is chosen only when the argument's
     * static type is AppVersion. Versions such as "2" and "2.0" count as equal here.
     */
    public boolean equals(AppVersion other) {
        return this.compareTo(other) == 0;
    }

    public boolean isGreaterThan(AppVersion other) {
        return this.compareTo(other) > 0;
    }

    public boolean isGreaterOrEqualThan(AppVersion other) {
        return this.compareTo(other) >= 0;
    }

    public boolean isLesserThan(AppVersion other) {
        return this.compareTo(other) < 0;
    }

    public boolean isLesserOrEqualThan(AppVersion other) {
        return this.compareTo(other) <= 0;
    }

    @JsonIgnore
    public String getVersionNumber() {
        return mVersionNumber;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        new ParcelWriter(parcel, i)
                .writeString(mVersionNumber);
    }

    public static Parcelable.Creator<AppVersion> CREATOR = new Parcelable.Creator<AppVersion>() {
        @Override
        public AppVersion createFromParcel(Parcel parcel) {
            return new AppVersion(parcel);
        }

        @Override
        public AppVersion[] newArray(int size) {
            return new AppVersion[size];
        }
    };

    private AppVersion(Parcel parcel) {
        mVersionNumber = new ParcelReader(parcel).readString();
    }
}
