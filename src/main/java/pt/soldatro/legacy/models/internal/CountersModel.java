/*
 * Caches a total-ad count and a new-ad count, together with the epoch-millisecond time they were
 * set. It reports them as current only for one minute after setValues. Both counters start at -1,
 * meaning unknown, and the timestamp starts at 0, so a new instance is never current. Parcel
 * writing and reading are both empty, so an instance rebuilt from a parcel has zero counters and a
 * zero timestamp. Jackson ignores every getter and setValues.
 */
package pt.soldatro.legacy.models.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;
import java.util.Objects;

import app.config.EnvironmentHolder;
import pt.soldatro.legacy.models.DataModel;

public class CountersModel implements DataModel {

    public static Parcelable.Creator<CountersModel> CREATOR = new Parcelable.Creator<CountersModel>() {

        @Override
        public CountersModel createFromParcel(Parcel source) {
            return new CountersModel(source);
        }

        @Override
        public CountersModel[] newArray(int size) {
            return new CountersModel[size];
        }
    };
    /**
     * Marker for a counter that has not been set. setValues(-1, n) would also leave the counts
     * looking unset.
     */
    private static int UNDEFINED = -1;
    private int mTotalAds;
    private int mNewAds;
    private long mTimeStamp;

//------------------------------------------------------------------------------------------------
//  Constructor
//------------------------------------------------------------------------------------------------
    public CountersModel()
    {
        mTotalAds = UNDEFINED;
        mNewAds = UNDEFINED;
        mTimeStamp = 0;
    }
//-------------------------------------------------------------------------------------------------
//  Getters
//-------------------------------------------------------------------------------------------------

    @JsonIgnore
    public int getNewAds() {
        return mNewAds;
    }

    @JsonIgnore
    public long getTimeStamp() {
        return mTimeStamp;
    }

    @JsonIgnore
    public int getTotalAds() {
        return mTotalAds;
    }

//-------------------------------------------------------------------------------------------------
//  Boolean: handle the expire time, and counter values
//-------------------------------------------------------------------------------------------------
    @JsonIgnore
    public boolean isUpdated()
    {
        // Milliseconds since setValues. With a timestamp of 0, from a new instance or after
        // resetTimeStamp, this is the whole epoch time and far beyond the limit.
        long timeSpent = (new Date().getTime() - mTimeStamp);
        // Throws NullPointerException when EnvironmentHolder holds no environment, before any
        // result is returned.
        Objects.requireNonNull(EnvironmentHolder.getEnvironment());
        // counters expire after one minute
        return ( timeSpent <= 60000L && mTotalAds != UNDEFINED && mNewAds != UNDEFINED);
    }
//-------------------------------------------------------------------------------------------------
    public void resetTimeStamp()
    {
        // Makes the next isUpdated return false while keeping the counter values.
        mTimeStamp = 0;
    }
//-------------------------------------------------------------------------------------------------

    @JsonIgnore
    public void setValues(final int totalAds, final int newAds) {
        this.mTotalAds = totalAds;
        this.mNewAds = newAds;

        // Stamps the moment both counters are stored; the one-minute window starts here.
        mTimeStamp = new Date().getTime();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    private CountersModel(Parcel in)
    {

    }
}
