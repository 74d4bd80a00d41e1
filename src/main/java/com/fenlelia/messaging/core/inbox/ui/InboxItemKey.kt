/*
 * Identifies one inbox conversation by partner, item and item type, and can be passed through a
 * Parcel.
 */
package com.fenlelia.messaging.core.inbox.ui

import android.os.Parcel
import android.os.Parcelable

data class InboxItemKey(
    val partnerId: String,
    val itemId: String,
    val itemType: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(partnerId)
        out.writeString(itemId)
        out.writeString(itemType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InboxItemKey> =
            object : Parcelable.Creator<InboxItemKey> {
                // Reads the three strings in write order, and !! throws if any read returns null.
                override fun createFromParcel(parcel: Parcel): InboxItemKey = InboxItemKey(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

                override fun newArray(size: Int): Array<InboxItemKey?> = arrayOfNulls(size)
            }
    }
}
