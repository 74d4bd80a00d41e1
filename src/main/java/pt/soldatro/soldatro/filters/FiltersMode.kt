/*
 * Names the three contexts the filters screen can run in: creating a saved search, the home
 * listing, and the partner listing. Each mode is a singleton object, so a parcel round trip
 * returns the same instance and identity checks keep working. Every mode writes one placeholder
 * int, and its CREATOR reads that int back and discards it.
 */
package pt.soldatro.soldatro.filters

import android.os.Parcel
import android.os.Parcelable

sealed class FiltersMode : Parcelable {
    object CreationSavedSearch : FiltersMode() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CreationSavedSearch> = object :
            Parcelable.Creator<CreationSavedSearch> {
            override fun createFromParcel(source: Parcel): CreationSavedSearch {
                // The placeholder is consumed so the parcel position lines up with whatever was
                // written after this mode.
                source.readInt()
                return CreationSavedSearch
            }
            override fun newArray(size: Int): Array<CreationSavedSearch?> = arrayOfNulls(size)
        }
    }

    object HomeListing : FiltersMode() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<HomeListing> = object :
            Parcelable.Creator<HomeListing> {
            override fun createFromParcel(source: Parcel): HomeListing {
                source.readInt()
                return HomeListing
            }
            override fun newArray(size: Int): Array<HomeListing?> = arrayOfNulls(size)
        }
    }

    object PartnerListing : FiltersMode() {
        /**
         * Same placeholder scheme as the other modes: write a 1, then read and ignore it.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<PartnerListing> {
            override fun createFromParcel(`in`: Parcel): PartnerListing {
                `in`.readInt()
                return PartnerListing
            }
            override fun newArray(size: Int) = arrayOfNulls<PartnerListing>(size)
        }
    }
}
