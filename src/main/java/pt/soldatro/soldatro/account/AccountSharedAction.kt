/*
 * Describes actions shared across account screens: two data-free signals, one for starting a
 * pull-to-refresh and one for when it stops, and a search carrying the selected filter strings.
 * Each is Parcelable with its own CREATOR. Each singleton writes one dummy int that its creator
 * reads and discards before returning the same object, so its identity is kept.
 */
package pt.soldatro.soldatro.account

import android.os.Parcel
import android.os.Parcelable

sealed class AccountSharedAction : Parcelable {
    object PullToRefresh : AccountSharedAction() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            // A marker int with no meaning; it is read back only to keep the read position
            // aligned.
            out.writeInt(1)
        }

        class PullToRefreshCreator : Parcelable.Creator<PullToRefresh> {
            override fun createFromParcel(parcel: Parcel): PullToRefresh {
                parcel.readInt()
                // Returns the singleton, never a copy.
                return PullToRefresh
            }

            override fun newArray(size: Int): Array<PullToRefresh?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PullToRefresh> = PullToRefreshCreator()
    }

    object PullToRefreshStopped : AccountSharedAction() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            // Same one-int marker as PullToRefresh.
            out.writeInt(1)
        }

        class PullToRefreshStoppedCreator : Parcelable.Creator<PullToRefreshStopped> {
            override fun createFromParcel(parcel: Parcel): PullToRefreshStopped {
                parcel.readInt()
                // Consumes the marker and returns the singleton.
                return PullToRefreshStopped
            }

            override fun newArray(size: Int): Array<PullToRefreshStopped?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PullToRefreshStopped> = PullToRefreshStoppedCreator()
    }

    /**
     * Holds the filters as an ordered list of strings, and duplicates are kept as given.
     */
    class SearchWithFilters(
        val selectedFilters: List<String>,
    ) : AccountSharedAction() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            // writeStringList stores the size followed by each string, so order and count survive
            // the round trip.
            out.writeStringList(selectedFilters)
        }

        class SearchWithFiltersCreator : Parcelable.Creator<SearchWithFilters> {
            /**
             * createStringArrayList rebuilds a new ArrayList; the !! throws if the Parcel held a
             * null list.
             */
            override fun createFromParcel(parcel: Parcel): SearchWithFilters = SearchWithFilters(parcel.createStringArrayList()!!)

            override fun newArray(size: Int): Array<SearchWithFilters?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SearchWithFilters> = SearchWithFiltersCreator()
        }
    }
}
