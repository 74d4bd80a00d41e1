/*
 * Pairs one day timestamp with an integer price and parcels them as a long followed by an int. As
 * a data class it gets equals, hashCode, toString and copy from the two constructor properties.
 * The creator reads the long first, then the int.
 */
package pt.soldatro.core.models.calendar

import android.os.Parcel
import android.os.Parcelable

data class ModelDayWithCustomPrice(
    val dayTimestamp: Long,
    val price: Int
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(dayTimestamp)
        parcel.writeInt(price)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelDayWithCustomPrice> = ModelDayWithCustomPriceCreator()
    }

    class ModelDayWithCustomPriceCreator: Parcelable.Creator<ModelDayWithCustomPrice> {
        override fun createFromParcel(parcel: Parcel) =
            ModelDayWithCustomPrice(
                parcel.readLong(),
                parcel.readInt()
            )
        override fun newArray(size: Int) = arrayOfNulls<ModelDayWithCustomPrice>(size)
    }
}
