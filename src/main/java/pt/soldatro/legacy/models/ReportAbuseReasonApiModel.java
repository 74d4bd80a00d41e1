/*
 * Wraps the "abuse_reasons" list from a JSON response and carries it through parcels.
 * writeToParcel and the Parcel constructor both handle that one list only.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import pt.soldatro.legacy.models.submodels.AbuseReason;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

public class ReportAbuseReasonApiModel implements DataModel
{
    public ReportAbuseReasonApiModel()
    {

    }

    @JsonProperty("abuse_reasons")
    public List<AbuseReason> abuseReasons;

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        new ParcelWriter(out, flags)
                .writeParcelableList(abuseReasons);
    }

    public static Parcelable.Creator<ReportAbuseReasonApiModel> CREATOR = new Parcelable.Creator<ReportAbuseReasonApiModel>() {
        public ReportAbuseReasonApiModel createFromParcel(Parcel pc)
        {
            return new ReportAbuseReasonApiModel(pc);
        }

        public ReportAbuseReasonApiModel[] newArray(int size)
        {
            return new ReportAbuseReasonApiModel[size];
        }
    };

    private ReportAbuseReasonApiModel(Parcel in)
    {
        ParcelReader p = new ParcelReader(in);
        // Rebuilds each element with AbuseReason.CREATOR, matching the list written by
        // writeToParcel.
        abuseReasons = p.readParcelableList(AbuseReason.CREATOR);
    }
}
