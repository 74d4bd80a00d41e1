/*
 * Holds a start and end string pair, parceled as two strings in that order.
 */
package com.fenlelia.messaging.core.autoreply.data.model

import android.os.Parcel
import android.os.Parcelable

data class TimeInterval(
    val start: String,
    val end: String
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(start)
        writeString(end)
    }

    companion object CREATOR : Parcelable.Creator<TimeInterval> {
        /**
         * The !! means a null string in the parcel throws a NullPointerException instead of
         * producing an interval.
         */
        override fun createFromParcel(parcel: Parcel): TimeInterval =
            TimeInterval(
                start = parcel.readString()!!,
                end = parcel.readString()!!
            )

        override fun newArray(size: Int): Array<TimeInterval?> = arrayOfNulls(size)
    }
}
