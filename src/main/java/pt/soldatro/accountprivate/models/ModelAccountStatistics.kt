/*
 * Groups eight ModelAccountSingleStatistics snapshots for different time windows, from the
 * all-time total to yesterday, and parcels them back to back. Each snapshot writes itself inline
 * as four ints, so the whole object is 32 ints with no markers. The creator calls the
 * single-statistics CREATOR eight times and relies on Kotlin's left-to-right argument evaluation
 * to assign each snapshot to the same window it was written from.
 */
package pt.soldatro.accountprivate.models

import android.os.Parcel
import android.os.Parcelable

class ModelAccountStatistics(
        val total: ModelAccountSingleStatistics,
        val previousMonth: ModelAccountSingleStatistics,
        val currentMonth: ModelAccountSingleStatistics,
        val previousWeek: ModelAccountSingleStatistics,
        val currentWeek: ModelAccountSingleStatistics,
        val last90Days: ModelAccountSingleStatistics,
        val last30Days: ModelAccountSingleStatistics,
        val yesterday: ModelAccountSingleStatistics
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order total, previousMonth, currentMonth, previousWeek, currentWeek, last90Days,
        // last30Days, yesterday is the contract with the creator's argument list; swapping two
        // lines here swaps those windows on read.
        total.writeToParcel(out, flags)
        previousMonth.writeToParcel(out, flags)
        currentMonth.writeToParcel(out, flags)
        previousWeek.writeToParcel(out, flags)
        currentWeek.writeToParcel(out, flags)
        last90Days.writeToParcel(out, flags)
        last30Days.writeToParcel(out, flags)
        yesterday.writeToParcel(out, flags)
    }

    override fun describeContents(): Int = 0

    class AccountStatisticsParcelCreator : Parcelable.Creator<ModelAccountStatistics> {
        /**
         * Each call consumes exactly four ints, so after the eighth call the parcel is positioned
         * where ModelAccount's next nested object begins.
         */
        override fun createFromParcel(parcel: Parcel) = ModelAccountStatistics(
                ModelAccountSingleStatistics.CREATOR.createFromParcel(parcel),
                ModelAccountSingleStatistics.CREATOR.createFromParcel(parcel),
                ModelAccountSingleStatistics.CREATOR.createFromParcel(parcel),
                ModelAccountSingleStatistics.CREATOR.createFromParcel(parcel),
                ModelAccountSingleStatistics.CREATOR.createFromParcel(parcel),
                ModelAccountSingleStatistics.CREATOR.createFromParcel(parcel),
                ModelAccountSingleStatistics.CREATOR.createFromParcel(parcel),
                ModelAccountSingleStatistics.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<ModelAccountStatistics?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ModelAccountStatistics> =
                AccountStatisticsParcelCreator()
    }
}
