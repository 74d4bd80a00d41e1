package pt.soldatro.accountprivate.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Counters for one time window, each stored as an int.
 */
class ModelAccountSingleStatistics(
        private val views: Int,
        private val contacts: Int,
        private val favorites: Int,
        private val shares: Int
) : Parcelable {

    /**
     * Four ints go out in a fixed order: views, contacts, favorites, shares. The creator reads
     * them positionally, so reordering only this side swaps the values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(views)
        out.writeInt(contacts)
        out.writeInt(favorites)
        out.writeInt(shares)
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
