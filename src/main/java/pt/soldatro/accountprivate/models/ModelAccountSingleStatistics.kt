package pt.soldatro.accountprivate.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Counters for one time window, each stored as an int.
 */
class ModelAccountSingleStatistics(
        private val pageViews: Int,
        private val adReplies: Int,
        private val phoneViews: Int,
        private val favourites: Int
) : Parcelable {

    /**
     * Four ints go out in a fixed order: pageViews, adReplies, phoneViews, favourites. The creator reads
     * them positionally, so reordering only this side swaps the values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(pageViews)
        out.writeInt(adReplies)
        out.writeInt(phoneViews)
        out.writeInt(favourites)
    }

    override fun describeContents(): Int = 0

    class SingleStatisticsParcelCreator : Parcelable.Creator<ModelAccountSingleStatistics> {
        override fun createFromParcel(parcel: Parcel) = ModelAccountSingleStatistics (
                parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt()
        )

        override fun newArray(size: Int): Array<ModelAccountSingleStatistics?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ModelAccountSingleStatistics> =
                SingleStatisticsParcelCreator()
    }
}
