/*
 * Records a default date range between two timestamps, along with totals for price, days, regular
 * and special days, and the special-days price, and makes it Parcelable. The seven values are
 * written as five ints then two longs. The creator reads them back by position in the same order,
 * so the constructor parameter order, writeToParcel and createFromParcel have to stay aligned.
 * Because it writes no length or marker, ModelAdCalendar can embed it inline ahead of its own
 * data. Equality covers all seven fields.
 */
package pt.soldatro.core.models.calendar

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property is private, so outside code can only compare, print or parcel an instance.
 */
class ModelCalendarDefaultSelection(
    private val totalPrice: Int,
    private val totalDays: Int,
    private val totalPriceSpecialDays: Int,
    private val totalRegularDays: Int,
    private val totalSpecialDays: Int,
    private val startDateTimestamp: Long,
    private val endDateTimestamp: Long
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelCalendarDefaultSelection) return false

        if (totalPrice != other.totalPrice) return false
        if (totalDays != other.totalDays) return false
        if (totalPriceSpecialDays != other.totalPriceSpecialDays) return false
        if (totalRegularDays != other.totalRegularDays) return false
        if (totalSpecialDays != other.totalSpecialDays) return false
        if (startDateTimestamp != other.startDateTimestamp) return false
        return endDateTimestamp == other.endDateTimestamp
    }

    override fun hashCode(): Int {
        // Folds the fields with the factor 31 in declaration order, so equal objects always
        // produce equal hashes.
        var result = totalPrice
        result = 31 * result + totalDays
        result = 31 * result + totalPriceSpecialDays
        result = 31 * result + totalRegularDays
        result = 31 * result + totalSpecialDays
        // Long.hashCode xors the high and low 32 bits, so timestamps that differ only in their
        // upper bits still change the result.
        result = 31 * result + startDateTimestamp.hashCode()
        result = 31 * result + endDateTimestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "ModelCalendarDefaultSelection(totalPrice=$totalPrice, totalDays=$totalDays, totalPriceSpecialDays=$totalPriceSpecialDays, totalRegularDays=$totalRegularDays, totalSpecialDays=$totalSpecialDays, startDateTimestamp=$startDateTimestamp, endDateTimestamp=$endDateTimestamp)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalPrice)
        parcel.writeInt(totalDays)
        parcel.writeInt(totalPriceSpecialDays)
        parcel.writeInt(totalRegularDays)
        parcel.writeInt(totalSpecialDays)
        parcel.writeLong(startDateTimestamp)
        parcel.writeLong(endDateTimestamp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelCalendarDefaultSelection> = ModelCalendarDefaultSelectionCreator()
    }

    class ModelCalendarDefaultSelectionCreator : Parcelable.Creator<ModelCalendarDefaultSelection> {
        /**
         * Arguments are evaluated left to right, so the first readInt fills totalPrice and the
         * last readLong fills endDateTimestamp. Swapping two int parameters would still compile
         * but would silently mix up the values.
         */
        override fun createFromParcel(parcel: Parcel) =
            ModelCalendarDefaultSelection(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong()
            )
        override fun newArray(size: Int) = arrayOfNulls<ModelCalendarDefaultSelection>(size)
    }
}
