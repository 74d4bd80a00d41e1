/*
 * Holds an auto-reply setting made of two flags and a list of dates, and carries it across Android
 * Parcels. writeToParcel writes both flags as ints, then the list size, then each date as a
 * Serializable. ParcelCreator.createFromParcel must read them back in exactly that order.
 */
package com.fenlelia.messaging.core.inbox.data

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class AutoReplyBar(val enabled: Boolean, val isAlwaysSend: Boolean, val timeInterval: List<Date>) : Parcelable {

    override fun toString(): String {
        return "AutoReplyBar(enabled=$enabled, isAlwaysSend=$isAlwaysSend, timeInterval=$timeInterval)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (enabled) 1 else 0)
        out.writeInt(if (isAlwaysSend) 1 else 0)
        // The count goes before the items so the reader knows how many serializables to read back.
        out.writeInt(timeInterval.size)
        for (item in timeInterval) {
            out.writeSerializable(item)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AutoReplyBar> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<AutoReplyBar> {
        override fun createFromParcel(parcel: Parcel): AutoReplyBar {
            // Any nonzero int reads as true, which matches the 1 or 0 written by writeToParcel.
            val enabled = parcel.readInt() != 0
            val isAlwaysSend = parcel.readInt() != 0
            val size = parcel.readInt()
            val listDate = ArrayList<Any?>(size)
            for (i in 0 until size) {
                // Entries are added as read, without a per-item type check
                listDate.add(parcel.readSerializable())
            }
            @Suppress("UNCHECKED_CAST")
            return AutoReplyBar(enabled, isAlwaysSend, listDate as List<Date>)
        }
        override fun newArray(size: Int): Array<AutoReplyBar?> = arrayOfNulls(size)
    }
}
