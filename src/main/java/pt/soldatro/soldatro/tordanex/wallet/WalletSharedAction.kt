/*
 * A singleton action that is parcelled as one int; its creator reads that int and returns the same
 * PullToRefresh object.
 */
package pt.soldatro.soldatro.tordanex.wallet

import android.os.Parcel
import android.os.Parcelable

sealed class WalletSharedAction : Parcelable {

    object PullToRefresh : WalletSharedAction() {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<PullToRefresh> {

            override fun createFromParcel(parcel: Parcel): PullToRefresh {
                parcel.readInt()
                return PullToRefresh
            }

            override fun newArray(size: Int): Array<PullToRefresh?> = arrayOfNulls(size)
        }
    }
}
