/*
 * Carries the host's tracking map through Android parcels: writeToParcel writes the entry count
 * and then each key and value as strings, and CREATOR rebuilds the map by reading that same
 * sequence back in the same order.
 */
package com.fenlelia.messaging.core.common.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Tracking values the host app hands to a conversation screen; they travel on with its events.
 */
data class ExtraTrackingData(val values: Map<String, String> = emptyMap()) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count goes first because createFromParcel reads it to know how many pairs follow;
        // for example a two-entry map is written as 2, "a", "1", "b", "2".
        out.writeInt(values.size)
        values.forEach { (key, value) ->
            out.writeString(key)
            out.writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtraTrackingData> =
            object : Parcelable.Creator<ExtraTrackingData> {
                override fun createFromParcel(parcel: Parcel): ExtraTrackingData =
                    ExtraTrackingData((0 until parcel.readInt()).associate { parcel.readString()!! to parcel.readString()!! })

                override fun newArray(size: Int): Array<ExtraTrackingData?> = arrayOfNulls(size)
            }
    }
}
