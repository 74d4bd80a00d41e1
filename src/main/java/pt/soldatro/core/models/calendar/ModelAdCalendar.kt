/*
 * Holds a calendar's default selection, a set of reserved day timestamps and a map from day
 * timestamp to custom price, and flattens them into an Android Parcel and back. writeToParcel
 * first hands the Parcel to the default selection's own writer, then writes each collection as a
 * count followed by its elements. The creator reads in exactly that order, so a change on one side
 * must be mirrored on the other. Equality and hashing compare all three fields by value.
 */
package pt.soldatro.core.models.calendar

import android.os.Parcel
import android.os.Parcelable

class ModelAdCalendar(
    private val defaultSelection: ModelCalendarDefaultSelection,
    val reservedDaysTimestamps: Set<Long>,
    val daysWithCustomPrice: Map<Long, Int>,
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelAdCalendar) return false

        if (defaultSelection != other.defaultSelection) return false
        if (reservedDaysTimestamps != other.reservedDaysTimestamps) return false
        return daysWithCustomPrice == other.daysWithCustomPrice
    }

    override fun hashCode(): Int {
        var result = defaultSelection.hashCode()
        result = 31 * result + reservedDaysTimestamps.hashCode()
        result = 31 * result + daysWithCustomPrice.hashCode()
        return result
    }

    override fun toString(): String {
        return "ModelAdCalendar(defaultSelection=$defaultSelection, reservedDaysTimestamps=$reservedDaysTimestamps, daysWithCustomPrice=$daysWithCustomPrice)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nested selection is written inline with no marker, so it must stay first: the
        // creator reads it back through ModelCalendarDefaultSelection.CREATOR before reading any
        // count.
        defaultSelection.writeToParcel(parcel, flags)

        parcel.writeInt(reservedDaysTimestamps.size)
        reservedDaysTimestamps.forEach {
            parcel.writeLong(it)
        }

        // Each entry is a long key then an int value; for example {1000 -> 50} writes the count 1,
        // then 1000, then 50.
        parcel.writeInt(daysWithCustomPrice.entries.size)
        daysWithCustomPrice.entries.forEach {
            parcel.writeLong(it.key)
            parcel.writeInt(it.value)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, where the Android Parcelable mechanism looks
         * for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ModelAdCalendar> = ModelAdCalendarCreator()
    }

    class ModelAdCalendarCreator : Parcelable.Creator<ModelAdCalendar> {
        override fun createFromParcel(parcel: Parcel): ModelAdCalendar {
            val defaultSelection = ModelCalendarDefaultSelection.CREATOR.createFromParcel(parcel)

            val reservedDaysTimestampsSize = parcel.readInt()
            // The set is sized to the written count and keeps insertion order, so reading returns
            // the elements in the order they were written. A count of zero yields an empty set.
            val reservedDaysTimestamps = LinkedHashSet<Long>(reservedDaysTimestampsSize)
            repeat(reservedDaysTimestampsSize) {
                reservedDaysTimestamps.add(parcel.readLong())
            }

            val daysWithCustomPriceSize = parcel.readInt()
            val daysWithCustomPrice = LinkedHashMap<Long, Int>(daysWithCustomPriceSize)
            repeat(daysWithCustomPriceSize) {
                // The key's readLong runs before the value's readInt, matching the writer's
                // long-then-int order for each entry.
                daysWithCustomPrice[parcel.readLong()] = parcel.readInt()
            }

            return ModelAdCalendar(
                defaultSelection,
                reservedDaysTimestamps,
                daysWithCustomPrice
            )
        }

        override fun newArray(size: Int): Array<ModelAdCalendar?> = arrayOfNulls(size)
    }
}
