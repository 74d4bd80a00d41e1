/*
 * Wraps a start and an end timestamp and lets them travel in a Parcel as two consecutive longs,
 * start first. The creator reads them back in the same order into the constructor. Equality and
 * hashing use both values.
 */
package pt.soldatro.core.models.calendar

import android.os.Parcel
import android.os.Parcelable

class ModelCalendarUserSelection(
    val startDateTimestamp: Long,
    val endDateTimestamp: Long
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelCalendarUserSelection) return false

        if (startDateTimestamp != other.startDateTimestamp) return false
        return endDateTimestamp == other.endDateTimestamp
    }

    override fun hashCode(): Int {
        // For example, start 0 and end 5 give 31 * 0 + 5 = 5, because the hash of a small
        // non-negative long is its own value.
        var result = startDateTimestamp.hashCode()
        result = 31 * result + endDateTimestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "ModelCalendarUserSelection(startDateTimestamp=$startDateTimestamp, endDateTimestamp=$endDateTimestamp)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(startDateTimestamp)
        parcel.writeLong(endDateTimestamp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelCalendarUserSelection> = ModelCalendarUserSelectionCreator()
    }

    class ModelCalendarUserSelectionCreator : Parcelable.Creator<ModelCalendarUserSelection> {
        /**
         * The first readLong becomes the start and the second the end, mirroring writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) =
            ModelCalendarUserSelection(
                parcel.readLong(),
                parcel.readLong()
            )
        override fun newArray(size: Int) = arrayOfNulls<ModelCalendarUserSelection>(size)
    }
}
