/*
 * Parcels a shop's weekly schedule as an ordered list of days. Equality and hashing follow the
 * list, so order matters.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable

class ModelShopSchedule(val days: List<ModelDaysOfWeek>) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, i: Int) {
        with(parcel) {
            writeInt(days.size)
            // Each day is written with writeParcelable, so its class is stored with it.
            days.forEach { writeParcelable(it, i) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other is ModelShopSchedule) {
            // List equality compares elements pairwise and in order, using each day's equals.
            return days == other.days
        }
        return false
    }

    override fun hashCode() = days.hashCode()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelShopSchedule> = object : Parcelable.Creator<ModelShopSchedule> {
            override fun createFromParcel(parcel: Parcel) = ModelShopSchedule(
                parcel.run { MutableList(readInt()) { readParcelable<ModelDaysOfWeek>(ModelShopSchedule::class.java.classLoader) } as List<ModelDaysOfWeek> }
            )

            override fun newArray(size: Int) = arrayOfNulls<ModelShopSchedule>(size)
        }
    }
}
