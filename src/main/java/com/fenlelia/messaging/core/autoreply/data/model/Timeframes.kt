/*
 * Parcels a timezone and a map from day keys to optional interval lists. The layout is the
 * timezone, the entry count, then for each entry its key and a 1 or 0 marker for a non-null list.
 * When the list is present, its size follows, then each TimeInterval written inline.
 */
package com.fenlelia.messaging.core.autoreply.data.model

import android.os.Parcel
import android.os.Parcelable

data class Timeframes(
    val timezone: String,
    val daysOfTheWeek: Map<String, List<TimeInterval>?>
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(timezone)
        writeInt(daysOfTheWeek.size)
        // For example, a map with "mon" holding [a, b] and "sun" holding null writes "mon", 1, 2,
        // a, b, "sun", 0.
        daysOfTheWeek.forEach {
            writeString(it.key)
            it.value?.also { list ->
                writeInt(1)
                writeInt(list.size)
                list.forEach { interval -> interval.writeToParcel(this, flags) }
            }
                ?: writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Timeframes> {
        override fun createFromParcel(parcel: Parcel): Timeframes {

            val timezone = parcel.readString()!!
            val mapSize = parcel.readInt()
            val daysOfTheWeekMap = mutableMapOf<String, List<TimeInterval>?>()

            for (i in 0 until mapSize) {
                // The marker int decides between null and a list. A second int gives how many
                // intervals to read, and an empty list reads back as an empty list rather than
                // null.
                daysOfTheWeekMap[parcel.readString()!!] = if (parcel.readInt() == 0) {
                    null
                } else {
                    (0 until parcel.readInt()).map { TimeInterval.createFromParcel(parcel) }
                }
            }
            return Timeframes(timezone, daysOfTheWeekMap)
        }

        override fun newArray(size: Int): Array<Timeframes?> = arrayOfNulls(size)
    }
}
