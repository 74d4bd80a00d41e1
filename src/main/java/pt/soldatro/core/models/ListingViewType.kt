/*
 * Enumerates three listing layouts, each paired with a lowercase key, and parcels a constant by
 * its Kotlin name.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable

enum class ListingViewType(val key: String) : Parcelable {
    List("list"), Grid("grid"), Gallery("gallery");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The constant's name is written, not key, so Grid goes into the parcel as "Grid" and
        // comes back through valueOf. key plays no part in parcelling.
        out.writeString(name)
    }

    companion object {

        const val LISTING_VIEW_KEY = "view"

        @JvmField
        val CREATOR: Parcelable.Creator<ListingViewType> = ListingViewTypeCreator()
    }

    class ListingViewTypeCreator : Parcelable.Creator<ListingViewType> {

        override fun createFromParcel(parcel: Parcel): ListingViewType {
            return ListingViewType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ListingViewType?> {
            return arrayOfNulls(size)
        }
    }
}
